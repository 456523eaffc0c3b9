/*
 * Shows a driver's past trips as a RecyclerView list, with one row per entry in the trip list of
 * the TripDetail given to the constructor. onCreateViewHolder inflates a row and ItemViewHolder
 * looks up its views once, then onBindViewHolder fills them from the trip at that position. Trips
 * with status "Completed" or "Rating Pending" are filled in the same way, and any other status
 * hides the row's main block. Each row's vehicle is fetched from getVehicles() by the trip's
 * vehicle id, and its image is loaded with Glide. getItemCount reads the same trip list, so the
 * row count and the bound data always come from one TripDetail.
 */
package com.driver.mobility.paya.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.driver.mobility.paya.R;
import com.driver.mobility.paya.common.constants.PayaConstants;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.models.models.trip.TripDetail;
import com.driver.mobility.paya.models.models.trip.getTripDetail;
import com.driver.mobility.paya.models.models.vehicle.Vehicle;
import com.driver.mobility.paya.utilities.ui.components.CircleImageView;
import com.driver.mobility.paya.utils.Permission;

public class RadingAdapterDriverApp extends RecyclerView.Adapter<RadingAdapterDriverApp.ItemViewHolder> {

    /**
     * Can be null, in which case getItemCount reports zero rows and onBindViewHolder is never
     * reached.
     */
    TripDetail tripDetail;
    /**
     * Used to resolve the row's string resources and as the Glide request context.
     */
    private Context context;
    private String upcomming;

    public RadingAdapterDriverApp(Context mContext, TripDetail tripDetail1, String up) {
        tripDetail = tripDetail1;
        context = mContext;
        upcomming = up;

    }

