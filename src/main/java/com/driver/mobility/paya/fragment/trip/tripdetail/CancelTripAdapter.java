/*
 * Shows cancel reasons as rows of a radio button plus label and keeps at most one row checked
 * across the list. A tap on a row's button records that row's position and text, then rebinds
 * every row so only the tapped one stays checked. The chosen text is left in the static
 * resaon_value for other code to read.
 */
package com.driver.mobility.paya.fragment.trip.tripdetail;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.driver.mobility.paya.R;

public class CancelTripAdapter extends RecyclerView.Adapter<CancelTripAdapter.MyViewHolder> {
    public String[] cancel_reason_data;
    /**
     * Static, so one value is shared by every adapter instance and outlives the list. The cancel
     * dialog sets it to "" when it opens; a tapped radio button sets it to that reason's text.
     */
    public static String resaon_value = "";

    /**
     * Position of the checked row; -1 matches no row, so on the first bind every radio button
     * starts unchecked.
     */
    private int lastCheckedPosition = -1;

    public CancelTripAdapter(String[] cancel_reason_data) {
        this.cancel_reason_data = cancel_reason_data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(parent.getContext(), R.layout.cancel_trip_reason_row_item, null);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.txt_reason.setText(cancel_reason_data[position]);

        // Set on every bind, not only when true, because a recycled view still carries the checked
        // state of the row it showed before.
        holder.radioButton.setChecked(position == lastCheckedPosition);

    }

    @Override
    public int getItemCount() {
        return cancel_reason_data.length;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        protected RadioButton radioButton;
        private TextView txt_reason;

        public MyViewHolder(View itemView) {
            super(itemView);

            radioButton = (RadioButton) itemView.findViewById(R.id.radio_reason);
            txt_reason = (TextView) itemView.findViewById(R.id.reason);


            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the row this holder shows now, since one holder is
                    // reused for many rows as the list scrolls.
                    lastCheckedPosition = getAdapterPosition();
                    resaon_value = txt_reason.getText().toString();
                    Log.v("CancelTripAdapter", "!");
                    // Rebinds all rows so the previously checked button is cleared by the
                    // comparison in onBindViewHolder.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
