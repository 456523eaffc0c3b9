package com.driver.mobility.paya.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Public-field carrier for a location update; location starts as an empty list, not null.
 */
public class UpdateLatLang {
    public String notification_id;
    public List<Double> location = new ArrayList<>();
    public String UserID;
    public Double last_long;
    public Double last_lat;
}
