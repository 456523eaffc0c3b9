/*
 * Binds the driver's trips into RecyclerView rows, each showing status, date, time, cost, route,
 * trip type, trip id and vehicle. onBindViewHolder reads the getTripDetail at the row position and
 * sets status text and colour from the trip status. It looks up the vehicle by id in the HashMap
 * and the model image through DatabaseService, and loads both images with Glide. Whether upcomming
 * is null chooses between two sets of status rules. A row tap calls getCurrData, which fetches the
 * full trip and opens DriverTripDetailPage; the nested HorizontalAdapter lists cities of a
 * multi-city route.
 */
package com.driver.mobility.paya.fragment.trip.driver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.common.constants.PayaConstants;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.fragment.FragmentFactory;
import com.driver.mobility.paya.fragment.trip.tripdetail.DriverTripDetailPage;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.models.entities.TypeEntity;
import com.driver.mobility.paya.models.models.trip.TripDetail;
import com.driver.mobility.paya.models.models.trip.getTripDetail;
import com.driver.mobility.paya.models.models.vehicle.Vehicle;
import com.driver.mobility.paya.services.database.DatabaseService;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.TripServiceHandler;
import com.driver.mobility.paya.utilities.ui.components.CircleImageView;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The trip list and vehicle map are held by reference as given, and every bind and getItemCount
 * reads them directly. A change to either shows on screen only after the adapter is notified.
 */
public class PastUpcomingAdapterDriverApp extends RecyclerView.Adapter<PastUpcomingAdapterDriverApp.ItemViewHolder> {
    /**
     * Scratch field shared by all rows: each OUT_STATION_MULTI bind replaces it with that row's
     * destination list, so it holds only the most recently bound multi-city list.
     */
    List<String> destination = new ArrayList<>();
    private Context context;
    /**
     * Only its nullness matters: any non-null value selects the first block of status rules in
     * onBindViewHolder, and null selects the second.
     */
    private String upcomming;
    List<getTripDetail> tripDetail;
    /**
     * Keyed by vehicle id. A row whose id has no entry shows an empty vehicle number and no photo.
     */
    HashMap<String, Vehicle> vehicle;
    private static final String TAG = "PastUpcomingAdapterDriverApp";

    /**
     * Stores the given references only; nothing is copied or checked here.
     */
    public PastUpcomingAdapterDriverApp(Context context, List<getTripDetail> tripDetail, HashMap<String, Vehicle> vehicle1, String upcomming) {
        this.tripDetail = tripDetail;
        vehicle = vehicle1;
        this.context = context;
        this.upcomming = upcomming;

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.common_past_upcoming_row_view, parent, false);

        return new ItemViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // Status dot colour: a source of exactly "bookMy" gets the gray circle, and any other
        // source gets the red one.
        if (tripDetail.get(position).getSource().equals("bookMy")) {
            holder.status_view.setBackgroundResource(R.drawable.custom_circle_gray);
        } else {
            holder.status_view.setBackgroundResource(R.drawable.custom_circle_red);
        }

