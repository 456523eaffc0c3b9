/*
 * Shows the driver's rating, completed-trip count and a list of past trips, preferring the server
 * and falling back to values cached in the SnappyDB store when there is no network. onCreate reads
 * the rating argument and the stored user id; onCreateView fills the rating widgets and calls
 * setBodyUI, which either requests past trips or loads the cached TripDetail. Either way
 * updateAdapter and then updateUI run, in that order: the first stops and hides the spinning
 * loader and binds the list, the second fetches or reads the trip count and sets the star label.
 * Server results are written back to the store under Trip_Detail_Past and Total_Trips.
 */
package com.driver.mobility.paya.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.bus.BackButtonEvent;
import com.driver.mobility.paya.bus.BackStackManager;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.models.CompletedTripsCount;
import com.driver.mobility.paya.models.models.trip.TripDetail;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.TripServiceHandler;
import com.driver.mobility.paya.utilities.StarsRatingBarTripDetail;
import com.driver.mobility.paya.utilities.network.NetworkUtil;
import com.driver.mobility.paya.utils.CommonUtils;
import com.driver.mobility.paya.utils.Permission;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.snappydb.DB;
import com.snappydb.SnappydbException;

public class DriverMyTripFragment extends BaseFragment {

    StarsRatingBarTripDetail ratingBar_driver;
    RotateAnimation rotateAnimation;
    TextView total_trips, total_rating;
    /**
     * Set from the USER_RATING argument; it stays null when the fragment has no arguments, and
     * Bundle.getDouble yields 0.0 when only the key is absent.
     */
    Double userRating;
    DB snappydb;
    TextView text_star;

    private View fragmentview;
    TripDetail tripDetailList;
    RadingAdapterDriverApp adapter;
    /**
     * Carries the driver id read in onCreate; both request paths read it, so onCreate must run
     * before setBodyUI.
     */
    TripCount tripCount = new TripCount();

    public DriverMyTripFragment() {
    }

