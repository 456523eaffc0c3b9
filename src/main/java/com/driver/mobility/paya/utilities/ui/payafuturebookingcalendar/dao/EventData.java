package com.driver.mobility.paya.utilities.ui.payafuturebookingcalendar.dao;

import java.util.ArrayList;

/**
 * A section of information shown for a calendar date: a heading and its lines.
 */
public class EventData {
    private String section;
    private ArrayList<dataAboutDate> data;

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public ArrayList<dataAboutDate> getData() {
        return data;
    }

    public void setData(ArrayList<dataAboutDate> data) {
        this.data = data;
    }
}