        // Non-null upcomming: each listed status sets its own text, colour and cost visibility,
        // and every row, whatever its status, then gets a listener that opens the trip detail. A
        // status outside the list sets nothing, so a recycled holder keeps the previous row's
        // status text and cost visibility.
        if (upcomming != null) {
            // Matches are exact and case-sensitive. ACCEPTED and Shared both show booking
            // confirmed, Rating Pending shows completed, and these, Dispute and Running are all
            // green.
            if (tripDetail.get(position).getTrip_status().equals("ACCEPTED")) {
                holder.status.setText(context.getString(R.string.booking_confirmed));
                holder.rupees_icon.setVisibility(View.GONE);
                holder.tripCost.setVisibility(View.GONE);
                holder.status.setTextColor(PayaApplication.getApp().getResources().getColor(R.color.app_green));

            } else if (tripDetail.get(position).getTrip_status().equals("Shared")) {
                holder.status.setText(context.getString(R.string.booking_confirmed));
                holder.rupees_icon.setVisibility(View.GONE);
                holder.tripCost.setVisibility(View.GONE);
                holder.status.setTextColor(PayaApplication.getApp().getResources().getColor(R.color.app_green));

            } else if (tripDetail.get(position).getTrip_status().equals("Dispute")) {
                holder.status.setText(context.getString(R.string.dispute));
                holder.rupees_icon.setVisibility(View.GONE);
                holder.tripCost.setVisibility(View.GONE);
                holder.status.setTextColor(PayaApplication.getApp().getResources().getColor(R.color.app_green));

            } else if (tripDetail.get(position).getTrip_status().equals("Rating Pending")) {
                holder.status.setText(R.string.completed);
                holder.rupees_icon.setVisibility(View.GONE);
                holder.tripCost.setVisibility(View.GONE);
                holder.status.setTextColor(PayaApplication.getApp().getResources().getColor(R.color.app_green));

            } else if (tripDetail.get(position).getTrip_status().equals("Running")) {
                holder.status.setText(R.string.running);
                holder.rupees_icon.setVisibility(View.GONE);
                holder.tripCost.setVisibility(View.GONE);
                holder.status.setTextColor(PayaApplication.getApp().getResources().getColor(R.color.app_green));

            } else if (tripDetail.get(position).getTrip_status().equals("Completed")) {
                // Completed is the only status that shows the rupee icon and the cost, in this
                // block and the one below; every other listed status hides both.
                holder.status.setText(R.string.completed);
                holder.rupees_icon.setVisibility(View.VISIBLE);
                holder.tripCost.setVisibility(View.VISIBLE);
                holder.status.setTextColor(PayaApplication.getApp().getResources().getColor(R.color.app_green));

            } else if (tripDetail.get(position).getTrip_status().equals("Cancelled")) {
                // Cancelled and NOT_ACCEPTED are the only statuses shown in red.
                holder.status.setText(R.string.cancelled);
                holder.rupees_icon.setVisibility(View.GONE);
                holder.tripCost.setVisibility(View.GONE);
                holder.status.setTextColor(PayaApplication.getApp().getResources().getColor(R.color.app_red));
            } else if (tripDetail.get(position).getTrip_status().equals("NOT_ACCEPTED")) {
                holder.status.setText(R.string.not_accepted);
                holder.rupees_icon.setVisibility(View.GONE);
                holder.tripCost.setVisibility(View.GONE);
                holder.status.setTextColor(PayaApplication.getApp().getResources().getColor(R.color.app_red));
            }
            holder.click_list_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured at bind time, so a tap looks up the trip at that index
                    // in the list as it is when tapped.
                    getCurrData(tripDetail.get(position).getPaya_id());
                }
            });

        } else {


            // Null upcomming: each branch sets its own listener. Unlike the other block, Rating
            // Pending checks the provider rating, and a status outside the list still gets a
            // listener but keeps the previous status text.
            if (tripDetail.get(position).getTrip_status().equals("Running")) {
                holder.rupees_icon.setVisibility(View.GONE);
                holder.tripCost.setVisibility(View.GONE);
                holder.status.setText(R.string.running);
                holder.status.setTextColor(PayaApplication.getApp().getResources().getColor(R.color.app_green));
                holder.click_list_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getCurrData(tripDetail.get(position).getPaya_id());
                    }
                });
            } else if (tripDetail.get(position).getTrip_status().equals("Shared")) {
                holder.rupees_icon.setVisibility(View.GONE);
                holder.tripCost.setVisibility(View.GONE);
                holder.status.setText(context.getString(R.string.booking_confirmed));
                holder.status.setTextColor(PayaApplication.getApp().getResources().getColor(R.color.app_green));
                holder.click_list_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getCurrData(tripDetail.get(position).getPaya_id());
                    }
                });

            } else if (tripDetail.get(position).getTrip_status().equals("Dispute")) {
                holder.rupees_icon.setVisibility(View.GONE);
                holder.tripCost.setVisibility(View.GONE);
                holder.status.setText(context.getString(R.string.dispute));
                holder.status.setTextColor(PayaApplication.getApp().getResources().getColor(R.color.app_green));
                holder.click_list_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getCurrData(tripDetail.get(position).getPaya_id());
                    }
                });

            } else if (tripDetail.get(position).getTrip_status().equals("Completed")) {
                holder.rupees_icon.setVisibility(View.VISIBLE);
                holder.tripCost.setVisibility(View.VISIBLE);
                holder.status.setText(R.string.completed);
                holder.status.setTextColor(PayaApplication.getApp().getResources().getColor(R.color.app_green));
                holder.click_list_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getCurrData(tripDetail.get(position).getPaya_id());
                    }
                });
            } else if (tripDetail.get(position).getTrip_status().equals("NOT_ACCEPTED")) {
                // NOT_ACCEPTED clears the click listener in this branch.
                holder.click_list_detail.setOnClickListener(null);
                holder.rupees_icon.setVisibility(View.GONE);
                holder.tripCost.setVisibility(View.GONE);
                holder.status.setText(R.string.not_accepted);
                holder.status.setTextColor(PayaApplication.getApp().getResources().getColor(R.color.app_red));

            } else if (tripDetail.get(position).getTrip_status().equals("Cancelled")) {
                holder.rupees_icon.setVisibility(View.GONE);
                holder.tripCost.setVisibility(View.GONE);
                holder.status.setText(R.string.cancelled);
                holder.status.setTextColor(PayaApplication.getApp().getResources().getColor(R.color.app_red));
                holder.click_list_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getCurrData(tripDetail.get(position).getPaya_id());
                    }
                });
            } else if (tripDetail.get(position).getTrip_status().equals("ACCEPTED")) {
                holder.rupees_icon.setVisibility(View.GONE);
                holder.tripCost.setVisibility(View.GONE);
                holder.status.setText(context.getString(R.string.booking_confirmed));
                holder.status.setTextColor(PayaApplication.getApp().getResources().getColor(R.color.app_green));
                holder.click_list_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getCurrData(tripDetail.get(position).getPaya_id());
                    }
                });
            } else if (tripDetail.get(position).getTrip_status().equals("Rating Pending")) {
                holder.rupees_icon.setVisibility(View.GONE);
                holder.tripCost.setVisibility(View.GONE);
                // The provider rating decides the label: 4 shows completed and 0 shows the rating
                // pending text. The rating must be non-null for intValue to be called.
                if (tripDetail.get(position).getRatingforprovider().intValue() > 0) {
                    holder.status.setText(R.string.completed);
                } else {
                    holder.status.setText(context.getString(R.string.rating_pending));
                }
                holder.status.setTextColor(PayaApplication.getApp().getResources().getColor(R.color.app_green));
                holder.click_list_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getCurrData(tripDetail.get(position).getPaya_id());
                    }
                });
            } else {
                // An unlisted status sets no text, colour or cost visibility, so those stay as the
                // recycled holder last had them, but the row still opens the trip detail.
                holder.click_list_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getCurrData(tripDetail.get(position).getPaya_id());
                    }
                });
            }
        }
        // The vehicle is looked up by the trip's vehicle id. A missing entry gives null, and the
        // vehicle number and image are then cleared below.
        Vehicle vehicle1 = vehicle.get(tripDetail.get(position).getVehicle_id());
        // The block stops at the first exception. If the type lookup throws or returns null, date,
        // time and cost are not set for this bind and keep the holder's earlier values. The model
        // image URL is PayaConstants.MODEL_URL followed by the type's image_url.
        try {
            TypeEntity typeEntity = DatabaseService.getTypeByName(tripDetail.get(position).getVehicle_model());
            Glide.with(context).load(PayaConstants.MODEL_URL + typeEntity.getImage_url()).
                    dontAnimate().into(holder.model_img);
            holder.tripDate.setText(tripDetail.get(position).getDeparture());
            holder.tripTime.setText(tripDetail.get(position).getPickup_time());
            // Two fixed decimals: a rate of 1250 becomes "1250.00" and 99.5 becomes "99.50". If
            // the conversion throws, the cost text keeps its earlier value.
            DecimalFormat decimalFormat1 = new DecimalFormat("0.00");
            Double amount = Double.valueOf(tripDetail.get(position).getPackage_rate());
            holder.tripCost.setText(decimalFormat1.format(amount) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset to visible on every bind because the point_to_point case below hides it. Holders
        // are recycled, so without this reset a later row could stay hidden.
        holder.pack_local.setVisibility(View.VISIBLE);
        // Trip type chooses the label and what fills the from and to fields. Drop, round, one-way
        // and multi trips use city names, point_to_point local rentals use pickup and drop
        // addresses, and other local rentals use the package name. An unlisted type sets neither
        // field, so the holder's earlier text stays.
        if (tripDetail.get(position).getTrip_type().equals("OUT_STATION_DROP")) {
            holder.trip_type.setText(R.string.drop);
            holder.source.setText(tripDetail.get(position).getFrom_city());
            holder.destination.setText(tripDetail.get(position).getTo_city());
        } else if (tripDetail.get(position).getTrip_type().equals("OUT_STATION_ROUND")) {
            holder.trip_type.setText(R.string.round_trip);
            holder.source.setText(tripDetail.get(position).getFrom_city());
            holder.destination.setText(tripDetail.get(position).getTo_city());

        } else if (tripDetail.get(position).getTrip_type().equals("LOCAL_RENTAL")) {
            if (tripDetail.get(position).getSource().equals("point_to_point")) {
                holder.trip_type.setText(context.getString(R.string.point_to_point));
                holder.source.setText(tripDetail.get(position).getPickup_location().getAddress());
                holder.destination.setText(tripDetail.get(position).getDrop_location().getAddress());
                holder.pack_local.setVisibility(View.GONE);

            } else {
                holder.trip_type.setText(R.string.local_rental_trip);
                holder.source.setText(tripDetail.get(position).getFrom_city());
                holder.destination.setText(tripDetail.get(position).getPackage_name());
            }

        } else if (tripDetail.get(position).getTrip_type().equals("ONE_WAY_TRIP")) {
            holder.trip_type.setText(R.string.one_way_trip);
            holder.source.setText(tripDetail.get(position).getFrom_city());
            holder.destination.setText(tripDetail.get(position).getTo_city());
        } else if (tripDetail.get(position).getTrip_type().equals("OUT_STATION_MULTI")) {
            StringBuilder stringBuilder = new StringBuilder();
            holder.trip_type.setText(R.string.multi_trip);
            holder.source.setText(tripDetail.get(position).getFrom_city());
            // Replaces the shared destination field with this row's list. A null list fails on
            // size() inside the try below.
            destination = tripDetail.get(position).getDestinationList();

            try {
                // The check i != size is true for every index inside the loop, so a comma follows
                // each city. The length cut after the loop then removes the last one; for example,
                // [Pune, Goa] builds "Pune,Goa," and ends as "Pune,Goa".
                for (int i = 0; i < (destination.size()); i++) {
                    stringBuilder.append(destination.get(i));
                    if (i != destination.size()) {
                        stringBuilder.append(",");
                    }
                }
                // drop the trailing comma
                stringBuilder.setLength(stringBuilder.length() - 1);
                holder.destination.setText(stringBuilder.toString());
            } catch (Exception e) {
                // An empty list makes the new length -1, which throws. The catch reports it to
                // FirebaseCrash, and the destination text keeps its previous value.
                FirebaseCrash.report(e);
            }
        }
        // The trip id shown here is the same value a tap sends to getCurrData.
        holder.payaId.setText(tripDetail.get(position).getPaya_id());

        if (vehicle1 != null) {
            // The number is set before the image load, so a failed load below still leaves the
            // number shown.
            holder.vehicleNo.setText(vehicle1.getVehicleNumber());

            try {
                // The photo URL is PayaConstants.FULL_IMAGE_URL followed by the vehicle image's
                // URL. A failure here is only printed.
                Glide.with(context).load(PayaConstants.FULL_IMAGE_URL + vehicle1.getImage().getImageUrl()).
                        dontAnimate().into(holder.imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Both are cleared because holders are recycled. Without this, a row with no vehicle
            // would show the previous row's number and photo.
            holder.vehicleNo.setText("");
            holder.imageView.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null trip list counts as empty, so no rows are bound.
        return tripDetail != null ? tripDetail.size() : 0;
    }

    /**
     * Each view is looked up by id once per holder. Its own onClick does nothing, so row taps take
     * effect only through the click_list_detail listener set in onBindViewHolder.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tripDate;
        public TextView tripTime;
        public TextView cost;
        public TextView tripCost;
        public TextView payaId;
        public TextView source;
        public TextView pack_local;
        public TextView destination;
        public TextView vehicleNo;
        public TextView status_view;
        public TextView status;
        public CircleImageView imageView;
        LinearLayout to_view;
        public TextView trip_type;
        LinearLayout click_list_detail;
        ImageView model_img;
        ImageView rupees_icon;
        RecyclerView vertical_recycler_view;

        public ItemViewHolder(View itemView) {
            super(itemView);
            status = itemView.findViewById(R.id.status);
            tripDate = itemView.findViewById(R.id.date);
            tripTime = itemView.findViewById(R.id.time);
            tripCost = itemView.findViewById(R.id.cost);
            payaId = itemView.findViewById(R.id.paya_id);
            source = itemView.findViewById(R.id.from);
            pack_local = itemView.findViewById(R.id.pack_local);
            destination = itemView.findViewById(R.id.to);
            vehicleNo = itemView.findViewById(R.id.vehicle_no);
            status_view = itemView.findViewById(R.id.status_view);
            imageView = itemView.findViewById(R.id.car_image);
            to_view = itemView.findViewById(R.id.to_view);
            trip_type = itemView.findViewById(R.id.trip_type);
            click_list_detail = itemView.findViewById(R.id.click_list_detail);
            model_img = itemView.findViewById(R.id.model_img);
            rupees_icon = itemView.findViewById(R.id.rupees_icon);
            vertical_recycler_view = itemView.findViewById(R.id.vertical_recycler_view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Requests the full trip for a trip id. On success it parses the "data" object into
     * TripDetail, takes the first entry of its trip list, and passes it under the key "paya_id" to
     * a new DriverTripDetailPage shown through FragmentFactory. The adapter's context is cast to
     * BaseActivity, so it must be one. onFailure does nothing, so a failed request opens no page.
     */
    public void getCurrData(String param) {
        TripServiceHandler.getInstance().getTripByPayaId(param, new ServerCallbackListener() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                TripDetail triplist = CommonFunction.getObjectFromJSON(jsonObject.get("data").getAsJsonObject(), TripDetail.class);
                Bundle bundle_driver = new Bundle();
                // The entry is cast to Serializable for the bundle, so its class must implement
                // Serializable or the cast throws.
                bundle_driver.putSerializable("paya_id", (Serializable) triplist.getTriplist().get(0));
                DriverTripDetailPage driverTripDetailPage = new DriverTripDetailPage();
                driverTripDetailPage.setArguments(bundle_driver);
                FragmentFactory.addFragment((BaseActivity) context, driverTripDetailPage);
            }

            @Override
            public void onFailure(String errorMessage) {
            }
        });
    }

    /**
     * Lists the cities of a multi-city route, one row each. As a non-static inner class, it can
     * only be created through an instance of the outer adapter, and it keeps its own context and
     * lists.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {
        List<String> getCity;
        Context context;
        List<getTripDetail> tripDetail_multi;

        public HorizontalAdapter(List<String> getCity, List<getTripDetail> tripDetail_multi, Context context) {
            this.getCity = getCity;
            this.context = context;
            this.tripDetail_multi = tripDetail_multi;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.trip_history_multi_city, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.city_name.setText(getCity.get(position));
            // Row 0 shows the layout's original pointer icon and every later row shows the plus
            // icon; three cities show pointer, plus, plus.
            if (position != 0) {
                holder.imageview.setImageDrawable(context.getResources().getDrawable(R.drawable.cab_booking_plus_icon));
            } else {
                holder.imageview.setImageDrawable(holder.pointerIcon);
            }
        }

        @Override
        public int getItemCount() {
            // There is no null check here, unlike the outer adapter, so getCity must be non-null.
            return getCity.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageview;
            TextView city_name;
            Drawable pointerIcon;

            public MyViewHolder(View view) {
                super(view);
                imageview = view.findViewById(R.id.from_pointer);
                // The drawable is captured before any bind replaces the image. This lets position
                // 0 restore the original pointer even when this holder was earlier bound to a
                // later row.
                pointerIcon = imageview.getDrawable();
                city_name = view.findViewById(R.id.to);
            }
        }
    }
}
