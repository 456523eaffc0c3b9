/*
 * Shows the driver's past trips in a scrolling list and lets the driver narrow it by trip status
 * through a pop-up dialog. In onCreate the fragment opens a SnappyDB store and reads the user id.
 * In onCreateView it inflates the layout, starts the loader spin and wires the filter button. Each
 * onResume calls requestForPastTrip. With a network it asks TripServiceHandler for the trips, and
 * without one it reads the copy cached under "Trip_Detail_Past"; either way tripList, vehicles and
 * filterList are filled and updateAdapter binds them to the RecyclerView. Trips with status
 * NOT_ACCEPTED are removed from server results before they are cached or shown, and filter later
 * rebuilds tripList in place from filterList.
 */
package com.driver.mobility.paya.fragment.trip.driver;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The state below is filled in across the lifecycle: the database and user id in onCreate, the
 * views in onCreateView, and the trip lists in onResume or in the server callback.
 */
public class DriverPastFragment extends BaseFragment {

    public static final String TAG = "DriverPastFragment";

    /**
     * loader_imageView is the spinning loader shown while trips load, and img_new is the button
     * that opens the status filter dialog.
     */
    ImageView loader_imageView, img_new;
    RotateAnimation rotateAnimation;

    @Override
    public void onBackButtonClick(BackButtonEvent backButtonEvent) {

    }

    /**
     * Null until the first successful load reaches updateAdapter, and replaced by a new instance
     * on each later load; filter and onFragmentPopStackBack act on whichever instance is current.
     */
    PastUpcomingAdapterDriverApp adapter;
    /**
     * The list object given to the adapter; filter clears and refills this same object instead of
     * assigning a new one, so the adapter it was handed to sees the change.
     */
    List<getTripDetail> tripList;
    /**
     * Vehicle data passed to the adapter with the trips; it starts empty and is replaced by the
     * map from each loaded TripDetail.
     */
    HashMap<String, Vehicle> vehicles = new HashMap<>();
    /** Full list of trips (without NOT_ACCEPTED) used as source for filtering **/
    static List<getTripDetail> filterList;
    /**
     * Read from the "USER_ID" key in onCreate; it stays null if the key cannot be read, and
     * requestForPastTrip then stops without loading anything.
     */
    String user_id;
    /**
     * Opened once in onCreate; it supplies the user id and holds the trip cache that the server
     * callback writes and the offline branch reads.
     */
    DB snappydb;
    /**
     * The most recent TripDetail, parsed from the server reply or read back from the cache.
     */
    TripDetail tripDetailList;
    /** Root View **/
    private View fragmentview;

