/*
 * Shows a finished trip's details, collects star ratings and sends them to the server. onCreate
 * takes the trip object from the arguments. onCreateView fills the trip text, starts two fetches
 * whose listeners later fill in the vehicle and provider views, and ties each star bar to a rating
 * field. The submit handler branches on the trip's user type. A customer sends only the driver
 * rating through Completedcustomerrating; any other user type sends both ratings and the comment
 * through tripaftercompleted. The button is disabled on each tap and turned back on by every
 * branch that sends nothing, and by every reply except a non-customer success.
 */
package com.driver.mobility.paya.fragment.trip;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.bus.BackButtonEvent;
import com.driver.mobility.paya.bus.BackStackManager;
import com.driver.mobility.paya.common.constants.PayaConstants;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.fragment.BaseFragment;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.models.Provider;
import com.driver.mobility.paya.models.RatingModel;
import com.driver.mobility.paya.models.RequestForEndsCustomer;
import com.driver.mobility.paya.models.models.trip.getTripDetail;
import com.driver.mobility.paya.models.models.user.User;
import com.driver.mobility.paya.models.models.vehicle.Vehicle;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.TripServiceHandler;
import com.driver.mobility.paya.services.web.handlers.VehicleServiceHandler;
import com.driver.mobility.paya.utilities.ui.common.SnackBarUtility;
import com.driver.mobility.paya.utilities.ui.components.CircleImageView;
import com.driver.mobility.paya.utils.StarsRatingBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

public class GiveRatingTripProviderFragment extends BaseFragment {
    public static final String TAG = GiveRatingTripProviderFragment.class.getSimpleName();
    TextView driver_name, model_name, place_name, paya_id, time_date;
    /**
     * Both ratings start at 0 and change only when a star bar reports a value. The submit handler
     * treats 0 as "not rated yet".
     */
    Float rating_driver = 0.0f, rating_vehicle = 0.0f;
    Button btn_submit;
    CircleImageView driver_img,vehicle_img;
    private View fragmentview;
    getTripDetail tripDetail;
    StarsRatingBar ratingBar_driver,ratingBar_vehicle;
    EditText comment;

    /**
     * Starts as an empty User. It is replaced only when the provider fetch in getDriver succeeds.
     */
    User driver = new User();

