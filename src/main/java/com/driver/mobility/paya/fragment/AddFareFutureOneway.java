/*
 * Lets a driver enter a one-way fare for a future booking and sends it to the server. onCreate
 * takes the vehicle, the booking model and the tag of the fragment to return to from the
 * arguments. onCreateView fills the form and keeps the GST and total fields in step with the fare
 * as it is typed. On OK it checks the booking and the form, copies the form into one
 * CarRateCityWise on the booking, and submits it through VehicleServiceHandler. Success pops back
 * to the calling fragment with the vehicle; failure shows the server's message and leaves the form
 * for another try.
 */
package com.driver.mobility.paya.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.bus.BackButtonEvent;
import com.driver.mobility.paya.bus.BackStackManager;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.models.models.vehicle.CarRateCityWise;
import com.driver.mobility.paya.models.models.vehicle.FutureBookingModel;
import com.driver.mobility.paya.models.models.vehicle.Vehicle;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.VehicleServiceHandler;
import com.driver.mobility.paya.utilities.ui.CustomEditText;
import com.driver.mobility.paya.utilities.ui.common.SnackBarUtility;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AddFareFutureOneway extends BaseFragment {

    public static final String TAG = AddFareFutureOneway.class.getSimpleName();
    private View fragmentview;
    /**
     * Tag of the fragment to return to, read from the argument stored under this class's TAG key
     * and later handed to backToPreviousFragment.
     */
    private String backFragment;
    /**
     * Replaced by the "data_avl" argument; its id goes into the booking, and the object is passed
     * back on success.
     */
    private Vehicle vehicleList = new Vehicle();
    /**
     * Replaced by the "futureBookingModule" argument, which must already carry an available time
     * and a base city or OK refuses to submit.
     */
    FutureBookingModel futureBookingModel = new FutureBookingModel();
    /**
     * Nothing sets this before onCreateView, so the form opens with the values of an unset
     * instance; on OK it is overwritten from the form.
     */
    CarRateCityWise carRateCityWise = new CarRateCityWise();
    /**
     * A field reused on every submit, which is why it is cleared before the single rate is added.
     */
    List<CarRateCityWise> carRateCityWises = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the default objects above are kept and backFragment stays null.
        if (bundle != null) {
            vehicleList = (Vehicle) bundle.getSerializable("data_avl");
            futureBookingModel = (FutureBookingModel) bundle.getSerializable("futureBookingModule");
            backFragment = bundle.getString(TAG);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept in a field because the watchers and the OK listener find their fields
        // through it long after this method returns.
        fragmentview = inflater.inflate(R.layout.add_fare_layout, container, false);

        ((CustomEditText) fragmentview.findViewById(R.id.fare)).setText("" + carRateCityWise.getRate());
        ((CustomEditText) fragmentview.findViewById(R.id.kms)).setText(carRateCityWise.getUpto());
        ((CustomEditText) fragmentview.findViewById(R.id.extra_km)).setText("" + carRateCityWise.getExtra_km());
        ((TextView) fragmentview.findViewById(R.id.gst)).setText("" + carRateCityWise.getGst());
        ((TextView) fragmentview.findViewById(R.id.total_fare)).setText("" + carRateCityWise.getTotal_fare());

        BackStackManager.send_new = 0;
        BackStackManager.enableBackButton((BaseActivity) getActivity(), fragmentview, 0);
        BackStackManager.enableBottomBack((BaseActivity) getActivity(), fragmentview);

        ((CustomEditText) fragmentview.findViewById(R.id.fare)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputdata = ((CustomEditText) fragmentview.findViewById(R.id.fare)).getText().toString();
                // A non-number such as "." makes Double.valueOf throw, and the catch sets both GST
                // and total to 0.00.
                try {
                    // Only positive numeric input recomputes anything; an empty or zero fare
                    // leaves GST and total as they were.
                    if (inputdata.length() > 0 && Double.valueOf(inputdata) > 0) {
                        // The fare is treated as including 5% GST, so the tax part is 5/105 of it:
                        // a fare of 210 gives GST 10.00 and total 200.00.
                        double gst = ((Double.valueOf(inputdata) * 5) / 105);
                        double total = Double.valueOf(inputdata) - gst;
                        ((TextView) fragmentview.findViewById(R.id.gst)).setText("" + new DecimalFormat("0.00").format(gst));
                        ((TextView) fragmentview.findViewById(R.id.total_fare)).setText("" + new DecimalFormat("0.00").format(total));
                    }
                } catch (Exception e) {
                    ((TextView) fragmentview.findViewById(R.id.gst)).setText("" + new DecimalFormat("0.00").format(0.00));
                    ((TextView) fragmentview.findViewById(R.id.total_fare)).setText("" + new DecimalFormat("0.00").format(0.00));
                }
            }
        });

        ((CustomEditText) fragmentview.findViewById(R.id.kms)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputdata = ((CustomEditText) fragmentview.findViewById(R.id.kms)).getText().toString();
            }
        });

        ((CustomEditText) fragmentview.findViewById(R.id.extra_km)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputdata = ((CustomEditText) fragmentview.findViewById(R.id.extra_km)).getText().toString();
            }
        });


        fragmentview.findViewById(R.id.buttonOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in this order and stop at the first failure: booking time, base city,
                // then each form field. The keyboard is hidden only for the form errors.
                if (futureBookingModel.getAvailable_time() == null) {
                    showMessageBar(getString(R.string.available_time), SnackBarUtility.MessageType.INFO);
                } else if (futureBookingModel.getFrom_city() == null) {
                    showMessageBar("Please select base city", SnackBarUtility.MessageType.INFO);
                } else if (((CustomEditText) fragmentview.findViewById(R.id.fare)).getText().toString().trim().length() <= 0) {
                    showMessageBar(getString(R.string.vehicle_rate), SnackBarUtility.MessageType.ERROR);
                    CommonFunction.hideKeyboard(getActivity());
                } else if (((CustomEditText) fragmentview.findViewById(R.id.kms)).getText().toString().trim().length() <= 0) {
                    showMessageBar(getString(R.string.vehicle_kms), SnackBarUtility.MessageType.ERROR);
                    CommonFunction.hideKeyboard(getActivity());
                } else if (((CustomEditText) fragmentview.findViewById(R.id.extra_km)).getText().toString().trim().length() <= 0) {
                    showMessageBar(getString(R.string.extra_km), SnackBarUtility.MessageType.ERROR);
                    CommonFunction.hideKeyboard(getActivity());
                } else if (((TextView) fragmentview.findViewById(R.id.gst)).getText().toString().trim().length() <= 0) {
                    showMessageBar(getString(R.string.gst_rate), SnackBarUtility.MessageType.ERROR);
                    CommonFunction.hideKeyboard(getActivity());
                } else if (((TextView) fragmentview.findViewById(R.id.total_fare)).getText().toString().trim().length() <= 0) {
                    showMessageBar(getString(R.string.total_rate), SnackBarUtility.MessageType.ERROR);
                    CommonFunction.hideKeyboard(getActivity());
                } else {

                    futureBookingModel.setFrom_city(futureBookingModel.getFrom_city());
                    futureBookingModel.setTo_city(futureBookingModel.getTo_city());
                    // The vehicle id is the only value here taken from outside the booking model.
                    futureBookingModel.setVehicle_id(vehicleList.get_id());
                    futureBookingModel.setAvailable_date(futureBookingModel.getAvailable_date());
                    carRateCityWise.setFrom_city(futureBookingModel.getFrom_city());
                    carRateCityWise.setTo_city(futureBookingModel.getTo_city());
                    carRateCityWise.setRate(Double.parseDouble(((CustomEditText) fragmentview.findViewById(R.id.fare)).getText().toString()));
                    carRateCityWise.setUpto(((CustomEditText) fragmentview.findViewById(R.id.kms)).getText().toString());
                    carRateCityWise.setExtra_km(Double.parseDouble(((CustomEditText) fragmentview.findViewById(R.id.extra_km)).getText().toString()));
                    // DecimalFormat writes the default locale's decimal separator, which may be a
                    // comma, so it is turned into a dot before parseDouble.
                    carRateCityWise.setGst(Double.parseDouble(((TextView) fragmentview.findViewById(R.id.gst)).getText().toString().replace(',', '.')));
                    carRateCityWise.setTotal_fare(Double.parseDouble(((TextView) fragmentview.findViewById(R.id.total_fare)).getText().toString().replace(',', '.')));
                    // The list is a field, so it is cleared before carRateCityWise is added and
                    // the whole list is set on the model.
                    carRateCityWises.clear();
                    carRateCityWises.add(carRateCityWise);
                    futureBookingModel.setCities_rate(carRateCityWises);

                    // The outcome arrives through the listener, not as a return value, so
                    // navigation happens only in onSuccess.
                    VehicleServiceHandler.getInstance().FutureBooing(futureBookingModel, new ServerCallbackListener() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data_avl", vehicleList);
                            // This bundle reaches onFragmentPopStackBack of the fragment named by
                            // backFragment via backToPreviousFragment.
                            bundle.putString("rate_entered", "yesE");
                            backToPreviousFragment(backFragment, bundle);
                        }

                        @Override
                        public void onFailure(String message) {
                            // The form is left filled in, so the driver can press OK again.
                            showMessageBar(message, SnackBarUtility.MessageType.ERROR);
                        }
                    });

                }

            }
        });
        return fragmentview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Back button events are ignored here.
     */
    @Override
    public void onBackButtonClick(BackButtonEvent event) {

    }


    /**
     * Arguments are set only for a non-null bundle; onCreate handles the case with none.
     */
    public static BaseFragment getInstance(Bundle bundle) {

        AddFareFutureOneway addFareFutureOneway = new AddFareFutureOneway();

        if (bundle != null)
            addFareFutureOneway.setArguments(bundle);

        return addFareFutureOneway;
    }

    /**
     * Nothing is refreshed when another fragment pops back to this one.
     */
    @Override
    public void onFragmentPopStackBack(Bundle data) {

    }
}
