/*
 * Owns the list of days and the selected index. The inner adapter binds each cell from them, and a
 * tap goes through select, which updates the index, rebinds the old and new cells and calls the
 * listener. All days are built once in the constructor, so the range is fixed when build() runs;
 * the listener also hears about scrolls of the strip.
 */
package com.driver.mobility.paya.utilities.ui.horizontalcalendar;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Day picker on a HorizontalCalendarView: one month of days from the start date (today unless
 * set), each shown as weekday, day and month. The start date is selected from the beginning and a
 * listener is told of it as soon as it is set; a tap selects another day. Each day keeps the time
 * of day of the start date.
 */
public class HorizontalCalendar {
    private static final int SELECTED_COLOR = 0xFF3F51B5;

    private final HorizontalCalendarView calendarView;
    private final List<Date> days = new ArrayList<>();
    /**
     * Starts at 0, which is the start date.
     */
    private int selectedPosition;
    private HorizontalCalendarListener calendarListener;

    private HorizontalCalendar(Builder builder) {
        // A HorizontalCalendarView must exist under root with this id, or the cast or setAdapter
        // fails.
        calendarView = (HorizontalCalendarView) builder.root.findViewById(builder.calendarViewId);
        Calendar day = Calendar.getInstance();
        day.setTime(builder.startDate);
        Calendar end = Calendar.getInstance();
        end.setTime(builder.startDate);
        end.add(Calendar.MONTH, 1);
        // Both calendars share the start date's time of day, so end itself is included: starting
        // on 15 January gives 15 January through 15 February, 32 days.
        while (!day.after(end)) {
            days.add(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        calendarView.setAdapter(new DaysAdapter());
        // Scroll offsets are passed on only while a listener is set.
        calendarView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (calendarListener != null) {
                    calendarListener.onCalendarScroll(calendarView, dx, dy);
                }
            }
        });
    }

    public void setCalendarListener(HorizontalCalendarListener calendarListener) {
        this.calendarListener = calendarListener;
        if (calendarListener != null) {
            // Reports the current selection at once, so a new listener learns the day already
            // chosen.
            calendarListener.onDateSelected(days.get(selectedPosition), selectedPosition);
        }
    }

    private void select(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        // Rebinding the previous cell clears its highlight; tapping the selected day again rebinds
        // it and calls the listener again.
        calendarView.getAdapter().notifyItemChanged(previous);
        calendarView.getAdapter().notifyItemChanged(position);
        if (calendarListener != null) {
            calendarListener.onDateSelected(days.get(position), position);
        }
    }

    public static class Builder {
        private final View root;
        private final int calendarViewId;
        /**
         * Defaults to the moment the Builder is created.
         */
        private Date startDate = new Date();

        public Builder(View root, int calendarViewId) {
            this.root = root;
            this.calendarViewId = calendarViewId;
        }

        public Builder startDate(Date startDate) {
            this.startDate = startDate;
            return this;
        }

        public HorizontalCalendar build() {
            return new HorizontalCalendar(this);
        }
    }

    private class DaysAdapter extends RecyclerView.Adapter<DayHolder> {
        @NonNull
        @Override
        public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DayHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(@NonNull DayHolder holder, int position) {
            // The highlight is decided from selectedPosition at bind time.
            holder.bind(days.get(position), position == selectedPosition);
        }

        @Override
        public int getItemCount() {
            return days.size();
        }
    }

    private class DayHolder extends RecyclerView.ViewHolder {
        private final TextView weekday;
        private final TextView dayNumber;
        private final TextView month;

        DayHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout cell = (LinearLayout) itemView;
            float density = context.getResources().getDisplayMetrics().density;
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            // Each cell is 64dp wide and as tall as its three text lines plus 8dp padding on every
            // side.
            cell.setLayoutParams(new RecyclerView.LayoutParams((int) (64 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
            int pad = (int) (8 * density);
            cell.setPadding(pad, pad, pad, pad);
            weekday = addText(cell, 12);
            dayNumber = addText(cell, 20);
            month = addText(cell, 12);
            cell.setOnClickListener(v -> {
                // getAdapterPosition is NO_POSITION while the adapter is updating, and such taps
                // are ignored.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    select(position);
                }
            });
            cell.setOnLongClickListener(v -> {
                int position = getAdapterPosition();
                // With no listener, or when the listener does not handle it, the long press is not
                // consumed.
                return position != RecyclerView.NO_POSITION && calendarListener != null
                        && calendarListener.onDateLongClicked(days.get(position), position);
            });
        }

        private TextView addText(LinearLayout cell, int sp) {
            TextView text = new TextView(cell.getContext());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            text.setGravity(Gravity.CENTER);
            cell.addView(text);
            return text;
        }

        void bind(Date date, boolean selected) {
            // Weekday and month names follow the device locale.
            weekday.setText(new SimpleDateFormat("EEE", Locale.getDefault()).format(date));
            dayNumber.setText(new SimpleDateFormat("d", Locale.getDefault()).format(date));
            month.setText(new SimpleDateFormat("MMM", Locale.getDefault()).format(date));
            int textColor = selected ? Color.WHITE : Color.DKGRAY;
            weekday.setTextColor(textColor);
            dayNumber.setTextColor(textColor);
            month.setTextColor(textColor);
            // Selected cells get white text on the accent colour; the others get dark grey text on
            // a transparent background.
            itemView.setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
        }
    }
}