    /**
     * The database is opened here, before any view exists, so both fields are ready by the time
     * onResume starts a load; a SnappydbException is only printed and leaves the fields null.
     */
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout holds the loader image, the filter button and the RecyclerView that
        // updateAdapter looks up later through this root view.
        fragmentview = inflater.inflate(R.layout.custom_scroll_list_view, container, false);
        /***Finding Views By Code***/
        img_new = (ImageView) fragmentview.findViewById(R.id.img_new);
        // Sets the shared BackStackManager value before enabling the bottom back control on this
        // fragment's view.
        BackStackManager.send_new=9;
        BackStackManager.enableBottomBack((BaseActivity) getActivity(), fragmentview);
        loader_imageView = (ImageView) fragmentview.findViewById(R.id.show_hide_loader);
        // The rotation runs until the trips arrive or the request cannot be made or fails.
        rotateAnimation = CommonFunction.getRotationAnimation();
        loader_imageView.startAnimation(rotateAnimation);
        // Each tap builds and shows a new dialog, so the radio marks start from the layout's
        // defaults every time and do not reflect the filter chosen last.
        img_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DialogPlus dialog = DialogPlus.newDialog(getActivity()).setBackgroundColorResId(R.color.transparent).setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog,Object item,View view,int position) {
                    }
                }).setContentHolder(new ViewHolder(R.layout.trip_list_sorting)).setGravity(Gravity.TOP).create();
                // All option views come from the dialog's holder view, which exists once create()
                // has run, so they can be looked up before show().
                View dialogView=dialog.getHolderView();
                TextView all=(TextView)dialogView.findViewById(R.id.all);
                TextView book_conf=(TextView)dialogView.findViewById(R.id.book_conf);
                TextView rating_pending=(TextView)dialogView.findViewById(R.id.rating_pending);
                TextView running=(TextView)dialogView.findViewById(R.id.running);
                TextView completed=(TextView)dialogView.findViewById(R.id.completed);
                TextView cancel=(TextView)dialogView.findViewById(R.id.cancel);
                LinearLayout all_layout=(LinearLayout)dialogView.findViewById(R.id.all_layout);
                LinearLayout book_layout=(LinearLayout)dialogView.findViewById(R.id.book_layout);
                LinearLayout rating_layout=(LinearLayout)dialogView.findViewById(R.id.rating_layout);
                LinearLayout running_layout=(LinearLayout)dialogView.findViewById(R.id.running_layout);
                LinearLayout completed_layout=(LinearLayout)dialogView.findViewById(R.id.completed_layout);
                LinearLayout cancel_layout=(LinearLayout)dialogView.findViewById(R.id.cancel_layout);
                // Declared final so the anonymous click listeners below can capture and update
                // them.
                final ImageView imgSelect0,imgSelect1,imgSelect2,imgSelect3,imgSelect4,imgSelect5;
                imgSelect0=(ImageView)dialogView.findViewById(R.id.imgSelect0);
                imgSelect1=(ImageView)dialogView.findViewById(R.id.imgSelect1);
                imgSelect2=(ImageView)dialogView.findViewById(R.id.imgSelect2);
                imgSelect3=(ImageView)dialogView.findViewById(R.id.imgSelect3);
                imgSelect4=(ImageView)dialogView.findViewById(R.id.imgSelect4);
                imgSelect5=(ImageView)dialogView.findViewById(R.id.imgSelect5);
                // The dialog is shown before its listeners are attached; both happen in this same
                // click handler, so the listeners are in place before any later tap on the dialog
                // is handled.
                dialog.show();
                // Each of the six options has three tap targets with identical handlers: its
                // label, its row layout and its radio image. Each handler marks its own radio with
                // circl_pink, sets the other five to unselect_lang_bg, calls filter and dismisses
                // the dialog. This "all" group passes an empty string, which makes filter restore
                // every trip in filterList.
                all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        String text="";
                        filter(text);
                        dialog.dismiss();
                    }
                });
                // Same as the label handler above, so a tap anywhere on the row selects "all".
                all_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        String text="";
                        filter(text);
                        dialog.dismiss();
                    }
                });
                // Tapping the radio image itself behaves the same as tapping the label or row.
                imgSelect0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        String text="";
                        filter(text);
                        dialog.dismiss();
                    }
                });
                // This option passes the literal "ACCEPTED" rather than its label text, so it
                // matches trips whose status is ACCEPTED in any letter case, whatever the label
                // shows.
                book_conf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        String text="ACCEPTED";
                        filter(text);                        dialog.dismiss();
                    }
                });
                // Row target for the same ACCEPTED filter.
                book_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        String text="ACCEPTED";
                        filter(text);
                        dialog.dismiss();
                    }
                });
                // Radio target for the same ACCEPTED filter.
                imgSelect1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        String text="ACCEPTED";
                        filter(text);
                        dialog.dismiss();
                    }
                });
                // This option and the three after it pass their label's displayed text as the
                // status to match. A trip is kept only when that text equals its status ignoring
                // case, so changing the label wording changes which trips this option finds.
                rating_pending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        String text=rating_pending.getText().toString();
                        filter(text);
                        dialog.dismiss();
                    }
                });
                // Row target; it reads the text of the rating_pending label, not of the row
                // itself.
                rating_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        String text=rating_pending.getText().toString();
                        filter(text);
                        dialog.dismiss();
                    }
                });
                // Radio target; it also reads the rating_pending label text.
                imgSelect2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        String text=rating_pending.getText().toString();
                        filter(text);
                        dialog.dismiss();
                    }
                });
                // Uses the running label's text as the status to match, with the same exact-match
                // rule as above.
                running.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        String text=running.getText().toString();
                        filter(text);
                        dialog.dismiss();
                    }
                });
                // Row target for the running filter, reading the running label.
                running_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        String text=running.getText().toString();
                        filter(text);
                        dialog.dismiss();
                    }
                });
                // Radio target for the running filter.
                imgSelect3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        String text=running.getText().toString();
                        filter(text);
                        dialog.dismiss();
                    }
                });
                // Uses the completed label's text as the status to match.
                completed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        String text=completed.getText().toString();
                        filter(text);
                        dialog.dismiss();
                    }
                });
                // Row target for the completed filter.
                completed_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        String text=completed.getText().toString();
                        filter(text);
                        dialog.dismiss();
                    }
                });
                // Radio target for the completed filter.
                imgSelect4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        String text=completed.getText().toString();
                        filter(text);
                        dialog.dismiss();
                    }
                });
                // Uses the cancel label's text as the status to match.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        String text=cancel.getText().toString();
                        filter(text);
                        dialog.dismiss();
                    }
                });
                // Row target for the cancel filter.
                cancel_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        String text=cancel.getText().toString();
                        filter(text);
                        dialog.dismiss();
                    }
                });
                // Radio target for the cancel filter.
                imgSelect5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgSelect0.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                        imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                        String text=cancel.getText().toString();
                        filter(text);
                        dialog.dismiss();
                    }
                });
            }
        });
        return fragmentview;
    }

    /**
     * Binds the current tripList and vehicles to the RecyclerView. Each call builds a new layout
     * manager, item animator and adapter, replacing what the previous load set, so any later
     * filter call works on the adapter created here.
     */
    public void updateAdapter() {
        // The spinner started in onCreateView stops here once data has been loaded, or earlier if
        // the request cannot be made or fails.
        loader_imageView.setAnimation(null);
        loader_imageView.setVisibility(View.GONE);
        // The RecyclerView is found through the saved root view, so this must run after
        // onCreateView has set fragmentview.
        RecyclerView recyclerView = (RecyclerView) fragmentview.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The trip list object itself is passed in, which lets filter change the rows later by
        // mutating tripList and notifying this adapter.
        adapter = new PastUpcomingAdapterDriverApp(getContext(), tripList, vehicles, null);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);

    }

    /**
     * Called when a fragment above this one is popped; it redraws the current rows. It needs
     * updateAdapter to have run at least once so that adapter is set.
     */
    @Override
    public void onFragmentPopStackBack(Bundle resultBundle) {
        adapter.notifyDataSetChanged();
    }

    /**
     * The trips are requested again every time the fragment resumes, so coming back to it reloads
     * the list. The new tripList also replaces any filtered view chosen earlier.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestForPastTrip();
    }

    /**
     * Request past trips from the server, or load the cached ones when offline
     **/
    private void requestForPastTrip() {
        // When onCreate could not open the database or read the user id, there is nothing to query
        // and nothing cached to read, so the loader is hidden and the method returns.
        if (snappydb == null || user_id == null) {
            loader_imageView.setAnimation(null);
            loader_imageView.setVisibility(View.GONE);
            return;
        }
        // The network check picks the source: with a connection the server reply arrives in
        // getTripDetailListener, and without one the cached TripDetail is used directly.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            TripServiceHandler.getInstance().getTripDetailPastDriverApp(user_id, getTripDetailListener);
        } else {
            try {
                // With no cached entry, nothing is loaded and updateAdapter is not called.
                if (snappydb.exists("Trip_Detail_Past")) {
                    // The cached object was stored by the server callback after NOT_ACCEPTED trips
                    // were removed, so the offline list excludes them too.
                    tripDetailList = snappydb.getObject("Trip_Detail_Past", TripDetail.class);
                    tripList = tripDetailList.getTriplist();
                    vehicles = tripDetailList.getVehicles();
                    // A copy, not the same list, so that filter's clear() on tripList does not
                    // also empty the source it refills from.
                    filterList = new ArrayList<>(tripList);
                    updateAdapter();
                }
            } catch (SnappydbException e) {
                // A cache read failure is only printed and leaves the list as it was.
                e.printStackTrace();
            }
        }
    }

    /**
     * Callback for the server request made in requestForPastTrip; onSuccess fills the lists and
     * caches them, and onFailure only stops the loader and reports the error.
     */
    ServerCallbackListener getTripDetailListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject object) {
            // The reply's "data" object is parsed into a TripDetail holding the trip list and the
            // vehicles map.
            tripDetailList = CommonFunction.getObjectFromJSON(object.get("data").getAsJsonObject(), TripDetail.class);
            //Removing Not Accepted
            List<getTripDetail> temp = new ArrayList<>();
            for (getTripDetail tripDetail : tripDetailList.getTriplist())
                if (tripDetail.getTrip_status().equals("NOT_ACCEPTED"))
                    temp.add(tripDetail);
            tripDetailList.getTriplist().removeAll(temp);
            // The JSON is parsed a second time so that filterList is a separate list object from
            // tripList. For example, if both referred to one list of five trips, filter would
            // clear it and then have nothing left to copy back, so the list would end up empty.
            filterList = CommonFunction.getObjectFromJSON(object.get("data").getAsJsonObject(), TripDetail.class).getTriplist();
            // The same collect-then-remove step as above, run on the separate filterList so that
            // it also omits NOT_ACCEPTED trips.
            List<getTripDetail> temp1 = new ArrayList<>();
            for (getTripDetail tripDetail : filterList)
                if (tripDetail.getTrip_status().equals("NOT_ACCEPTED"))
                    temp1.add(tripDetail);
            filterList.removeAll(temp1);
            try {
                // The cache is written after the removal, so the offline branch later reads the
                // same filtered trips; a write failure is only printed, and the screen still
                // updates below.
                snappydb.put("Trip_Detail_Past", tripDetailList);
            } catch (SnappydbException e) {
                e.printStackTrace();
            }
            // Both fields come from the cleaned TripDetail before updateAdapter binds them.
            tripList = tripDetailList.getTriplist();
            vehicles = tripDetailList.getVehicles();
            updateAdapter();
        }

        // On failure the current list stays as it is; the loader is hidden and the message shown.
        @Override
        public void onFailure(String errorMessage) {
            // Stops and hides the loader started in onCreateView, so it does not keep spinning
            // after a failed request.
            loader_imageView.setAnimation(null);
            loader_imageView.setVisibility(View.GONE);
            // The reply can arrive after the fragment has left its activity, and then
            // getActivity() returns null and no toast can be shown.
            if (getActivity() != null)
                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Rebuilds tripList in place from filterList, keeping only trips whose status equals charText
     * ignoring case, or every trip when charText is empty. For example, with filterList holding
     * three trips of which two have status ACCEPTED, filter("ACCEPTED") lowercases the argument to
     * "accepted", clears tripList, adds the two matching trips and notifies the adapter, so the
     * list shows two rows.
     */
    public void filter(String charText) {
        // Before the first load there is no list or adapter to change, so a choice made in the
        // dialog then does nothing.
        if (tripList == null || adapter == null)
            return;
        // Both the argument and each status are lowercased with the same default locale, so
        // "Accepted" and "ACCEPTED" compare equal.
        charText = charText.toLowerCase(Locale.getDefault());
        tripList.clear();
        // An empty string, passed by the "all" option, copies back every trip in filterList.
        if (charText.length() == 0) {
            tripList.addAll(filterList);
        } else {
            for (int i = 0;i < filterList.size();i++) {
                getTripDetail item = filterList.get(i);
                // The comparison is whole-string equality, not a substring match, so a status that
                // only contains the text is not kept.
                if (item.getTrip_status().toLowerCase(Locale.getDefault()).equals(charText))
                    tripList.add(item);
            }
        }
        // The adapter is notified rather than replaced, because it already holds the tripList
        // object that was just refilled.
        adapter.notifyDataSetChanged();
    }
}
