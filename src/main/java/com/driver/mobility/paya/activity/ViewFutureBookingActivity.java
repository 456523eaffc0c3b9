/*
 * Shows the driver's future booking dates on a calendar, marking each date with one event built
 * from randomly chosen sample text. onCreate reads the list stored in the intent under
 * "future_time_table" into an instance field and a static field. It collects each entry's
 * available date and adds one event per date to the CustomCalendar. getEventDataList builds the
 * content for each event from the name, event and description arrays of CalendarUtils.
 */
package com.driver.mobility.paya.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.models.FutureBookingDatesGet;
import com.driver.mobility.paya.utilities.ui.payafuturebookingcalendar.CustomCalendar;
import com.driver.mobility.paya.utilities.ui.payafuturebookingcalendar.dao.EventData;
import com.driver.mobility.paya.utilities.ui.payafuturebookingcalendar.dao.dataAboutDate;
import com.driver.mobility.paya.utilities.ui.payafuturebookingcalendar.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ViewFutureBookingActivity extends AppCompatActivity {
    private CustomCalendar customCalendar;
    /**
     * Instance copy of the booking list read from the intent; onCreate walks it to collect the
     * dates.
     */
    List<FutureBookingDatesGet> futureBookingDatesGets;
    /**
     * Static copy read from the same extra, so it can be reached without the activity instance;
     * each onCreate overwrites it.
     */
    public static List<FutureBookingDatesGet> futureBookingDates;
    List<String> dates_data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.calendar_test_layout);
        // The launching intent must carry extras holding a list under "future_time_table"; if the
        // extras or the list are absent, the calls below throw a NullPointerException.
        Bundle bundle = getIntent().getExtras();
        futureBookingDatesGets = (List<FutureBookingDatesGet>) bundle.getSerializable("future_time_table");
        futureBookingDates = (List<FutureBookingDatesGet>) bundle.getSerializable("future_time_table");
        customCalendar = findViewById(R.id.customCalendar);


        // One date string per booking entry, in list order; a date that appears in two entries is
        // added, and later passed to the calendar, twice.
        for (int i = 0; i < futureBookingDatesGets.size(); i++) {
            dates_data.add(futureBookingDatesGets.get(i).getAvailable_date());
        }

        //Here we simply iterate and add the events with custom data on the given date
        List<String> dates = new ArrayList<>(dates_data);
        String[] itemsArray = new String[dates.size()];
        itemsArray = dates.toArray(itemsArray);
        for (int i = 0; i < itemsArray.length; i++) {
            // Each date gets its own freshly built list holding one sample entry, so repeated
            // dates still receive separate data objects.
            customCalendar.addAnEvent(itemsArray[i], 1, getEventDataList(1));
        }
    }

    //This method generates a list of random sample data which will be displayed in the bottom sheet
    public ArrayList<EventData> getEventDataList(int number_of_data)
    {
        ArrayList<EventData> data = new ArrayList<>();
        // A count of zero or less skips the loop and returns an empty list.
        for(int i=0;i<number_of_data;i++){
            EventData dummyData = new EventData();
            //Section block
            ArrayList<dataAboutDate> datasAboutThisSection = new ArrayList<>();
            dummyData.setSection(CalendarUtils.getNAMES()[new Random().nextInt(CalendarUtils.getNAMES().length)]);

            //Information block
            dataAboutDate dataAboutDate = new dataAboutDate();
            // The same index selects both the title and the subject, so they stay paired; the
            // descriptions array must be at least as long as EVENTS.
            int index = new Random().nextInt(CalendarUtils.getEVENTS().length);
            dataAboutDate.setTitle(CalendarUtils.getEVENTS()[index]);
            dataAboutDate.setSubject(CalendarUtils.getEventsDescription()[index]);

            //Add data to section block
            datasAboutThisSection.add(dataAboutDate);
            dummyData.setData(datasAboutThisSection);

            //Add section to the large block
            data.add(dummyData);
        }
        return data;
    }
}
