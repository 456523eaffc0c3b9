/*
 * Edits the point-to-point fare settings of one vehicle passed in through the arguments. onCreate
 * copies the vehicle's existing fare values into four double fields. onCreateView writes them into
 * four text fields, and a watcher on each field copies every parsable, non-negative entry back
 * into its double. The OK handler checks the texts and rounds the stored doubles to two decimals.
 * It then attaches them to the vehicle as a new fare model, marks it point-to-point and sends it
 * with addVehicle. On success it sets a shared TestFragment flag and navigates back.
 */
package com.driver.mobility.paya.fragment.trip;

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
import com.driver.mobility.paya.fragment.BaseFragment;
import com.driver.mobility.paya.fragment.TestFragment;
import com.driver.mobility.paya.models.models.vehicle.PointToPointFareModel;
import com.driver.mobility.paya.models.models.vehicle.Vehicle;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.VehicleServiceHandler;
import com.driver.mobility.paya.utilities.ui.CustomEditText;
import com.driver.mobility.paya.utilities.ui.common.SnackBarUtility;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class PointToPointFareManager extends BaseFragment {

    public static final String TAG = PointToPointFareManager.class.getSimpleName();
    private View fragmentview;
    /**
     * Holds a single Vehicle despite its name. onCreate replaces it with the "data_avl" argument,
     * and this object is what addVehicle sends.
     */
    private Vehicle vehicleList = new Vehicle();

    /**
     * These fields stay at 0 when there are no arguments or the vehicle has no fare model. They
     * are the values that get sent, not the text fields.
     */
    double  fare = 0, rate_per_km = 0, ride_time_charge= 0, waiting_fee_per_min = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        fragmentview = inflater.inflate(R.layout.point_to_point_fare_manager, container, false);


        // Resets BackStackManager's shared send_new counter before wiring the top and bottom back
        // buttons to the host activity.
        BackStackManager.send_new = 0;
        BackStackManager.enableBackButton((BaseActivity) getActivity(), fragmentview, 0);
        BackStackManager.enableBottomBack((BaseActivity) getActivity(), fragmentview);

        ((CustomEditText) fragmentview.findViewById(R.id.fare)).setText(""+fare);
        ((CustomEditText) fragmentview.findViewById(R.id.rate_per_km)).setText(""+rate_per_km);
        ((CustomEditText) fragmentview.findViewById(R.id.ride_time_charge)).setText(""+ride_time_charge);
        ((CustomEditText) fragmentview.findViewById(R.id.waiting_fee_per_min)).setText(""+waiting_fee_per_min);

        ((CustomEditText) fragmentview.findViewById(R.id.fare)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Reads the field's current text, which matches the Editable passed in.
                String  credit = ((CustomEditText) fragmentview.findViewById(R.id.fare)).getText().toString();
                try {
                    if (credit.length() > 0) {

                        // Double.valueOf accepts "12." as 12.0, but throws on "-" or "abc", which
                        // sends control to the catch below.
                        double crd = Double.valueOf(credit);

                        // Zero or positive input replaces the stored value. Empty text or a
                        // negative number keeps the previous one.
                        if (crd >= 0)
                            fare = Double.valueOf(credit);


                    }
                }catch (Exception e)
                {
                    // Text that does not parse resets the stored fare to 0, unlike a negative
                    // number, which keeps the previous value. So typing "-" on the way to "-5"
                    // first zeroes it.
                    fare = 0;
                }
            }
        });

        ((CustomEditText) fragmentview.findViewById(R.id.rate_per_km)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String  credit = ((CustomEditText) fragmentview.findViewById(R.id.rate_per_km)).getText().toString();
                try {
                    if (credit.length() > 0) {

                        double crd = Double.valueOf(credit);

                        // Same rule as fare: only a zero or positive value replaces the stored rate.
                        if (crd >= 0)
                            rate_per_km = Double.valueOf(credit);


                    }
                }catch (Exception e)
                {
                    // As with fare, text that does not parse sets the rate to 0.
                    rate_per_km = 0;
                }
            }
        });

        ((CustomEditText) fragmentview.findViewById(R.id.ride_time_charge)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String  credit = ((CustomEditText) fragmentview.findViewById(R.id.ride_time_charge)).getText().toString();
                try {
                    if (credit.length() > 0) {

                        double crd = Double.valueOf(credit);

                        // Same rule as fare: only a zero or positive value replaces the stored charge.
                        if (crd >= 0)
                            ride_time_charge = Double.valueOf(credit);


                    }
                }catch (Exception e)
                {
                    // As with fare, text that does not parse sets the ride time charge to 0.
                    ride_time_charge = 0;
                }
            }
        });

        ((CustomEditText) fragmentview.findViewById(R.id.waiting_fee_per_min)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String  credit = ((CustomEditText) fragmentview.findViewById(R.id.waiting_fee_per_min)).getText().toString();
                try {
                    if (credit.length() > 0) {

                        double crd = Double.valueOf(credit);

                        // Same rule as fare: only a zero or positive value replaces the stored fee.
                        if (crd >= 0)
                            waiting_fee_per_min = Double.valueOf(credit);


                    }
                }catch (Exception e)
                {
                    // As with fare, text that does not parse sets the waiting fee to 0.
                    waiting_fee_per_min = 0;
                }
            }
        });

        fragmentview.findViewById(R.id.buttonOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard is hidden first so the message bar is not covered.
                CommonFunction.hideKeyboard(getActivity());
                // These checks only test that each field has text and that the fare text is above
                // zero. The values sent are the stored ones, so a rate field showing a negative
                // number still sends the last accepted rate.
                if (((CustomEditText) fragmentview.findViewById(R.id.fare)).getText().toString().trim().length() > 0) {

                    if (((CustomEditText) fragmentview.findViewById(R.id.rate_per_km)).getText().toString().trim().length() > 0) {

                        if (((CustomEditText) fragmentview.findViewById(R.id.ride_time_charge)).getText().toString().trim().length() > 0) {

                            if (((TextView) fragmentview.findViewById(R.id.waiting_fee_per_min)).getText().toString().trim().length() > 0) {

                            // parseOrZero turns unparsable fare text into 0, so "abc" or "0" fails
                            // here with please_add_valid_base. An empty field fails earlier: fare
                            // gives please_add_valid_vehicle, rate gives please_add_valid_rate,
                            // ride charge gives please_add_valid_ride and waiting fee gives
                            // please_add_valid_waiting.
                            if( parseOrZero(((CustomEditText) fragmentview.findViewById(R.id.fare)).getText().toString()) > 0 ) {
                                PointToPointFareModel pointToPointFareModel = new PointToPointFareModel();
                                // US symbols keep "." as the decimal separator, which
                                // Double.valueOf needs. Under a locale that uses a comma, "7,13"
                                // would not parse. For example, 7.126 formats to "7.13" and is
                                // sent as 7.13.
                                DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));


                                pointToPointFareModel.setFare(Double.valueOf(df.format(fare)));
                                pointToPointFareModel.setRate_per_km(Double.valueOf(df.format(rate_per_km)));
                                pointToPointFareModel.setRide_time_charge(Double.valueOf(df.format(ride_time_charge)));
                                pointToPointFareModel.setWaiting_fee_per_min(Double.valueOf(df.format(waiting_fee_per_min)));

                                // A new model replaces any fare model the vehicle already had, and
                                // all four values come from the stored doubles.
                                vehicleList.setPointToPointFareModel(pointToPointFareModel);

                                vehicleList.setPoint_to_point(true);

                                VehicleServiceHandler.getInstance(

                                ).addVehicle(vehicleList, new ServerCallbackListener() {
                                    @Override
                                    public void onSuccess(JsonObject successObject) {

                                        TestFragment.click_point_to_point = 2;
                                        BackStackManager.navigateBack((BaseActivity) getActivity(),0);

                                    }

                                    @Override
                                    public void onFailure(String errorMsg) {
                                        // On failure the screen stays open with the entered
                                        // values, so the user can retry.
                                        showMessageBar(errorMsg, SnackBarUtility.MessageType.ERROR);

                                    }
                                });




                            } else {
                                showMessageBar(getString(R.string.please_add_valid_base), SnackBarUtility.MessageType.ERROR);
                            }
                            }else{
                                showMessageBar(getString(R.string.please_add_valid_waiting), SnackBarUtility.MessageType.ERROR);
                            }


                        }else{
                            showMessageBar(getString(R.string.please_add_valid_ride), SnackBarUtility.MessageType.ERROR);
                        }


                }else{
                    showMessageBar(getString(R.string.please_add_valid_rate), SnackBarUtility.MessageType.ERROR);
                }


                }else{
                    showMessageBar(getString(R.string.please_add_valid_vehicle), SnackBarUtility.MessageType.ERROR);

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
     * Arguments are attached only when a bundle is given. Without one, onCreate finds none and the
     * fields keep their 0 defaults.
     */
    public static BaseFragment getInstance(Bundle bundle) {
        BaseFragment baseFragment = new PointToPointFareManager();
        if (bundle != null) {
            baseFragment.setArguments(bundle);
        }
        return baseFragment;
    }

    @Override
    public void onFragmentPopStackBack(Bundle bundle) {

    }

    @Override
    public void onBackButtonClick(BackButtonEvent event) {

    }

    /**
     * Any text that does not parse as a double, including empty text, gives 0 instead of an
     * exception.
     */
    private static double parseOrZero(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mainBundle = getArguments();
        if (mainBundle != null) {
            // vehicleList starts as a new Vehicle, so this test passes and the field is always
            // replaced by "data_avl". The bundle must carry that key, because the next line
            // dereferences the result.
            if (vehicleList != null) {
                vehicleList = (Vehicle) mainBundle.getSerializable("data_avl");
            }

            // The fields are prefilled only when the vehicle already has a fare model. Otherwise
            // all four stay at 0.
            if(vehicleList.getPointToPointFareModel() != null)
            {
                fare = vehicleList.getPointToPointFareModel().getFare();
                rate_per_km = vehicleList.getPointToPointFareModel().getRate_per_km();
                ride_time_charge = vehicleList.getPointToPointFareModel().getRide_time_charge();
                waiting_fee_per_min = vehicleList.getPointToPointFareModel().getWaiting_fee_per_min();
            }
        }

    }
}
