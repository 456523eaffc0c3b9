/*
 * Lists city names in a RecyclerView and passes a tapped city to the owning CitiesFragment, which
 * first adds it to recent cities and then receives it as the selection. updateList swaps in a new
 * list and redraws every row.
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

public class AllCityAdapter extends RecyclerView.Adapter<AllCityAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private CitiesFragment citiesFragment;
    private ArrayList<String> cityList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_city_name;

        public MyViewHolder(View view) {
            super(view);
            tv_city_name = (TextView) view.findViewById(R.id.tv_city_name);
        }
    }

    /**
     * Only cityList is kept; the context is used just to get the inflater.
     */
    AllCityAdapter(Context context, CitiesFragment citiesFragment, ArrayList<String> cityList, ArrayList<String> cityListOrg) {
        this.citiesFragment = citiesFragment;
        this.cityList = cityList;
        inflater = LayoutInflater.from(context);
    }


    /**
     * The given list is stored as is, not copied, and every row is rebound.
     */
    public void updateList(ArrayList<String> list) {
        cityList = list;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.raw_city_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        holder.tv_city_name.setText(cityList.get(position));
        holder.tv_city_name.setOnClickListener(view -> {
            // The position is read at tap time so it matches the current list after updateList; it
            // is NO_POSITION while the row is being removed or laid out, and such taps are
            // dropped.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            String selectedCity = cityList.get(adapterPosition);
            citiesFragment.addCityToRecent(selectedCity);
            citiesFragment.onCitySelected(selectedCity);
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return cityList != null ? cityList.size() : 0;
    }

}
