/*
 * Shows a full-screen rating form after a trip completes, woken over the lock screen, for the trip
 * passed in as the serializable "list_data" extra. onCreate reads the first trip in the list and,
 * by its user type, either switches to the customer/provider layout and rates the trip owner, or
 * keeps the driver and vehicle sections and rates the driver. It then asks the vehicle and trip
 * services for details, which fill the header through listListener and getDriver. Star changes are
 * stored in rating_driver and rating_vehicle, and the submit button checks them before sending one
 * of two rating requests. Both success callbacks call cancelRequest, which opens MainActivity or
 * HomeActivity depending on PayaApplication.isbg and finishes this screen.
 */
package com.driver.mobility.paya.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.driver.mobility.paya.R;
import com.driver.mobility.paya.common.constants.PayaConstants;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.models.Provider;
import com.driver.mobility.paya.models.RatingModel;
import com.driver.mobility.paya.models.RequestForEndsCustomer;
import com.driver.mobility.paya.models.Vehiclesid;
import com.driver.mobility.paya.models.models.trip.TripDetail;
import com.driver.mobility.paya.models.models.trip.getTripDetail;
import com.driver.mobility.paya.models.models.user.User;
import com.driver.mobility.paya.models.models.vehicle.CarRateCityWise;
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

public class NotificationofTripRatingAfterCompletion extends AppCompatActivity {

    CircleImageView driver_img;
    TextView driver_name;
    TextView model_name;
    TextView time_date;
    TextView place_name;

    TextView paya_id;
    CircleImageView vehicle_img;
    Button btn_submit;
    EditText comment;