    /**
     * Parses the data object of the past-trip response into TripDetail, caches it, then shows it.
     * The cache write comes before the UI calls, so a store failure lands in the catch below and
     * the list is not bound.
     */
    ServerCallbackListener getTripDetailListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject response) {
            try {
                JsonObject dataObject = response.get("data").getAsJsonObject();
                tripDetailList = CommonFunction.getObjectFromJSON(dataObject, TripDetail.class);
                snappydb.put("Trip_Detail_Past", tripDetailList);
                updateAdapter();
                updateUI();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Nothing happens on failure, so the loader keeps spinning and the list stays unbound.
        @Override
        public void onFailure(String errorMessage) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            userRating = bundle.getDouble("USER_RATING");
        }
        try {
            snappydb = PayaApplication.getApp().getSnappydb();
            // If this read throws, driverid stays null and the requests below are made with a null
            // id.
            tripCount.driverid = snappydb.get("USER_ID");
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request holder passed whole to Gettripcompletedbydriver, while getTripDetailPastDriverApp
     * receives only its driverid string.
     */
    public class TripCount {
        public String driverid;
    }

    /**
     * Online, the request is asynchronous and the list fills in the callback; offline, the cached
     * copy is shown at once, or a no-internet toast appears when nothing has been cached yet, in
     * which case the loader keeps spinning.
     */
    private void setBodyUI() {
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            TripServiceHandler.getInstance().getTripDetailPastDriverApp(tripCount.driverid, getTripDetailListener);
        } else {
            try {
                if (snappydb.exists("Trip_Detail_Past")) {
                    tripDetailList = snappydb.get("Trip_Detail_Past", TripDetail.class);
                    updateAdapter();
                    updateUI();
                } else {
                    CommonUtils.showToast(getContext(), getResources().getString(R.string.no_internet));
                }
            } catch (SnappydbException e) {
                e.printStackTrace();
            }
        }

    }

    public void updateAdapter() {
        // Clears the rotation started in onCreateView before hiding the loader.
        fragmentview.findViewById(R.id.show_hide_loader).setAnimation(null);
        fragmentview.findViewById(R.id.show_hide_loader).setVisibility(View.GONE);
        RecyclerView my_recycler_view = (RecyclerView) fragmentview.findViewById(R.id.list);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        my_recycler_view.setItemAnimator(new DefaultItemAnimator());
        // A new adapter is built on every call, so a repeated load replaces the list rather than
        // adding to it.
        adapter = new RadingAdapterDriverApp(getContext(), tripDetailList, null);
        adapter.notifyDataSetChanged();
        my_recycler_view.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getActivity().getWindow();
        // Clears fullscreen so the status bar shows on this screen.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fragmentview = inflater.inflate(R.layout.rating_bar, container, false);
        // Sets the shared static back-stack value before wiring the back buttons with the same
        // value.
        BackStackManager.send_new = 9;
        BackStackManager.enableBackButton((BaseActivity) getActivity(), fragmentview, 9);
        BackStackManager.enableBottomBack((BaseActivity) getActivity(), fragmentview);

        rotateAnimation = CommonFunction.getRotationAnimation();
        fragmentview.findViewById(R.id.show_hide_loader).startAnimation(rotateAnimation);

        total_rating = (TextView) fragmentview.findViewById(R.id.total_rating);
        text_star = (TextView) fragmentview.findViewById(R.id.text_star);
        total_trips = (TextView) fragmentview.findViewById(R.id.total_trips);
        ratingBar_driver = (StarsRatingBarTripDetail) fragmentview.findViewById(R.id.ratingBar_driver);

        // userRating is unboxed here and in updateUI, so the fragment needs an arguments bundle.
        total_rating.setText("" + Permission.round(userRating, 1));
        ratingBar_driver.setCurrentRate(userRating.floatValue());
        ratingBar_driver.refreshStars();
        ratingBar_driver.setIndicator(false);
        setBodyUI();

        return fragmentview;

    }

    public void updateUI()

    {
        try {
            if (NetworkUtil.isNetworkAvailable(getContext())) {
                // The count is cached as a string under Total_Trips so the offline branch can show
                // the last known value.
                TripServiceHandler.getInstance().Gettripcompletedbydriver(tripCount, new ServerCallbackListener() {
                    @Override
                    public void onSuccess(JsonObject response) {
                        Gson gson = new Gson();
                        CompletedTripsCount CompletedTripsCount = gson.fromJson(response, CompletedTripsCount.class);
                        String TripCounts = CompletedTripsCount.getData().getCount() + "";
                        total_trips.setText(TripCounts);
                        try {
                            snappydb.put("Total_Trips", TripCounts);
                        } catch (SnappydbException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        ;
                    }
                });

            } else {
                if (snappydb.exists("Total_Trips")) {
                    total_trips.setText(snappydb.get(getString(R.string.total_trips)));
                } else {
                    CommonUtils.showToast(getActivity(), getResources().getString(R.string.no_internet));
                }
            }
            // Each bucket is half-open, (n-1, n]: 3.6 and 4.0 both give 4-Star, 4.01 gives 5-Star;
            // 0, negatives and values above 5 only log.
            if (userRating > 0 && userRating <= 1) {

                text_star.setText("1-Star");
            } else if (userRating > 1 && userRating <= 2) {

                text_star.setText("2-Star");
            } else if (userRating > 2 && userRating <= 3) {

                text_star.setText("3-Star");
            } else if (userRating > 3 && userRating <= 4) {

                text_star.setText("4-Star");
            } else if (userRating > 4 && userRating <= 5) {

                text_star.setText("5-Star");
            } else {
                Log.v("DriverMyTripFragment", "hii");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onBackButtonClick(BackButtonEvent event) {

    }

    @Override
    public void onFragmentPopStackBack(Bundle bundle) {

    }
}
