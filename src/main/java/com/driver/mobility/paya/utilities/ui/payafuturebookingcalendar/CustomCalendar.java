/*
 * Draws one month as a header row, a weekday row and a six-row grid of day cells, and keeps marked
 * dates in two maps keyed by a "yyyyMMdd" string built from the parsed date. addAnEvent fills both
 * maps and redraws. onDraw looks each visible day up in counts to choose its circle and label.
 * onTouchEvent maps a tap onto the same geometry as onDraw, then either moves the month field and
 * redraws or passes that day's list to showEvents. Marks are keyed by full date, so marks for
 * months not on screen stay stored and appear once the user moves there.
 */
package com.driver.mobility.paya.utilities.ui.payafuturebookingcalendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.design.widget.BottomSheetDialog;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.driver.mobility.paya.utilities.ui.payafuturebookingcalendar.dao.EventData;
import com.driver.mobility.paya.utilities.ui.payafuturebookingcalendar.dao.dataAboutDate;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Month calendar that marks the dates given to addAnEvent with a filled circle (and the event
 * count when above one). It opens on the current month; tapping the left or right end of the
 * header goes a month back or forward, and tapping a marked date shows its events in a bottom
 * sheet.
 */
public class CustomCalendar extends View {
    private static final int MARK_COLOR = 0xFF3F51B5;

    /**
     * Summed counts per date key. A key that is present with any value, even 0, makes the date
     * draw as marked.
     */
    private final Map<String, Integer> counts = new HashMap<>();
    /**
     * Event lists per date key, filled in step with counts and read only when a marked cell is
     * tapped.
     */
    private final Map<String, ArrayList<EventData>> events = new HashMap<>();
    private final SimpleDateFormat eventFormat = new SimpleDateFormat("d-MMM-yyyy", Locale.ENGLISH);
    /**
     * Normalised key form: spellings that parse to the same day, such as a day with or without a
     * leading zero, end up on one key.
     */
    private final SimpleDateFormat keyFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
    /**
     * First day of the shown month. Holding day 1 keeps month.add from clamping when moving
     * between months of different length, and lets DAY_OF_WEEK give the column of day 1.
     */
    private final Calendar month = Calendar.getInstance();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public CustomCalendar(Context context) {
        this(context, null);
    }

    public CustomCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        month.set(Calendar.DAY_OF_MONTH, 1);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Marks a date given as "d-MMM-yyyy" (English month, e.g. "5-Mar-2024"). Calls for the same
     * date add up their counts and events. A date in another form is logged and skipped.
     */
    public void addAnEvent(String date, int count, ArrayList<EventData> eventList) {
        String key;
        try {
            // Reformatting the parsed date keeps these keys equal to the ones onDraw and
            // onTouchEvent build from Calendar values.
            key = keyFormat.format(eventFormat.parse(date));
        } catch (ParseException e) {
            Log.w("CustomCalendar", "Unreadable date " + date);
            return;
        }
        Integer old = counts.get(key);
        counts.put(key, (old == null ? 0 : old) + count);
        if (!events.containsKey(key)) {
            events.put(key, new ArrayList<EventData>());
        }
        // eventList must not be null: addAll would throw after the count has already been updated.
        events.get(key).addAll(eventList);
        invalidate();
    }

    private float headerHeight() {
        return 48 * density;
    }

    private float weekRowHeight() {
        return 28 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is resolved first because the height depends on it: each of the six rows gets a
        // square cell one seventh of the width. At density 2 with 640 px width, a cell is about
        // 91.4 px and the height is 96 + 56 + 548.6, truncated to 700 px.
        int width = resolveSize((int) (320 * density), widthMeasureSpec);
        float cell = width / 7f;
        int height = (int) (headerHeight() + weekRowHeight() + 6 * cell);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private float cellHeight() {
        // Uses the actual height, so rows stretch or shrink if the parent imposes another height.
        // onTouchEvent uses the same value, so taps still match the drawn cells.
        return (getHeight() - headerHeight() - weekRowHeight()) / 6f;
    }

    /** Column of the first day of the shown month, Sunday first. */
    private int firstColumn() {
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so this gives 0 to 6. A month starting
        // on a Wednesday (4) starts in column 3.
        return month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = cellHeight();

        paint.setColor(0xFF212121);
        paint.setTextSize(18 * density);
        float headerY = headerHeight() / 2f + 6 * density;
        canvas.drawText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()), getWidth() / 2f, headerY, paint);
        // The arrows are centred in the first and last seventh of the width, the same bands
        // onTouchEvent treats as back and forward.
        canvas.drawText("\u2039", cellW / 2f, headerY, paint);
        canvas.drawText("\u203A", getWidth() - cellW / 2f, headerY, paint);