    StarsRatingBar ratingBar_driver;
    /**
     * Last value reported by the driver star bar. A value of 0 means no star has been chosen yet,
     * and the submit handler treats that as missing input. For customer and provider trips it
     * holds the rating of the person being rated.
     */
    Float rating_driver = 0f;
    StarsRatingBar ratingBar_vehicle;
    /**
     * Vehicle star rating, which the submit handler requires only for trips that take the driver
     * branch.
     */
    Float rating_vehicle = 0f;
    /**
     * Request body for GetProviderById. Only its id is set: the owner id or the driver id,
     * depending on the user type.
     */
    Provider provider = new Provider();
    /**
     * Set by getDriver from the response "data". It holds whichever person provider.id pointed at,
     * so for customer trips it is the trip owner.
     */
    User driver;
    TripDetail tripDetail;
    String intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wake the screen and show the rating screen over the lock screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        setContentView(R.layout.trip_provider_rating_screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        driver_img = (CircleImageView) findViewById(R.id.driver_img);
        driver_name = (TextView) findViewById(R.id.driver_name);
        model_name = (TextView) findViewById(R.id.model_name);
        time_date = (TextView) findViewById(R.id.time_date);
        place_name = (TextView) findViewById(R.id.place_name);

        vehicle_img = (CircleImageView) findViewById(R.id.vehicle_img);
        paya_id = (TextView) findViewById(R.id.paya_id);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        ratingBar_driver = (StarsRatingBar) findViewById(R.id.ratingBar_driver);
        ratingBar_vehicle = (StarsRatingBar) findViewById(R.id.ratingBar_vehicle);

        comment = (EditText) findViewById(R.id.comment);

        // Every later read uses only element 0 of the trip list, so the extra must carry at least
        // one trip.
        tripDetail = (TripDetail) getIntent().getSerializableExtra("list_data");
        // CUSTOMER trips hide the driver/vehicle block and the vehicle stars, show the customer
        // image block, and relabel the texts for rating a customer. provider.id becomes the owner
        // id.
        if (tripDetail.getTriplist().get(0).getUserType().equals(PayaConstants.USER_TYPE.CUSTOMER.toString())) {
            ((LinearLayout) findViewById(R.id.driver_vehicle_lay)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.cust_img_lay)).setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.vehc_rating)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.rating_text)).setText(getString(R.string.customer_rating));
            ((TextView) findViewById(R.id.trip_compl)).setText(getString(R.string.ratre_your_cus));
            ((TextView) findViewById(R.id.services)).setText(getResources().getString(R.string.cust_compliments));
            ((LinearLayout) findViewById(R.id.layout_image)).setGravity(Gravity.CENTER_HORIZONTAL);
            provider.id = tripDetail.getTriplist().get(0).getOwner_id();

        } else if (tripDetail.getTriplist().get(0).getUserType().equals(PayaConstants.USER_TYPE.HOTEL_CORP.toString()) ||
                tripDetail.getTriplist().get(0).getUserType().equals(PayaConstants.USER_TYPE.OPER_TAXIOWN.toString())) {

            ((LinearLayout) findViewById(R.id.driver_vehicle_lay)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.cust_img_lay)).setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.vehc_rating)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.rating_text)).setText(getString(R.string.provider_rating));
            ((TextView) findViewById(R.id.trip_compl)).setText(getString(R.string.rate_your_provider));
            ((TextView) findViewById(R.id.services)).setText(getResources().getString(R.string.cust_compliments));
            ((LinearLayout) findViewById(R.id.layout_image)).setGravity(Gravity.CENTER_HORIZONTAL);
            // HOTEL_CORP and OPER_TAXIOWN trips use the same layout as customers with provider
            // wording, and they also look up the owner.
            provider.id = tripDetail.getTriplist().get(0).getOwner_id();

        } else {
            // Any other user type keeps the default driver and vehicle layout and looks up the
            // driver.
            provider.id = tripDetail.getTriplist().get(0).getDriver_id();
        }
        // Filling the header and starting both lookups share one try. An exception from any step
        // skips every step after it, including both service calls.
        try {
            paya_id.setText(tripDetail.getTriplist().get(0).getPaya_id());
            time_date.setText(tripDetail.getTriplist().get(0).getDeparture() + "  " + tripDetail.getTriplist().get(0).getPickup_time());
            // When stops are listed, the route runs from the start city to the last stop. For
            // example, a list of 3 gives i = 3 and reads index 2.
            if (tripDetail.getTriplist().get(0).getDestinationList().size() > 0) {
                int i ;
                i = tripDetail.getTriplist().get(0).getDestinationList().size();
                place_name.setText(tripDetail.getTriplist().get(0).getFrom_city() + " To " + tripDetail.getTriplist().get(0).getDestinationList().get(i-1));
            } else if (tripDetail.getTriplist().get(0).getTrip_type().equals("LOCAL_RENTAL")) {
                // LOCAL_RENTAL trips without stops show the package name after ">>" instead of a
                // destination.
                place_name.setText(tripDetail.getTriplist().get(0).getFrom_city() +" >> "+ tripDetail.getTriplist().get(0).getPackage_name());
            } else {
                // Otherwise the from and to cities are joined by the localized "to" string.
                place_name.setText(tripDetail.getTriplist().get(0).getFrom_city() + getString(R.string.to) + tripDetail.getTriplist().get(0).getTo_city());
            }
            // Vehicle details arrive in listListener, which sets the model text and the vehicle
            // image.
            VehicleServiceHandler.getInstance().vdoBasedOnPayaID(tripDetail.getTriplist().get(0).getVehicle_id(), listListener);
            // The profile arrives in getDriver. The two lookups run independently and may finish
            // in either order.
            TripServiceHandler.getInstance().GetProviderById(provider, getDriver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Disabled first so a second tap cannot send a second request. Each validation
                    // failure and each server callback turns it back on.
                    btn_submit.setEnabled(false);
                    // Cleared before validation, so it is false even when the rating is rejected.
                    PayaApplication.isActivityAlreadyOpen = false;
                    if (tripDetail.getTriplist().get(0).getUserType().equals(PayaConstants.USER_TYPE.CUSTOMER.toString())) {
                        // Ratings are compared against 0, so pressing submit with no star chosen
                        // shows the prompt instead of sending.
                        if (rating_driver == 0) {
                            btn_submit.setEnabled(true);
                            showMessageBar(getString(R.string.please_provide_rating), SnackBarUtility.MessageType.INFO);
                        } else {

                            RequestForEndsCustomer requestForEndsCustomer = new RequestForEndsCustomer();
                            requestForEndsCustomer.setPayaid(tripDetail.getTriplist().get(0).getPaya_id());
                            // Math.round on the unboxed float returns an int; a rating of 4.0
                            // becomes 4.
                            requestForEndsCustomer.setRatingforprovider(Math.round(rating_driver));
                            // Only the trip's paya id and the rounded rating are sent on this
                            // branch. The typed comment is not included.
                            TripServiceHandler.getInstance().Completedcustomerrating(requestForEndsCustomer, customerRatingListener);
                        }
                    } else if (tripDetail.getTriplist().get(0).getUserType().equals(PayaConstants.USER_TYPE.HOTEL_CORP.toString()) ||
                            tripDetail.getTriplist().get(0).getUserType().equals(PayaConstants.USER_TYPE.OPER_TAXIOWN.toString())) {
                        if (rating_driver == 0) {
                            btn_submit.setEnabled(true);
                            showMessageBar(getString(R.string.please_provide_rating), SnackBarUtility.MessageType.INFO);
                        } else {
                            // Built exactly as in the customer branch; only the screen labels
                            // differ between the two.
                            RequestForEndsCustomer requestForEndsCustomer = new RequestForEndsCustomer();
                            requestForEndsCustomer.setPayaid(tripDetail.getTriplist().get(0).getPaya_id());
                            requestForEndsCustomer.setRatingforprovider(Math.round(rating_driver));
                            TripServiceHandler.getInstance().Completedcustomerrating(requestForEndsCustomer, customerRatingListener);
                        }
                    } else {
                        // Driver trips need both star ratings. The model also carries the comment,
                        // a fixed "Good" compliment, the driver id and the paya id.
                        RatingModel ratingModelWithDetail = new RatingModel();

                        if (rating_driver == 0) {
                            btn_submit.setEnabled(true);
                            showMessageBar(getString(R.string.please_provide_rating), SnackBarUtility.MessageType.INFO);
                        } else if (rating_vehicle == 0) {
                            btn_submit.setEnabled(true);
                            showMessageBar(getString(R.string.please_provide_rating), SnackBarUtility.MessageType.INFO);
                        } else if (comment.getText().toString().length() < 0) {
                            btn_submit.setEnabled(true);
                            showMessageBar(getString(R.string.comment_necessary), SnackBarUtility.MessageType.INFO);
                        } else {
                            ratingModelWithDetail.setComments(comment.getText().toString());
                            ratingModelWithDetail.setRating_driver(Math.round(rating_driver));
                            ratingModelWithDetail.setRating_vehicle(Math.round(rating_vehicle));
                            ratingModelWithDetail.setCompliments("Good");
                            ratingModelWithDetail.setDriver_id(tripDetail.getTriplist().get(0).getDriver_id());
                            ratingModelWithDetail.setPaya_id(tripDetail.getTriplist().get(0).getPaya_id());
                            // The server's reply is handled by driverRatingListener.
                            TripServiceHandler.getInstance().tripaftercompleted(ratingModelWithDetail, driverRatingListener);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


        });


        // Both listeners only store the latest value; nothing is sent until submit.
        StarsRatingBar.StarsRatingBarListener ratingListener = new StarsRatingBar.StarsRatingBarListener() {
            @Override
            public void rateChanged(float rating) {
                rating_driver = rating;

                Log.d("RATE", rating + "");
            }
        };

        StarsRatingBar.StarsRatingBarListener ratingListener1 = new StarsRatingBar.StarsRatingBarListener() {
            @Override
            public void rateChanged(float rating) {
                rating_vehicle = rating;
                Log.v("RATE", rating + "");
            }
        };
        ratingBar_driver.setStarsRatingBarListener(ratingListener);
        ratingBar_driver.setIndicator(false);
        ratingBar_driver.setStepByHalf(false);

        ratingBar_vehicle.setStarsRatingBarListener(ratingListener1);
        ratingBar_vehicle.setIndicator(false);
        ratingBar_vehicle.setStepByHalf(false);
    }

    /**
     * Parses the "data" member into a User. It writes the same name and image into both the driver
     * block and the customer block, because only one of them is visible for a given user type.
     */
    ServerCallbackListener getDriver = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject result) {
            try {
                Gson g = new Gson();
                // A missing profile or image throws inside the try and stops the remaining label
                // and image updates.
                driver = g.fromJson(result.get("data"), User.class);
                driver_name.setText(driver.getProfile().getName());
                ((TextView) findViewById(R.id.cust_name)).setText(driver.getProfile().getName());
                // The server's image path is appended to FULL_IMAGE_URL to form the address to
                // load.
                Glide.with(getApplicationContext())
                        .load(PayaConstants.FULL_IMAGE_URL + driver.getProfile().getImage().getImageUrl())
                        .dontAnimate().into(driver_img);
                Glide.with(getApplicationContext())
                        .load(PayaConstants.FULL_IMAGE_URL + driver.getProfile().getImage().getImageUrl())
                        .dontAnimate().into((CircleImageView) findViewById(R.id.cust_img));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // A failed profile lookup leaves the header names and images as they are.
        @Override
        public void onFailure(String message) {

        }
    };

    /**
     * Anchored to the decor root view, so it appears over whichever layout is showing. Both the
     * INFO case and the default set colorPrimary.
     */
    public void showMessageBar(String msg, SnackBarUtility.MessageType type) {

        Snackbar snackbar = Snackbar.make(getWindow().getDecorView().getRootView(), msg, Snackbar.LENGTH_LONG);
        View snackBarView = snackbar.getView();
        switch (type) {
            case INFO:
                snackBarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                break;
            default:
                snackBarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                break;
        }
        snackbar.show();
    }

    /**
     * Uses only the first vehicle of the "data" array, so it expects at least one entry.
     */
    ServerCallbackListener listListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject result) {
            List<Vehicle> list = CommonFunction.getListFromJSONArray(result.get("data").getAsJsonArray(), Vehicle.class);
            model_name.setText(list.get(0).getVehicleModel() + "  " + list.get(0).getVehicleNumber());
            Glide.with(getApplicationContext())
                    .load(PayaConstants.FULL_IMAGE_URL + list.get(0).getImage().getImageUrl())
                    .dontAnimate().into(vehicle_img);


        }

        @Override
        public void onFailure(String message) {
            // Failure is only logged under the "failure" tag.
            Log.v("failure", message);
        }
    };

    /**
     * Handles the reply to the driver rating. Success leaves the screen through cancelRequest;
     * failure turns submit back on and shows the server's message.
     */
    ServerCallbackListener driverRatingListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject result) {

            btn_submit.setEnabled(true);
            cancelRequest();

        }

        @Override
        public void onFailure(String message) {
            btn_submit.setEnabled(true);
            showMessageBar(message, SnackBarUtility.MessageType.INFO);
        }
    };

    /**
     * Success callback for the customer or provider rating. It ends the same way as driverRatingListener.
     */
    ServerCallbackListener customerRatingListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject result) {

            btn_submit.setEnabled(true);
            cancelRequest();

        }

        @Override
        public void onFailure(String message) {
            btn_submit.setEnabled(true);
            showMessageBar(message, SnackBarUtility.MessageType.INFO);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * PayaApplication.isbg picks the destination: when it is set, MainActivity starts, otherwise
     * HomeActivity does. In both cases this activity finishes, so the back stack does not return
     * to it.
     */
    public void cancelRequest() {
        try {
            if (PayaApplication.isbg) {
                startActivity(new Intent(NotificationofTripRatingAfterCompletion.this, MainActivity.class));
                finish();
            } else {
                startActivity(new Intent(NotificationofTripRatingAfterCompletion.this, HomeActivity.class));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Left empty so back cannot dismiss the screen. The way out is cancelRequest after a
     * successful rating.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Fetches the trip's vehicle and opens AddOneWayFareActivity with that vehicle, a km value of
     * 0 and a CarRateCityWise fare row.
     */
    public void etabasedlocchange() {
        Vehiclesid vehiclesid = new Vehiclesid();
        vehiclesid.Vehicles_id = tripDetail.getTriplist().get(0).getVehicle_id();
        VehicleServiceHandler.getInstance().getVehiclebyID(vehiclesid, new ServerCallbackListener() {
            @Override
            public void onSuccess(JsonObject result) {

                // Uses the first element of the "data" array.
                Vehicle vehicle = CommonFunction.getObjectFromJSON(result.get("data").getAsJsonArray().get(0).getAsJsonObject(), Vehicle.class);
                CarRateCityWise carRateCityWises = new CarRateCityWise();
                // Only when the trip ends at the vehicle's base city does it search cities_rate
                // for rows starting at the trip's start city. Each match overwrites the fields, so
                // the last matching row wins.
                if (tripDetail.getTriplist().get(0).getTo_city().equals(vehicle.getBase_city())) {
                    for (int z = 0; z < vehicle.getCities_rate().size(); z++) {
                        if (vehicle.getCities_rate().get(z).getFrom_city().equals(tripDetail.getTriplist().get(0).getFrom_city())) {

                            carRateCityWises.setFrom_city(vehicle.getCities_rate().get(z).getFrom_city());
                            carRateCityWises.setTo_city(vehicle.getCities_rate().get(z).getTo_city());
                            carRateCityWises.setExtra_km(vehicle.getCities_rate().get(z).getExtra_km());
                            carRateCityWises.setGst(vehicle.getCities_rate().get(z).getGst());
                            carRateCityWises.setRate(vehicle.getCities_rate().get(z).getRate());
                            carRateCityWises.setUpto(vehicle.getCities_rate().get(z).getUpto());
                            carRateCityWises.setTotal_fare(vehicle.getCities_rate().get(z).getTotal_fare());

                        }
                    }
                }

                // Without a match, carRateCityWises is sent with no fields set. The vehicle's base
                // city is changed to the trip's destination before the vehicle is put in the
                // bundle.
                Intent intent = new Intent(NotificationofTripRatingAfterCompletion.this, AddOneWayFareActivity.class);
                vehicle.setBase_city(tripDetail.getTriplist().get(0).getTo_city());
                Bundle b = new Bundle();
                b.putSerializable("data_avl", vehicle);
                b.putInt("km", 0);
                b.putSerializable("carRateCityWises", carRateCityWises);
                intent.putExtras(b);
                startActivity(intent);
            }

            // A failed lookup does nothing, so no fare screen opens.
            @Override
            public void onFailure(String message) {

            }
        });

    }
}
