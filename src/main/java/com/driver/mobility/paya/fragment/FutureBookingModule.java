/*
 * Builds one future availability entry for a vehicle and lists the entries the server already
 * holds for it. The vehicle comes from the arguments under "data_avl". The route, calendar day and
 * time chosen on screen collect in futureBookingModel, which the add_fare button hands to
 * AddFareFutureOneway. Results from the screens this one opens come back through
 * onFragmentPopStackBack: it either fills in the route or sets rate_entered to "yesE" and
 * refetches. Every fetch calls VehicleServiceHandler.Availabilitygetalistbyvehicle, and the inner
 * adapter reads whatever list futureBookingDatesGets_again holds when it binds.
 */
package com.driver.mobility.paya.fragment;

import android.content.Context;
import android.content.Intent;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.activity.ViewFutureBookingActivity;
import com.driver.mobility.paya.bus.BackButtonEvent;
import com.driver.mobility.paya.bus.BackStackManager;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.models.FutureBookingDatesGet;
import com.driver.mobility.paya.models.models.vehicle.FutureBookingModel;
import com.driver.mobility.paya.models.models.vehicle.Vehicle;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.VehicleServiceHandler;
import com.driver.mobility.paya.utilities.ui.common.SnackBarUtility;
import com.driver.mobility.paya.utilities.ui.dialogplus.DialogPlus;
import com.driver.mobility.paya.utilities.ui.dialogplus.OnItemClickListener;
import com.driver.mobility.paya.utilities.ui.dialogplus.ViewHolder;
import com.driver.mobility.paya.utilities.ui.horizontalcalendar.HorizontalCalendar;
import com.driver.mobility.paya.utilities.ui.horizontalcalendar.HorizontalCalendarListener;
import com.driver.mobility.paya.utilities.ui.horizontalcalendar.HorizontalCalendarView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FutureBookingModule extends BaseFragment implements GoogleApiClient.OnConnectionFailedListener {
    public static final String TAG = "FutureBookingModule";
    AppCompatTextView city_name;
    RelativeLayout cityLocLayout;
    LinearLayout triptime_layout, view_future_loc;
    TextView time_text;
    Button add_icon;
    Geocoder geoCoder;
    RecyclerView recy_list;
    HorizontalAdapter horizontalAdapter;
    RelativeLayout future_booking;
    Button save;
    private View fragmentView = null;
    /**
     * Holds the entry being built: the route from the route screen, the date from the add_fare
     * button and the time from the time dialog; the whole object goes to the fare screen.
     */
    FutureBookingModel futureBookingModel = new FutureBookingModel();
    /**
     * Selected day as d-MMM-yyyy text; it stays empty until a calendar day is tapped or
     * long-pressed, so add_fare can store an empty date.
     */
    String date_a = "";
    String time = "";
    private Vehicle vehicleList = new Vehicle();
    /**
     * Rows shown by HorizontalAdapter; it starts empty so the row count is 0 before the first
     * fetch, and each fetch replaces the list rather than changing it.
     */
    List<FutureBookingDatesGet> futureBookingDatesGets_again = new ArrayList<>();
    /**
     * List last fetched for ViewFutureBookingActivity; null until one of the two view buttons gets
     * a successful response.
     */
    List<FutureBookingDatesGet> futureBookingDatesGets;
    /**
     * Day chosen on the calendar, defaulting to the moment the fragment was created; the time
     * dialog prefills from it and checks picks against it.
     */
    Date date_sel = new Date();
    /**
     * Takes only "notE" and "yesE" in this class: it stays "notE" until a result bundle carries
     * rate_entered "yesE", and save does nothing while it is "notE".
     */
    public String rate_entered = "notE";
    /**
     * Last confirmed time in epoch milliseconds; 0 until the first confirm, and the dialog's
     * cancel button resets the picker to it.
     */
    private long selectedTimeMillis;
    List<Place.Field> list = new ArrayList<>();
    private PlacesClient placesClient;

    /**
     * A null bundle leaves the fragment without arguments, so onCreate keeps the default empty
     * Vehicle.
     */
    public static BaseFragment getInstance(Bundle bundle) {
        FutureBookingModule futureBookingModule = new FutureBookingModule();
        if (bundle != null) {
            futureBookingModule.setArguments(bundle);
        }
        return futureBookingModule;
    }

    @Override
    public void onFragmentPopStackBack(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey("from")) {
                String from = bundle.getString("from");
                String to = bundle.getString("to");

                ((TextView) fragmentView.findViewById(R.id.from_city)).setText(from);
                ((TextView) fragmentView.findViewById(R.id.to_city)).setText(to);
                // The model keeps the route so the fare screen receives it and save can check it;
                // save rejects an empty from city.
                futureBookingModel.setFrom_city(from);
                futureBookingModel.setTo_city(to);
                // Shows the fare entry area once a route has been chosen.
                fragmentView.findViewById(R.id.fare_with_location).setVisibility(View.VISIBLE);

            } else if (bundle.get("rate_entered").equals("yesE")) {
                rate_entered = "yesE";
                vehicleList = (Vehicle) bundle.getSerializable("data_avl");
                VehicleServiceHandler.getInstance().Availabilitygetalistbyvehicle(vehicleList.get_id(), new ServerCallbackListener() {
                    @Override
                    public void onSuccess(JsonObject baseResponse) {

                        // Replaces the list the adapter reads on every bind; the adapter is
                        // attached here too, as the first load leaves it off when it finds none.
                        futureBookingDatesGets_again = CommonFunction.getListFromJSONArray(baseResponse.get("data").getAsJsonArray(),
                                FutureBookingDatesGet.class);

                        // A non-empty list replaces the fare area with the list; an empty one
                        // hides the list and its container.
                        if (futureBookingDatesGets_again.size() > 0) {

                            fragmentView.findViewById(R.id.fare_with_location).setVisibility(View.GONE);
                            fragmentView.findViewById(R.id.future_booking).setVisibility(View.VISIBLE);
                            recy_list.setVisibility(View.VISIBLE);
                            recy_list.setAdapter(horizontalAdapter);

                        } else {
                            fragmentView.findViewById(R.id.future_booking).setVisibility(View.GONE);
                            recy_list.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(String baseResponse) {
                        Log.v("baseResponse_future", baseResponse);
                    }
                });
            }
        }
    }

    /**
     * Stops the picked time from falling at or before now. It applies the picker's hour and minute
     * to date_sel and compares the result with the current moment. If the result is later, the
     * picker keeps its values; if not, the picker moves to the current hour and minute. Example:
     * with date_sel on the current day and the clock at 10:30, picking 09:15 moves the picker to
     * 10:30, while on a later day 09:15 stays. The Date parameter is only logged.
     */
    private void setDatePickerData(TimePicker picker, Date time) {
        Log.v("seledatecu", time + "-----c-----" + picker.getCurrentHour());
        Calendar c = Calendar.getInstance();

        Calendar c1 = Calendar.getInstance();
        c1.setTime(date_sel);
        c1.set(Calendar.HOUR_OF_DAY, picker.getCurrentHour());
        c1.set(Calendar.MINUTE, picker.getCurrentMinute());

        Log.v("seledatebefore", "" + c.getTime());
        // A negative compareTo means the current moment is earlier than the picked one.
        if (c.getTime().compareTo(c1.getTime()) < 0) {

            picker.setCurrentHour(picker.getCurrentHour());
            picker.setCurrentMinute(picker.getCurrentMinute());
        } else {

            picker.setCurrentHour(c.getTime().getHours());
            picker.setCurrentMinute(c.getTime().getMinutes());
            Log.d("Return", "getMyTime older than getCurrentDateTime ");

        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            vehicleList = (Vehicle) arguments.getSerializable("data_avl");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.future_booking_management, container, false);

        BackStackManager.send_new = 0;
        BackStackManager.enableBackButton((BaseActivity) getActivity(), fragmentView, 0);
        BackStackManager.enableBottomBack((BaseActivity) getActivity(), fragmentView);


        triptime_layout = (LinearLayout) fragmentView.findViewById(R.id.triptime_layout);
        save = (Button) fragmentView.findViewById(R.id.save);
        cityLocLayout = (RelativeLayout) fragmentView.findViewById(R.id.city_loc);
        city_name = (AppCompatTextView) fragmentView.findViewById(R.id.city_name);
        time_text = (TextView) fragmentView.findViewById(R.id.time_text);
        add_icon = (Button) fragmentView.findViewById(R.id.add_icon);
        future_booking = (RelativeLayout) fragmentView.findViewById(R.id.future_booking);
        view_future_loc = (LinearLayout) fragmentView.findViewById(R.id.view_future_loc);

        placesClient = Places.createClient(PayaApplication.getInstance());

        list.add(Place.Field.NAME);
        list.add(Place.Field.ID);
        list.add(Place.Field.LAT_LNG);
        list.add(Place.Field.ADDRESS);


        cityLocLayout.setOnClickListener(view -> {

            Bundle bundl = new Bundle();

            // Passes this class's simple name under the route screen's TAG key.
            // LanguageNewFragment reads the same pattern to choose where to return. The chosen
            // route arrives in onFragmentPopStackBack as "from" and "to".
            bundl.putString(SelectRoutesWithRateFragment.TAG, FutureBookingModule.class.getSimpleName());
            FragmentFactory.addFragment((BaseActivity) this.getActivity(), SelectRoutesWithRateFragment.getInstance(bundl));
        });

        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.MONTH, 1);

        Calendar calendar = Calendar.getInstance();


        // The strip starts at the current day.
        HorizontalCalendar horizontalCalendar = new HorizontalCalendar.Builder(fragmentView, R.id.calendarView)
                .startDate(calendar.getTime())
                .build();

        // A tap and a long-press do the same thing: they store the raw Date for the time check and
        // its formatted text for the model.
        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Date date, int position) {
                date_sel = date;
                // d-MMM-yyyy gives an unpadded day, a three-letter English month and a four-digit
                // year, whatever the device locale.
                SimpleDateFormat format = new SimpleDateFormat("d-MMM-yyyy", Locale.ENGLISH);
                date_a = format.format(date);


            }

            @Override
            public boolean onDateLongClicked(Date date, int position) {
                date_sel = date;
                SimpleDateFormat format = new SimpleDateFormat("d-MMM-yyyy", Locale.ENGLISH);
                date_a = format.format(date);
                return true;
            }

            @Override
            public void onCalendarScroll(HorizontalCalendarView calendarView, int dx, int dy) {

            }
        });

        // The time row and the add icon open the same dialog.
        triptime_layout.setOnClickListener(view -> showTimeDialog());
        add_icon.setOnClickListener(view -> showTimeDialog());
        TextView add_fare = (TextView) fragmentView.findViewById(R.id.add_fare);
        add_fare.setOnClickListener(view -> {

            // The model gets its date only when this button is pressed; if no day was tapped, the
            // date is the empty string.
            futureBookingModel.setAvailable_date(date_a);

            Bundle bundl = new Bundle();
            // The fare screen receives the vehicle, this fragment's TAG under its own TAG key, and
            // the whole model.
            bundl.putSerializable("data_avl", vehicleList);
            bundl.putString(AddFareFutureOneway.TAG, TAG);
            bundl.putSerializable("futureBookingModule", futureBookingModel);
            FragmentFactory.addFragment((BaseActivity) this.getActivity(), AddFareFutureOneway.getInstance(bundl));
        });

        save.setOnClickListener(view -> {
            // Checks run in order: a missing time first, then an empty base city. Only when both
            // pass and a fare has been entered does save navigate back.
            if (futureBookingModel.getAvailable_time() == null) {
                showMessageBar(getString(R.string.please_select_avali_time), SnackBarUtility.MessageType.INFO);
            } else if (futureBookingModel.getFrom_city().length() <= 0) {
                showMessageBar(getString(R.string.please_select_base_city), SnackBarUtility.MessageType.INFO);
            } else {
                // While rate_entered is still "notE", a valid entry leaves the screen as it is.
                if (!rate_entered.equals("notE")) {
                    BackStackManager.navigateBack((BaseActivity) getActivity(), 0);
                }
            }
        });
        // Fetches the vehicle's list again on each tap and opens ViewFutureBookingActivity with it
        // under "future_time_table"; on failure the server's message appears in the snack bar.
        fragmentView.findViewById(R.id.view_future_booking).setOnClickListener(view -> {
            VehicleServiceHandler.getInstance().Availabilitygetalistbyvehicle(vehicleList.get_id(), new ServerCallbackListener() {
                @Override
                public void onSuccess(JsonObject baseResponse) {

                    futureBookingDatesGets = CommonFunction.getListFromJSONArray(baseResponse.get("data").getAsJsonArray(),
                            FutureBookingDatesGet.class);
                    Log.v("baseResponse_future", "" + futureBookingDatesGets.size());

                    Bundle b = new Bundle();
                    b.putSerializable("future_time_table", (Serializable) futureBookingDatesGets);

                    Intent nextIntent = new Intent(getActivity(), ViewFutureBookingActivity.class);
                    nextIntent.putExtras(b);
                    startActivity(nextIntent);

                }

                @Override
                public void onFailure(String baseResponse) {
                    Log.v("baseResponse_future", baseResponse);
                    showMessageBar(baseResponse, SnackBarUtility.MessageType.INFO);
                }
            });

        });

        // Same fetch-and-open flow as the view_future_booking button, attached to the list
        // container.
        future_booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VehicleServiceHandler.getInstance().Availabilitygetalistbyvehicle(vehicleList.get_id(), new ServerCallbackListener() {
                    @Override
                    public void onSuccess(JsonObject baseResponse) {

                        futureBookingDatesGets = CommonFunction.getListFromJSONArray(baseResponse.get("data").getAsJsonArray(),
                                FutureBookingDatesGet.class);

                        Log.v("baseResponse_future", "" + futureBookingDatesGets.size());

                        Bundle b = new Bundle();
                        b.putSerializable("future_time_table", (Serializable) futureBookingDatesGets);

                        Intent nextIntent = new Intent(getActivity(), ViewFutureBookingActivity.class);
                        nextIntent.putExtras(b);
                        startActivity(nextIntent);

                    }

                    @Override
                    public void onFailure(String baseResponse) {
                        Log.v("baseResponse_future", baseResponse);
                        showMessageBar(baseResponse, SnackBarUtility.MessageType.INFO);
                    }
                });
            }
        });

        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onViewCreated runs after onCreateView, so fragmentView is already set here.
        recy_list = (RecyclerView) fragmentView.findViewById(R.id.recy_list);
        horizontalAdapter = new HorizontalAdapter(getContext());

        // Despite its name, this manager lays rows out vertically, and the divider follows that
        // orientation.
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recy_list.getContext(), horizontalLayoutManagaer.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.list_divider_future_booking));

        recy_list.addItemDecoration(dividerItemDecoration);
        recy_list.setLayoutManager(horizontalLayoutManagaer);

        // Initial fetch for the vehicle from the arguments; on failure only a log line is written
        // and the layout stays as inflated.
        VehicleServiceHandler.getInstance().Availabilitygetalistbyvehicle(vehicleList.get_id(), new ServerCallbackListener() {
            @Override
            public void onSuccess(JsonObject baseResponse) {

                futureBookingDatesGets_again = CommonFunction.getListFromJSONArray(baseResponse.get("data").getAsJsonArray(),
                        FutureBookingDatesGet.class);

                if (futureBookingDatesGets_again.size() > 0) {
                    recy_list.setVisibility(View.VISIBLE);
                    recy_list.setAdapter(horizontalAdapter);
                } else {
                    fragmentView.findViewById(R.id.future_booking).setVisibility(View.GONE);
                    recy_list.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(String baseResponse) {
                Log.v("baseResponse_future", baseResponse);
            }
        });
    }

    /**
     * Builds a new dialog on every call, prefilled with date_sel's hour and minute. Confirm
     * applies the picker's hour and minute to a Calendar for the current day. If that value
     * differs from selectedTimeMillis, it stores it and updates the label through setDateTime.
     * Cancel only resets the picker to selectedTimeMillis before closing.
     */
    void showTimeDialog() {
        // Item clicks are ignored; the dialog's own two buttons drive it.
        OnItemClickListener onClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {


            }
        };

        final DialogPlus dialog = DialogPlus.newDialog(getActivity())
                .setOnItemClickListener(onClickListener)
                .setContentHolder(new ViewHolder(R.layout.time_picker_dialog))
                .setGravity(Gravity.CENTER)
                .create();

        final View holderView = dialog.getHolderView();
        final TimePicker timePicker = (TimePicker) holderView.findViewById(R.id.time_picker);
        Button button_yes = (Button) holderView.findViewById(R.id.button_yes);
        Button button_no = (Button) holderView.findViewById(R.id.button_no);
        button_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This Calendar carries the current date, seconds and milliseconds, so only the
                // hour and minute come from the picker.
                Calendar today = Calendar.getInstance();

                today.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                today.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                dialog.dismiss();
                // The label is refreshed only when the new value differs from the stored one.
                if (today.getTimeInMillis() != selectedTimeMillis) {
                    selectedTimeMillis = today.getTimeInMillis();
                    setDateTime();
                }
            }
        });
        button_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar mcCurrentTime = Calendar.getInstance();
                mcCurrentTime.setTimeInMillis(selectedTimeMillis);

                timePicker.setCurrentHour(mcCurrentTime.get(Calendar.HOUR_OF_DAY));
                timePicker.setCurrentMinute(mcCurrentTime.get(Calendar.MINUTE));
                dialog.dismiss();


            }
        });

        {
            // The listener is attached after the initial hour and minute are set, so prefilling
            // does not run the check in setDatePickerData.
            Calendar myTime = Calendar.getInstance();
            myTime.setTimeInMillis(selectedTimeMillis);
            Calendar c = Calendar.getInstance();
            c.setTime(date_sel);
            Date dates = c.getTime();

            // Prefills from date_sel; the default value from new Date() carries the current time
            // of day.
            timePicker.setCurrentHour(c.getTime().getHours());
            timePicker.setCurrentMinute(c.getTime().getMinutes());

            timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                    setDatePickerData(view, dates);

                }
            });
        }

        dialog.show();
    }

    /**
     * Formats selectedTimeMillis as 12-hour time with AM or PM; for example, 14:05 becomes "02:05
     * PM". The text goes to the label, the time field and the model, which save checks.
     */
    private void setDateTime() {
        Calendar myTime = Calendar.getInstance();
        myTime.setTimeInMillis(selectedTimeMillis);

        SimpleDateFormat sdfh = new SimpleDateFormat("d-MMM-yyyy", Locale.ENGLISH);
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        time = sdf.format(myTime.getTime());
        time_text.setText(sdf.format(myTime.getTime()));
        futureBookingModel.setAvailable_time(time);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onBackButtonClick(BackButtonEvent backEvent) {

    }

    /**
     * An inner, non-static class, so every bind and count reads the fragment's current
     * futureBookingDatesGets_again; despite the name, the list runs vertically.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {
        Context context;

        public HorizontalAdapter(Context context) {
            this.context = context;
        }

        @Override
        public HorizontalAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.future_booking_row_items, parent, false);

            HorizontalAdapter.MyViewHolder viewHolder = new HorizontalAdapter.MyViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final HorizontalAdapter.MyViewHolder holder, final int position) {
            holder.date.setText(futureBookingDatesGets_again.get(position).getAvailable_date());
            // The route shows as from, an arrow and to; for example, from "A" and to "B" give
            // "A->B".
            holder.city.setText(futureBookingDatesGets_again.get(position).getFrom_city() + "->" + futureBookingDatesGets_again.get(position).getTo_city());
            holder.time.setText(futureBookingDatesGets_again.get(position).getAvailable_time());

        }

        @Override
        public int getItemCount() {
            Log.v(TAG, "" + futureBookingDatesGets_again.size());

            // A size is never negative, so this returns the list size in every case.
            return futureBookingDatesGets_again.size() > 0 ? futureBookingDatesGets_again.size() : 0;
        }


        /**
         * Holds one row's three text views, looked up once for each inflated row.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView date, city, time;

            public MyViewHolder(final View view) {
                super(view);
                date = (TextView) view.findViewById(R.id.date);
                city = (TextView) view.findViewById(R.id.city);
                time = (TextView) view.findViewById(R.id.time);

            }
        }

    }


}