        paint.setTextSize(12 * density);
        paint.setColor(0xFF757575);
        // The array is indexed by the Calendar weekday constants and slot 0 is unused, hence the
        // SUNDAY + c offset below.
        String[] weekdays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        for (int c = 0; c < 7; c++) {
            canvas.drawText(weekdays[Calendar.SUNDAY + c], cellW * c + cellW / 2f, headerHeight() + weekRowHeight() / 2f + 4 * density, paint);
        }

        Calendar today = Calendar.getInstance();
        Calendar day = (Calendar) month.clone();
        int first = firstColumn();
        int last = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= last; d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            // With first column 3, day 10 gives index 12, which is column 5 of row 1. Six rows
            // always suffice: day 31 starting from column 6 reaches index 36, row 5.
            int index = first + d - 1;
            float cx = cellW * (index % 7) + cellW / 2f;
            float cy = headerHeight() + weekRowHeight() + cellH * (index / 7) + cellH / 2f;
            float radius = Math.min(cellW, cellH) / 2f * 0.8f;
            Integer count = counts.get(keyFormat.format(day.getTime()));
            boolean isToday = day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
            // A marked day is filled even when it is today. The outline for today is drawn only on
            // unmarked days.
            if (count != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(MARK_COLOR);
                canvas.drawCircle(cx, cy, radius, paint);
            } else if (isToday) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1.5f * density);
                paint.setColor(MARK_COLOR);
                canvas.drawCircle(cx, cy, radius, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(count != null ? 0xFFFFFFFF : 0xFF212121);
            paint.setTextSize(14 * density);
            canvas.drawText(String.valueOf(d), cx, cy + 5 * density, paint);
            // A single event shows no number. Larger counts are written small near the bottom of
            // the circle.
            if (count != null && count > 1) {
                paint.setTextSize(9 * density);
                canvas.drawText(String.valueOf(count), cx, cy + radius - 2 * density, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on ACTION_DOWN makes the view receive the matching ACTION_UP, where the
        // tap is handled.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        float cellW = getWidth() / 7f;
        // A tap in the middle of the header, on the month name, is consumed with no effect.
        if (y < headerHeight()) {
            if (x < cellW) {
                month.add(Calendar.MONTH, -1);
                invalidate();
            } else if (x > getWidth() - cellW) {
                month.add(Calendar.MONTH, 1);
                invalidate();
            }
            return true;
        }
        float gridY = y - headerHeight() - weekRowHeight();
        // Taps on the weekday row end here and do nothing.
        if (gridY < 0) {
            return true;
        }
        // Inverse of the placement in onDraw. d falls outside 1 to month length for the blank
        // cells before day 1 and after the last day, and those taps are ignored.
        int index = (int) (gridY / cellHeight()) * 7 + (int) (x / cellW);
        int d = index - firstColumn() + 1;
        if (d >= 1 && d <= month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            Calendar day = (Calendar) month.clone();
            day.set(Calendar.DAY_OF_MONTH, d);
            ArrayList<EventData> list = events.get(keyFormat.format(day.getTime()));
            // Only dates that went through addAnEvent have a list.
            if (list != null) {
                showEvents(day, list);
            }
        }
        return true;
    }

    /**
     * Builds one text block: the date in the form addAnEvent accepts, then for each section a
     * blank line, its heading and one "title: subject" line per entry. A section with null data
     * shows only its heading. Each tap creates a new sheet.
     */
    private void showEvents(Calendar day, ArrayList<EventData> list) {
        StringBuilder text = new StringBuilder(eventFormat.format(day.getTime()));
        for (EventData eventData : list) {
            text.append("\n\n").append(eventData.getSection());
            if (eventData.getData() != null) {
                for (dataAboutDate line : eventData.getData()) {
                    text.append("\n").append(line.getTitle()).append(": ").append(line.getSubject());
                }
            }
        }
        TextView content = new TextView(getContext());
        int pad = (int) (16 * density);
        content.setPadding(pad, pad, pad, pad);
        content.setText(text);
        BottomSheetDialog sheet = new BottomSheetDialog(getContext());
        sheet.setContentView(content);
        sheet.show();
    }
}