    /**
     * Reply to the non-customer rating submit. On success it hands control to BackStackManager and
     * leaves the button disabled; a failure shows its message and turns the button back on.
     */
    ServerCallbackListener driverRatingListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject successObject) {
            Log.v(TAG, successObject.toString());
            BackStackManager.navigateBack((BaseActivity) getActivity(), 14);

        }

        @Override
        public void onFailure(String errorMsg) {
            btn_submit.setEnabled(true);
            // The reply can arrive after the fragment has left its activity, and showMessageBar
            // dereferences getActivity(), so the message is skipped in that case.
            if (getActivity() != null)
                showMessageBar(errorMsg, SnackBarUtility.MessageType.INFO);
        }
    };

    /**
     * Reply to the customer rating submit; either answer turns the button back on, and a failure
     * shows its message.
     */
    ServerCallbackListener customerRatingListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject successObject) {
            btn_submit.setEnabled(true);
        }

        @Override
        public void onFailure(String errorMsg) {
            btn_submit.setEnabled(true);
            if (getActivity() != null)
                showMessageBar(errorMsg, SnackBarUtility.MessageType.INFO);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "paya_id" key holds the whole getTripDetail object, not just an id. With no
        // arguments, tripDetail stays null. onCreateView then throws at its first use, and its
        // outer catch leaves the views unfilled and the submit button with no listener.
        Bundle mainBundle = getArguments();
        if (mainBundle != null) {
            tripDetail = (getTripDetail) mainBundle.getSerializable("paya_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentview = inflater.inflate(R.layout.trip_provider_rating_screen, container, false);

        // Sets the fullscreen flag on the host activity's window, not on this fragment's view.
        // This fragment never clears it.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        driver_img = (CircleImageView)fragmentview.findViewById(R.id.driver_img);
        driver_name = (TextView)fragmentview.findViewById(R.id.driver_name);
        model_name = (TextView)fragmentview.findViewById(R.id.model_name);
        time_date = (TextView)fragmentview.findViewById(R.id.time_date);
        place_name = (TextView)fragmentview.findViewById(R.id.place_name);
        vehicle_img = (CircleImageView)fragmentview.findViewById(R.id.vehicle_img);
        paya_id = (TextView)fragmentview.findViewById(R.id.paya_id);
        btn_submit = (Button)fragmentview.findViewById(R.id.btn_submit);
        ratingBar_driver = (StarsRatingBar) fragmentview.findViewById(R.id.ratingBar_driver);
        ratingBar_vehicle = (StarsRatingBar) fragmentview.findViewById(R.id.ratingBar_vehicle);
        comment = (EditText)fragmentview.findViewById(R.id.comment);
        try {

            // A customer trip shows the driver/vehicle section and hides cust_img_lay. Other user
            // types keep the layout's own visibility.
            if(tripDetail.getUserType().equals(PayaConstants.USER_TYPE.CUSTOMER.toString())){
                LinearLayout lay = (LinearLayout)fragmentview.findViewById(R.id.driver_vehicle_lay);
                lay.setVisibility(View.VISIBLE);
                ((LinearLayout)fragmentview.findViewById(R.id.cust_img_lay)).setVisibility(View.GONE);
            }
            // A failure here is only logged, and the submit and star bar setup below still runs.
            try {

                paya_id.setText(tripDetail.getPaya_id());
                time_date.setText(tripDetail.getDeparture() + "  " + tripDetail.getPickup_time());
                // The route label uses the last destination when the list has any. For example,
                // from "A" with destinations [B, C] it shows "A To C". With no destinations, a
                // LOCAL_RENTAL trip shows the package name instead; any other trip shows
                // from_city, the R.string.to text and to_city.
                if (tripDetail.getDestinationList().size() > 0) {
                    int size = tripDetail.getDestinationList().size();
                    place_name.setText(tripDetail.getFrom_city() + " To " + tripDetail.getDestinationList().get(size - 1));
                } else if (tripDetail.getTrip_type().equals("LOCAL_RENTAL")) {
                    place_name.setText(tripDetail.getFrom_city() + " " + tripDetail.getPackage_name());
                } else {
                    place_name.setText(tripDetail.getFrom_city() + getString(R.string.to) + tripDetail.getTo_city());
                }

                // The request is asynchronous. listListener fills model_name and vehicle_img when
                // the answer arrives.
                VehicleServiceHandler.getInstance().vdoBasedOnPayaID(tripDetail.getVehicle_id(), listListener);

                // Only the id is set on this Provider. getDriver fills the name and image views
                // from the reply.
                Provider provider = new Provider();
                provider.id = tripDetail.getDriver_id();
                TripServiceHandler.getInstance().GetProviderById(provider, getDriver);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                     try {
                         // Disabling first blocks repeat taps while a request is pending. Each
                         // branch below that sends nothing re-enables the button.
                         btn_submit.setEnabled(false);
                         PayaApplication.isActivityAlreadyOpen = false;
                         if (tripDetail.getUserType().equals(PayaConstants.USER_TYPE.CUSTOMER.toString())) {
                             // The customer path needs only the driver rating. The vehicle rating
                             // and the comment are not sent.
                             if (rating_driver != 0) {

                                 RequestForEndsCustomer customer = new RequestForEndsCustomer();

                                 customer.setPayaid(tripDetail.getPaya_id());
                                 // Math.round on a float gives an int, so a rate of 3.5 is sent as
                                 // 4 and 2.4 as 2.
                                 customer.setRatingforprovider(Math.round(rating_driver));
                                 TripServiceHandler.getInstance().Completedcustomerrating(customer, customerRatingListener);


                             } else {

                                 btn_submit.setEnabled(true);
                                 showMessageBar(getString(R.string.please_provide_rating), SnackBarUtility.MessageType.INFO);

                             }
                         } else {

                             final RatingModel model = new RatingModel();


                             if (rating_driver != 0) {

                                 if (rating_vehicle != 0) {
                                     // Any comment text passes this test, including empty text. So
                                     // the request is built whenever both ratings are non-zero.
                                     if (comment.getText().toString().length() >= 0) {
                                         model.setComments(comment.getText().toString());
                                         model.setRating_driver(Math.round(rating_driver));
                                         model.setRating_vehicle(Math.round(rating_vehicle));
                                         // The compliment is always the fixed text "Good",
                                         // whatever the user entered.
                                         model.setCompliments("Good");
                                         model.setDriver_id(tripDetail.getDriver_id());
                                         model.setPaya_id(tripDetail.getPaya_id());

                                         // On success driverRatingListener navigates away and
                                         // leaves the button disabled. On failure it turns the
                                         // button back on.
                                         TripServiceHandler.getInstance().tripaftercompleted(model, driverRatingListener);
                                     } else {

                                         btn_submit.setEnabled(true);
                                         showMessageBar(getString(R.string.comment_necessary), SnackBarUtility.MessageType.INFO);

                                     }
                                 } else {

                                     btn_submit.setEnabled(true);
                                     showMessageBar(getString(R.string.please_provide_rating), SnackBarUtility.MessageType.INFO);
                                 }
                             } else {

                                 btn_submit.setEnabled(true);
                                 showMessageBar(getString(R.string.please_provide_rating), SnackBarUtility.MessageType.INFO);
                             }


                         }
                     }catch (Exception e)
                     {
                         e.printStackTrace();
                     }
                }
            });



            // Each listener keeps only the latest value its bar reported. The submit handler reads
            // these fields at tap time, not the bars themselves.
            StarsRatingBar.StarsRatingBarListener listener = new StarsRatingBar.StarsRatingBarListener() {
                @Override
                public void rateChanged(float rate) {
                    rating_driver = rate;
                    Log.d("RATE",""+rate);
                }
            };

            StarsRatingBar.StarsRatingBarListener listener1 = new StarsRatingBar.StarsRatingBarListener() {
                @Override
                public void rateChanged(float rate) {
                    rating_vehicle = rate;
                    Log.d("RATE",""+rate);
                }
            };

            ratingBar_driver.setStarsRatingBarListener(listener);
            ratingBar_driver.setIndicator(false);
            ratingBar_driver.setStepByHalf(false);

            ratingBar_vehicle.setStarsRatingBarListener(listener1);
            ratingBar_vehicle.setIndicator(false);
            ratingBar_vehicle.setStepByHalf(false);

        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return fragmentview;
    }

    /**
     * Only the first vehicle of the reply's "data" array is used. Its model and number fill
     * model_name, and FULL_IMAGE_URL followed by its image path is loaded into vehicle_img. A
     * failure is only logged, so those views keep their layout content.
     */
    ServerCallbackListener listListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject successObject) {
            List<Vehicle> vehicleTypes = CommonFunction.getListFromJSONArray(successObject.get("data").getAsJsonArray(), Vehicle.class);
            model_name.setText(vehicleTypes.get(0).getVehicleModel() +"  "+vehicleTypes.get(0).getVehicleNumber());

            Glide.with(getActivity()).load(PayaConstants.FULL_IMAGE_URL + vehicleTypes.get(0).getImage().getImageUrl()).dontAnimate().into(vehicle_img);

        }

        @Override
        public void onFailure(String errorMsg) {

            Log.v("failure", errorMsg);

        }
    };

    /**
     * Parses "data" into a User and replaces the driver field. The same name goes to both
     * driver_name and cust_name, and the same image to both driver_img and cust_img, so whichever
     * section onCreateView left visible shows it. An exception from missing profile or image data
     * is caught, leaving any views already set in place. A failure reply changes nothing.
     */
    ServerCallbackListener getDriver = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject successObject) {
            try {
                Gson gson = new Gson();
                driver = gson.fromJson(successObject.get("data"), User.class);

                driver_name.setText(driver.getProfile().getName());
                ((TextView)fragmentview.findViewById(R.id.cust_name)).setText(driver.getProfile().getName());

                Glide.with(getActivity()).load(PayaConstants.FULL_IMAGE_URL + driver.getProfile().getImage().getImageUrl()).dontAnimate().into(driver_img);
                Glide.with(getActivity()).load(PayaConstants.FULL_IMAGE_URL + driver.getProfile().getImage().getImageUrl()).dontAnimate().into((CircleImageView)fragmentview.findViewById(R.id.cust_img));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(String errorMsg) {


        }
    };


    @Override
    public void onFragmentPopStackBack(Bundle bundle) {

    }

    @Override
    public void onBackButtonClick(BackButtonEvent event) {

    }



    /**
     * <p> This method use to show message bar</p>
     *
     * @param message which you want to show
     * @param type    INFO, ERROR ,SUCCESS
     */
    @Override
    public void showMessageBar(String message, SnackBarUtility.MessageType type) {
        // The bar is anchored to the activity's root decor view, so this needs an attached
        // activity. The callers in the reply listeners check for one first.
        Snackbar snackbar = Snackbar.make(getActivity().getWindow().getDecorView().getRootView(), message, Snackbar.LENGTH_LONG);
        View view = snackbar.getView();
        // Every case, including the default, sets the same colorPrimary background, so the type
        // does not change how the bar looks.
        switch (type) {
            case INFO:
                view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                break;

            case SUCCESS:
                view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                break;

            case ERROR:
                view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                break;

            default:
                view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                break;
        }

       snackbar.show();


    }
}
