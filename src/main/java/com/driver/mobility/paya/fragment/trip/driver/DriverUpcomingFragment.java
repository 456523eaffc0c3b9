/*
 * Loads the driver's upcoming trips and shows them in a RecyclerView, with a dialog that filters
 * the shown trips by status. onCreate opens the SnappyDB store and reads the user id. Each
 * onResume then asks the server for trips when a network is available, or reads the copy saved by
 * the last successful response when it is not. A successful response drops NOT_ACCEPTED trips,
 * sorts by pickup date and time, saves the result and rebuilds the adapter. tripList is what the
 * adapter is given, while filterList keeps the full sorted set that filter rebuilds tripList from.
 * A rotating loader image shows from view creation until the list appears or the request fails or
 * cannot be made.
 */
package com.driver.mobility.paya.fragment.trip.driver;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.bus.BackButtonEvent;
import com.driver.mobility.paya.bus.BackStackManager;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.fragment.BaseFragment;
import com.driver.mobility.paya.models.models.trip.TripDetail;
import com.driver.mobility.paya.models.models.trip.getTripDetail;
import com.driver.mobility.paya.models.models.vehicle.Vehicle;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.TripServiceHandler;
import com.driver.mobility.paya.utilities.network.NetworkUtil;
import com.driver.mobility.paya.utilities.ui.dialogplus.DialogPlus;
import com.driver.mobility.paya.utilities.ui.dialogplus.OnItemClickListener;
import com.driver.mobility.paya.utilities.ui.dialogplus.ViewHolder;
import com.google.gson.JsonObject;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DriverUpcomingFragment extends BaseFragment {

    public static final String TAG = "DriverUpcomingFragment";
    /**
     * A new adapter is made on each updateAdapter call. filter changes tripList in place and then
     * notifies whichever adapter was made last, so filter needs updateAdapter to have run first.
     */
    PastUpcomingAdapterDriverApp adapter;
    /**
     * The list handed to the adapter. Each successful response or offline load replaces it with a
     * fresh full list, and filter clears and refills it. It is null until one of those has
     * happened.
     */
    List<getTripDetail> tripList;
    /**
     * Static, so it outlives this fragment instance and is shared by every instance. A
     * successful server response or the offline cache assigns it.
     */
    static List<getTripDetail> filterList;
    /**
     * Opened in onCreate. If opening throws, this stays null and requestForUpcommingTrip only
     * hides the loader.
     */
    DB snappydb;
    /**
     * Read from the "USER_ID" key in onCreate. It stays null if opening the store or reading the
     * key throws, and then no request is made.
     */
    private String user_id;
    /**
     * Holds the TripDetail read back from the store on the offline path.
     */
    private TripDetail tripDetail;
    /**
     * Holds the TripDetail parsed from the server's "data" object. After NOT_ACCEPTED trips are
     * removed and the rest sorted, it is also the object written to the store.
     */
    private TripDetail tripDetailList;
    /**
     * Kept so that updateAdapter, which runs later from a callback, can find the RecyclerView in
     * the inflated layout.
     */
    private View fragmentview;
    /**
     * hh is the 1 to 12 hour, so the "a" marker is needed to tell morning from afternoon. English
     * is given as the Locale, so month names and the AM/PM marker are read in English whatever
     * the device's locale.
     */
    SimpleDateFormat input = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.ENGLISH);
    /**
     * The vehicle map sent along with the trips. It is given to the adapter next to tripList and
     * is replaced from the same response or saved object as the trips.
     */
    HashMap<String, Vehicle> vehicles = new HashMap<>();
    /**
     * The spinning loader image. It is hidden on every path that ends a load: updateAdapter,
     * onFailure, or the missing store or user id guard.
     */
    ImageView loader_imageView;
    RotateAnimation rotateAnimation;
    /**
     * Tapping this image opens the status filter dialog.
     */
    ImageView img_new;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            snappydb = DBFactory.open(getContext());
            user_id = snappydb.get("USER_ID");
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Has three outcomes. It only hides the loader when there is no store or user id. With a
     * network it makes an asynchronous request whose result arrives in getTripDetailListener.
     * Without one it falls back to the saved list.
     */
    private void requestForUpcommingTrip() {
        // Without a store or user id there is nothing to ask for or read. The loader is stopped so
        // it does not spin forever.
        if (snappydb == null || user_id == null) {
            loader_imageView.setAnimation(null);
            loader_imageView.setVisibility(View.GONE);
            return;
        }
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            // Returns at once. The list is filled later in onSuccess, or the loader is stopped in
            // onFailure.
            TripServiceHandler.getInstance().getTripDetailUpcomingDriverApp(user_id,
                getTripDetailListener);
        } else {
            try {
                // Offline, the list saved by the last successful response is shown. With nothing
                // saved, updateAdapter is not called and the loader keeps spinning. filterList is
                // reloaded here as a separate copy of the saved list, so status filters work on
                // what the last successful response stored.
                if (snappydb.exists("Trip_Detail_Upcomming")) {
                    // Reads back the TripDetail that onSuccess saved. That object already had
                    // NOT_ACCEPTED trips removed and was sorted before it was saved, so no
                    // filtering or sorting is repeated here.
                    tripDetail = snappydb.getObject("Trip_Detail_Upcomming",
                        TripDetail.class);
                    tripList = tripDetail.getTriplist();
                    filterList = new ArrayList<>(tripList);
                    // The vehicle map comes from the same saved object, so it matches the trips
                    // that are shown.
                    vehicles = tripDetail.getVehicles();
                    updateAdapter();
                }
            } catch (SnappydbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the trip request's response. On success it builds the two lists, saves the response,
     * and shows it. On failure it only stops the loader and shows a toast.
     */
    ServerCallbackListener getTripDetailListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject result) {
            try {
                // Only the "data" member of the response is mapped to TripDetail. Other top-level
                // members are ignored.
                tripDetailList = CommonFunction.getObjectFromJSON(result.get("data").
                    getAsJsonObject(), TripDetail.class);

                // Matches are collected first and removed after the loop, because removing from a
                // list while a for-each walks it throws ConcurrentModificationException.
                List<getTripDetail> removeDataList = new ArrayList<>();
                for (getTripDetail currentRecord : tripDetailList.getTriplist()) {
                    // The match is exact and case-sensitive, so only a status of exactly
                    // NOT_ACCEPTED is dropped.
                    if (currentRecord.getTrip_status().equals("NOT_ACCEPTED"))
                        removeDataList.add(currentRecord);
                }

                tripDetailList.getTriplist().removeAll(removeDataList);

                // Parsed a second time from the same JSON so that filterList is a separate list
                // object from tripList. filter() clears tripList and refills it from filterList,
                // so if they were one list, both would be emptied. This copy is sorted below with
                // the same comparator, so every filter result, including "all", follows pickup
                // time.
                filterList = CommonFunction.getObjectFromJSON(result.get("data").
                    getAsJsonObject(), TripDetail.class).getTriplist();

                // The same NOT_ACCEPTED removal is repeated on the second copy, so filterList and
                // tripList start with the same trips.
                List<getTripDetail> removeList = new ArrayList<>();
                for (getTripDetail currentRecord : filterList) {
                    if (currentRecord.getTrip_status().equals("NOT_ACCEPTED"))
                        removeList.add(currentRecord);
                }

                filterList.removeAll(removeList);

                // Orders trips by departure date plus pickup time, parsed together with the input
                // format, with the earliest first. For two trips on the same departure day with
                // pickup times "09:30 PM" and "10:15 AM", the strings parse to 21:30 and 10:15.
                // The 10:15 AM trip therefore comes first, even though "09" is smaller than "10"
                // as text.
                Comparator<getTripDetail> byPickup = new Comparator<getTripDetail>() {
                    @Override
                    public int compare(getTripDetail result1, getTripDetail result2) {


                        Date date1 = null;
                        Date date2 = null;
                        try {
                            date1 = input.parse(result1.getDeparture() + " " +
                                result1.getPickup_time());

                            date2 = input.parse(result2.getDeparture() + " " +
                                result2.getPickup_time());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // A negative result puts result1 first, so the list runs in ascending time
                        // order.
                        return date1.compareTo(date2);
                    }
                };
                // Collections.sort is a stable sort. Trips with the same departure and pickup time
                // keep the order the server sent them in, and both lists get that same order.
                Collections.sort(tripDetailList.getTriplist(), byPickup);
                Collections.sort(filterList, byPickup);

                // Assigned only after sorting, so the adapter never sees an unsorted list.
                tripList = tripDetailList.getTriplist();
                vehicles = tripDetailList.getVehicles();

                try {
                    // The whole filtered and sorted TripDetail, vehicles included, is saved under
                    // the key the offline path reads. If saving fails, it is only logged and the
                    // list is still shown.
                    snappydb.put("Trip_Detail_Upcomming", tripDetailList);
                } catch (SnappydbException e) {
                    e.printStackTrace();
                }
                updateAdapter();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        @Override
        public void onFailure(String errorMsg) {
            // The loader is hidden, a toast is shown and the list is left as it was.
            loader_imageView.setAnimation(null);
            loader_imageView.setVisibility(View.GONE);
            Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout holds the loader image, the filter image and the RecyclerView that later code
        // looks up.
        fragmentview = inflater.inflate(R.layout.custom_scroll_list_view, container, false);
        BackStackManager.send_new = 9;
        BackStackManager.enableBottomBack((BaseActivity) getActivity(), fragmentview);
        loader_imageView = (ImageView) fragmentview.findViewById(R.id.show_hide_loader);
        // The same animation object is started here and cleared from the loader once loading ends.
        rotateAnimation = CommonFunction.getRotationAnimation();

        // The loader spins from here until updateAdapter runs, or until the request fails or
        // cannot be made.
        loader_imageView.startAnimation(rotateAnimation);

        img_new = (ImageView) fragmentview.findViewById(R.id.img_new);
        // Each tap builds a new dialog from the trip_list_sorting layout. Marker images therefore
        // start from the layout's own state each time, not from the last choice.
        img_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                final DialogPlus dialog = DialogPlus.newDialog(getActivity())
                        .setBackgroundColorResId(R.color.transparent)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(DialogPlus dialogPlus, Object o, View view, int i) {

                            }
                        })
                        .setContentHolder(new ViewHolder(R.layout.trip_list_sorting))
                        .setGravity(48)
                        .create();
                // The inflated content view. Every option label, row and marker below is looked up
                // from it.
                View dialog_layout = dialog.getHolderView();

                // There are six options: all, booking confirmed, rating pending, running,
                // completed and cancelled. Each one can be chosen by tapping its label, its row
                // layout or its marker image, and all three do the same thing.
                TextView all = (TextView) dialog_layout.findViewById(R.id.all);
                TextView book_conf = (TextView) dialog_layout.findViewById(R.id.book_conf);
                final TextView rating_pending = (TextView) dialog_layout.findViewById(R.id.rating_pending);
                final TextView running = (TextView) dialog_layout.findViewById(R.id.running);
                final TextView completed = (TextView) dialog_layout.findViewById(R.id.completed);
                final TextView cancel = (TextView) dialog_layout.findViewById(R.id.cancel);

                LinearLayout all_layout = (LinearLayout) dialog_layout.findViewById(R.id.all_layout);
                LinearLayout book_layout = (LinearLayout) dialog_layout.findViewById(R.id.book_layout);
                LinearLayout rating_layout = (LinearLayout) dialog_layout.findViewById(R.id.rating_layout);
                LinearLayout running_layout = (LinearLayout) dialog_layout.findViewById(R.id.running_layout);
                LinearLayout completed_layout = (LinearLayout) dialog_layout.findViewById(R.id.completed_layout);
                LinearLayout cancel_layout = (LinearLayout) dialog_layout.findViewById(R.id.cancel_layout);

                // The marker images, one per option in the same order. A tap sets the chosen one
                // to circl_pink and the other five to unselect_lang_bg.
                final ImageView imgSelect0 = (ImageView) dialog_layout.findViewById(R.id.imgSelect0);
                final ImageView imgSelect1 = (ImageView) dialog_layout.findViewById(R.id.imgSelect1);
                final ImageView imgSelect2 = (ImageView) dialog_layout.findViewById(R.id.imgSelect2);
                final ImageView imgSelect3 = (ImageView) dialog_layout.findViewById(R.id.imgSelect3);
                final ImageView imgSelect4 = (ImageView) dialog_layout.findViewById(R.id.imgSelect4);
                final ImageView imgSelect5 = (ImageView) dialog_layout.findViewById(R.id.imgSelect5);

                // Shown before the listeners are attached. This is fine because they are all set
                // in this same main-thread call, before any tap can be handled.
                dialog.show();

                // An empty string tells filter to copy all of filterList back into tripList. This
                // undoes any status filter.
                all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        filter("");
                        dialog.dismiss();
                    }
                });
                // Row version of the "all" option, with the same effect as tapping its label.
                all_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        filter("");
                        dialog.dismiss();
                    }
                });
                // Marker version of the "all" option.
                imgSelect0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        filter("");
                        dialog.dismiss();
                    }
                });

                // Passes the fixed status "ACCEPTED", not the label's text, so this option works
                // whatever the label reads. filter lowercases both sides, so a trip status of
                // "ACCEPTED" matches.
                book_conf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        filter("ACCEPTED");
                        dialog.dismiss();
                    }
                });
                // Row version of the accepted option.
                book_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        filter("ACCEPTED");
                        dialog.dismiss();
                    }
                });
                // Marker version of the accepted option.
                imgSelect1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        filter("ACCEPTED");
                        dialog.dismiss();
                    }
                });

                // This option and the running, completed and cancel options pass their label's
                // text as the status. A match needs the label to spell the trip status exactly,
                // ignoring case: a label "Running" would match a status "RUNNING" but not
                // "RUNNING_TRIP".
                rating_pending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        // Reads the label when the tap happens, so the text it uses is whatever
                        // the label shows at that moment.
                        filter(rating_pending.getText().toString());
                        dialog.dismiss();
                    }
                });
                // Row version of the rating pending option. It still reads the status from the
                // rating_pending label.
                rating_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        filter(rating_pending.getText().toString());
                        dialog.dismiss();
                    }
                });
                // Marker version of the rating pending option.
                imgSelect2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        filter(rating_pending.getText().toString());
                        dialog.dismiss();
                    }
                });

                // Filters by the running label's text.
                running.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        filter(running.getText().toString());
                        dialog.dismiss();
                    }
                });
                // Row version of the running option.
                running_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        filter(running.getText().toString());
                        dialog.dismiss();
                    }
                });
                // Marker version of the running option.
                imgSelect3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        filter(running.getText().toString());
                        dialog.dismiss();
                    }
                });

                // Filters by the completed label's text.
                completed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        filter(completed.getText().toString());
                        dialog.dismiss();
                    }
                });
                // Row version of the completed option.
                completed_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        filter(completed.getText().toString());
                        dialog.dismiss();
                    }
                });
                // Marker version of the completed option.
                imgSelect4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        filter(completed.getText().toString());
                        dialog.dismiss();
                    }
                });

                // Filters by the cancel label's text.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        filter(cancel.getText().toString());
                        dialog.dismiss();
                    }
                });
                // Row version of the cancel option.
                cancel_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        filter(cancel.getText().toString());
                        dialog.dismiss();
                    }
                });
                // Marker version of the cancel option.
                imgSelect5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        filter(cancel.getText().toString());
                        dialog.dismiss();
                    }
                });
            }
        });


        return fragmentview;
    }

    /**
     * Runs after a successful response or an offline load. It stops the loader and builds a new
     * layout manager, item animator and adapter over the current tripList and vehicles. Because
     * both paths hand it a fresh full tripList, any status filter chosen earlier no longer applies
     * after a reload.
     */
    public void updateAdapter() {
        // Update Adapter

        loader_imageView.setAnimation(null);
        loader_imageView.setVisibility(View.GONE);

        // Needs onCreateView to have run, since fragmentview is assigned there.
        RecyclerView recyclerView = (RecyclerView) fragmentview.
                findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // "UPCOMING_DETAIL" is passed to the adapter along with the trips and vehicles.
        adapter = new PastUpcomingAdapterDriverApp(getContext(), tripList, vehicles, "UPCOMING_DETAIL");
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void onBackButtonClick(BackButtonEvent event) {

    }

    @Override
    public void onFragmentPopStackBack(Bundle resultData) {

    }

    @Override
    public void onResume() {
        super.onResume();
        requestForUpcommingTrip();
    }

    /**
     * Rebuilds tripList from filterList, keeping trips whose status equals charText with case
     * ignored. An empty charText keeps them all. For example, if filterList has statuses ACCEPTED,
     * RUNNING, ACCEPTED, then "ACCEPTED" becomes "accepted" and tripList ends up with the first
     * and third trips, still in pickup order.
     */
    public void filter(String charText) {
        // Both sides are lowercased with the device's default locale, so a label and a status that
        // differ only in case still match.
        charText = charText.toLowerCase(Locale.getDefault());
        // Nothing loaded yet, so there is nothing to filter
        if (tripList == null)
            return;
        // Cleared and refilled in place rather than replaced, and then the current adapter is
        // notified.
        tripList.clear();
        if (charText.length() == 0) {
            tripList.addAll(filterList);
        } else {
            for (int i = 0; i < filterList.size(); i++) {
                getTripDetail wp = filterList.get(i);
                // A whole-string equality check, not a substring search, so a partial status never
                // matches.
                if (wp.getTrip_status().toLowerCase(Locale.getDefault())
                        .equals(charText)) {
                    tripList.add(wp);
                }
            }
        }
        // Tells the adapter that tripList changed completely, since trips may have been both
        // removed and added.
        adapter.notifyDataSetChanged();
    }
}
