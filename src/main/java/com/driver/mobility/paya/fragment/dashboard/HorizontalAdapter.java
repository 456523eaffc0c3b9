/*
 * Renders a horizontal trip timeline in which item 0 shows the pickup location, items 1 to n show
 * the cities from the list in order, and the item at index n is styled as the trip end. Each
 * holder keeps the text and drawables its layout had when it was inflated, so a recycled view that
 * once showed the start can be put back to the plain city look.
 */
package com.driver.mobility.paya.fragment.dashboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.driver.mobility.paya.R;

import java.util.List;

public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

    private List<String> getCity;
    private Context context;
    private String pick_up_location;

    /**
     * Defaults are captured in the constructor, before any binding changes the views, so they
     * always hold the inflated layout's own text and images.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView  imageview,leftline,rightline;
         TextView  text,city_name;
        final CharSequence defaultText;
        final Drawable defaultLeftline, defaultImage;
        MyViewHolder(View view) {
            super(view);
            imageview = (ImageView) view.findViewById(R.id.imageview);
            leftline = (ImageView) view.findViewById(R.id.leftline);
            rightline = (ImageView) view.findViewById(R.id.rightline);
            text = (TextView) view.findViewById(R.id.text);
            city_name=(TextView)view.findViewById(R.id.city_name);
            defaultText = text.getText();
            defaultLeftline = leftline.getDrawable();
            defaultImage = imageview.getDrawable();
        }


    }


    HorizontalAdapter(List<String> getCity, Context applicationContext, String pick_up_location) {
        this.getCity = getCity;
        this.context = applicationContext;
        this.pick_up_location = pick_up_location;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.horizontal_recyclerview_multi, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The first item is the pickup location, the rest are the trip's cities
        holder.city_name.setText(position==0?pick_up_location:getCity.get(position-1));
        // The right connector is made visible again on every bind, because the end item hides it
        // and its holder may later be reused for a middle item.
        holder.rightline.setVisibility(View.VISIBLE);
        // Both branches set text, left line and image, so a reused holder keeps nothing from its
        // previous position.
        if(position==0) {
            holder.text.setText(context.getString(R.string.start_city));
            holder.leftline.setImageDrawable(context.getResources().getDrawable(R.drawable.line_white));
            holder.imageview.setImageDrawable(holder.defaultImage);
        }else{
            holder.text.setText(holder.defaultText);
            holder.leftline.setImageDrawable(holder.defaultLeftline);
            holder.imageview.setImageDrawable(context.getResources().getDrawable(R.drawable.circl_grey));
        }
        // The end check runs after the start/middle branch and overrides it; with 2 cities the
        // positions are 0, 1 and 2, and position 2 is the end. With an empty list, position 0 is
        // both start and end: it gets the end text and pink image but keeps the white left line.
        if(position==getCity.size()) {
            holder.text.setText(context.getString(R.string.trip_ends));
            holder.rightline.setVisibility(View.GONE);
            holder.imageview.setImageDrawable(context.getResources().getDrawable(R.drawable.circl_pink));
        }
    }


    @Override
    public int getItemCount() {
        // One extra item for the pickup location that comes before the cities.
        return getCity.size()+1;
    }
}
