/*
 * Shows a list of city strings, one TextView per row. The list passed to the constructor is used
 * directly, so rows show whatever it holds when they are bound or tapped. The click handler reads
 * the holder's current adapter position instead of the bound position. Because of this, a row that
 * has shifted since binding reports the city now at its place.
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

import java.util.ArrayList;

/**
 * Lists recent city names. Tapping a city passes that string to CitiesFragment.onCitySelected.
 */
public class RecentSearchAdapter extends RecyclerView.Adapter<RecentSearchAdapter.MyViewHolder> {
    private ArrayList<String> arr_recentCities;
    private LayoutInflater inflater;
    private CitiesFragment citiesFragment;

    /**
     * The city list can be null; it then yields an empty list.
     */
    RecentSearchAdapter(Context context, CitiesFragment citiesFragment, ArrayList<String> recentCites) {
        this.arr_recentCities = recentCites;
        this.inflater = LayoutInflater.from(context);
        this.citiesFragment = citiesFragment;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_item_recent_search, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.tvCity.setText(arr_recentCities.get(position));
        holder.tvCity.setOnClickListener(v -> {
            // The position is read at tap time because the bind-time position becomes stale after
            // items move.
            String data = arr_recentCities.get(holder.getAdapterPosition());
            RecentSearchAdapter.this.citiesFragment.onCitySelected(data);
        });
    }

    @Override
    public int getItemCount() {
        // A null list is counted as empty, so onBindViewHolder never indexes into it.
        return arr_recentCities != null ? arr_recentCities.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvCity;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvCity = itemView.findViewById(R.id.tv_city);
        }
    }
}
