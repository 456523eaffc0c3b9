/*
 * Shows a list of city names, one text view with a city icon per row. Tapping a row passes that
 * city to CitiesFragment, first to addCityToRecent and then to onCitySelected. The adapter keeps
 * the caller's list by reference and renders a null list as zero rows.
 */
package com.driver.mobility.paya.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.common.operation.CommonFunction;

import java.util.ArrayList;

public class TopCitiesAdapter extends RecyclerView.Adapter<TopCitiesAdapter.MyViewHolder> {
    private CitiesFragment citiesFragment;
    private LayoutInflater inflater;
    /**
     * May be null; getItemCount treats null as empty, so no row is bound in that case.
     */
    private ArrayList<String> top20City;
    private Context context;

    TopCitiesAdapter(Context context, CitiesFragment citiesFragment, ArrayList<String> top20City) {
        this.top20City = top20City;
        this.inflater = LayoutInflater.from(context);
        this.citiesFragment = citiesFragment;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.layout_item_recent_search, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        myViewHolder.tvCity.setText(top20City.get(i));
        // The city is read at click time from the holder's current position, so recycled rows
        // report the city they show now.
        myViewHolder.tvCity.setOnClickListener(v -> {
            String city = top20City.get(myViewHolder.getAdapterPosition());
            citiesFragment.addCityToRecent(city);
            citiesFragment.onCitySelected(city);
        });
        // The icon is set again on every bind and then tinted gray2, so recycled rows always show
        // the same drawable and color.
        myViewHolder.tvCity.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.ic_location_city), null, null, null);
        CommonFunction.setTextViewDrawableColor(myViewHolder.tvCity, R.color.gray2);
    }

    @Override
    public int getItemCount() {
        return top20City != null ? top20City.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvCity;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCity = itemView.findViewById(R.id.tv_city);
        }
    }

}