    private static final String TAG = "RadingAdapterDriverApp";

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView adds the row to the parent
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rating_adapter_driver_app, parent, false);
        return new ItemViewHolder(v);



    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Every exception raised while binding is printed and swallowed, for example a missing
        // vehicle or an empty destination list. The row then keeps whatever was set before the
        // failure and shows old values in the rest.
        try {
            // Holders are recycled, so these four visibilities are reset on every bind. Without
            // the reset, a row last used for a LOCAL_RENTAL trip would keep to_view hidden, and
            // one last used for an unlisted status would keep click_list_detail gone.
            holder.click_list_detail.setVisibility(View.VISIBLE);
            holder.rating_driver.setVisibility(View.VISIBLE);
            holder.to_view.setVisibility(View.VISIBLE);
            holder.pack_local.setVisibility(View.GONE);
            // The match is exact and case-sensitive: "completed" would fall through to the final
            // else and hide the row.
            if (tripDetail.getTriplist().get(position).getTrip_status().equals("Completed")) {
                holder.status.setText(context.getString(R.string.completed));
                // Trips whose source is "bookMy" get a gray marker and no rating. All others get a
                // red marker and a rating text.
                if(tripDetail.getTriplist().get(position).getSource().equals("bookMy")){
                    holder.status_view.setBackgroundResource(R.drawable.custom_circle_gray);
                    holder.rating_driver.setVisibility(View.GONE);
                }else {
                    holder.status_view.setBackgroundResource(R.drawable.custom_circle_red);
                    // A rating of zero or below shows as "0/5". Any positive value is passed
                    // through Permission.round with 1 and then suffixed with "/5".
                    if (tripDetail.getTriplist().get(position).getRating_driver() <= 0) {
                        holder.rating_driver.setText("0/5");
                    } else {
                        holder.rating_driver.setText(Permission.round(tripDetail.getTriplist().get(position).getRating_driver(), 1) + "/5");
                    }
                }

                holder.status.setTextColor(PayaApplication.getApp().getResources().getColor(R.color.app_green));
                holder.tripDate.setText(tripDetail.getTriplist().get(position).getDeparture());
                holder.tripTime.setText(tripDetail.getTriplist().get(position).getPickup_time());
                holder.tripCost.setText(tripDetail.getTriplist().get(position).getPackage_rate());
                // Only these four type strings set trip_type. Any other type leaves the text a
                // recycled view already held.
                if (tripDetail.getTriplist().get(position).getTrip_type().equals("OUT_STATION_DROP")) {
                    holder.trip_type.setText(context.getString(R.string.drop));
                }else if (tripDetail.getTriplist().get(position).getTrip_type().equals("OUT_STATION_ROUND")) {
                    holder.trip_type.setText(context.getString(R.string.round_trip));
                }else if (tripDetail.getTriplist().get(position).getTrip_type().equals("LOCAL_RENTAL")) {
                    // Local rentals have no destination, so the "to" block is swapped for the
                    // package name.
                    holder.trip_type.setText(context.getString(R.string.local_rental));
                    holder.to_view.setVisibility(View.GONE);
                    holder.pack_local.setVisibility(View.VISIBLE);
                    holder.pack_local.setText(tripDetail.getTriplist().get(position).getPackage_name());
                }else if (tripDetail.getTriplist().get(position).getTrip_type().equals("ONE_WAY_TRIP")) {
                    holder.trip_type.setText(context.getString(R.string.one_way));
                }
                holder.payaId.setText(tripDetail.getTriplist().get(position).getPaya_id());
                holder.source.setText(tripDetail.getTriplist().get(position).getFrom_city());
                // This compares against the string form of PayaConstants.TRIP_TYPE.OUT_STATION,
                // ignoring case. Such trips show the first entry of their destination list, and an
                // empty list throws into the outer catch, leaving the vehicle fields unset.
                if (tripDetail.getTriplist().get(position).getTrip_type().equalsIgnoreCase(PayaConstants.TRIP_TYPE.OUT_STATION.toString())) {
                    holder.destination.setText(tripDetail.getTriplist().get(position).getDestinationList().get(0));
                } else {
                    holder.destination.setText(tripDetail.getTriplist().get(position).getTo_city());
                }
                // If no vehicle matches the id, vehicle is null. The Glide call below then fails
                // inside its own catch, but getVehicleNumber throws to the outer catch.
                Vehicle vehicle=tripDetail.getVehicles().get(tripDetail.getTriplist().get(position).getVehicle_id());
                // The image load has its own try so that a missing image does not stop the vehicle
                // number from being set.
                try {
                    Glide.with(context).load(PayaConstants.FULL_IMAGE_URL + vehicle.getImage().getImageUrl()).dontAnimate().into(holder.imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.vehicle_no.setText(vehicle.getVehicleNumber());

            } else if (tripDetail.getTriplist().get(position).getTrip_status().equals("Rating Pending")) {
                holder.status.setText(context.getString(R.string.completed));

                if(tripDetail.getTriplist().get(position).getSource().equals("bookMy")){
                    holder.status_view.setBackgroundResource(R.drawable.custom_circle_gray);
                    holder.rating_driver.setVisibility(View.GONE);
                }else {
                    holder.status_view.setBackgroundResource(R.drawable.custom_circle_red);
                    if (tripDetail.getTriplist().get(position).getRating_driver() <= 0) {
                        holder.rating_driver.setText("0/5");
                    } else {
                        holder.rating_driver.setText(Permission.round(tripDetail.getTriplist().get(position).getRating_driver(), 1) + "/5");
                    }
                }
                holder.status.setTextColor(PayaApplication.getApp().getResources().getColor(R.color.app_green));

                holder.tripDate.setText(tripDetail.getTriplist().get(position).getDeparture());
                holder.tripTime.setText(tripDetail.getTriplist().get(position).getPickup_time());
                holder.tripCost.setText(tripDetail.getTriplist().get(position).getPackage_rate());
                if (tripDetail.getTriplist().get(position).getTrip_type().equals("OUT_STATION_DROP")) {
                    holder.trip_type.setText(context.getString(R.string.drop));
                }else if (tripDetail.getTriplist().get(position).getTrip_type().equals("OUT_STATION_ROUND")) {
                    holder.trip_type.setText(context.getString(R.string.round_trip));
                }else if (tripDetail.getTriplist().get(position).getTrip_type().equals("LOCAL_RENTAL")) {
                    holder.trip_type.setText(context.getString(R.string.local_rental));
                    holder.to_view.setVisibility(View.GONE);
                    holder.pack_local.setVisibility(View.VISIBLE);
                    holder.pack_local.setText(tripDetail.getTriplist().get(position).getPackage_name());
                }else if (tripDetail.getTriplist().get(position).getTrip_type().equals("ONE_WAY_TRIP")) {
                    holder.trip_type.setText(context.getString(R.string.one_way));
                }
                holder.payaId.setText(tripDetail.getTriplist().get(position).getPaya_id());
                holder.source.setText(tripDetail.getTriplist().get(position).getFrom_city());
                if (tripDetail.getTriplist().get(position).getTrip_type().equalsIgnoreCase(PayaConstants.TRIP_TYPE.OUT_STATION.toString())) {
                    holder.destination.setText(tripDetail.getTriplist().get(position).getDestinationList().get(0));
                } else {
                    holder.destination.setText(tripDetail.getTriplist().get(position).getTo_city());
                }

                Vehicle vehicle= tripDetail.getVehicles().get(tripDetail.getTriplist().get(position).getVehicle_id());
                try {
                    Glide.with(context).load(PayaConstants.FULL_IMAGE_URL + vehicle.getImage().getImageUrl()).dontAnimate().into(holder.imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                holder.vehicle_no.setText(vehicle.getVehicleNumber());
            } else {
                // Trips with any other status keep the row but hide its detail block, and a log
                // line records this.
                holder.click_list_detail.setVisibility(View.GONE);
                Log.v("list_rate", "empty");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Only a null TripDetail is guarded; a null trip list inside it would still throw here.
        if (tripDetail != null) {
            return tripDetail.getTriplist().size();
        } else {
            return 0;
        }
    }


    /**
     * Holds the row's views so findViewById runs once per inflated row, not once per bind.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView status;
        public TextView tripDate;
        public TextView tripTime;
        public TextView tripCost;
        public TextView payaId;
        public TextView source;
        public TextView pack_local;
        public TextView destination;
        public TextView status_view;
        public CircleImageView imageView;
        public TextView trip_type;
        public TextView vehicle_no;
    /**
     * These three are package-private because only the adapter toggles their visibility and text.
     */
    LinearLayout to_view,click_list_detail;
        TextView rating_driver;

        public ItemViewHolder(View v) {
            super(v);
            status = v.findViewById(R.id.status);
            tripDate = v.findViewById(R.id.date);
            tripTime = v.findViewById(R.id.time);
            tripCost = v.findViewById(R.id.cost);
            payaId = v.findViewById(R.id.paya_id);
            source = v.findViewById(R.id.from);
            pack_local=v.findViewById(R.id.pack_local);
            destination = v.findViewById(R.id.to);
            status_view = v.findViewById(R.id.status_view);
            imageView = v.findViewById(R.id.car_image);
            to_view = v.findViewById(R.id.to_view);
            trip_type =  v.findViewById(R.id.trip_type);
            rating_driver =  v.findViewById(R.id.rating_driver);
            vehicle_no =  v.findViewById(R.id.vehicle_no);
            click_list_detail =  v.findViewById(R.id.click_list_detail);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
