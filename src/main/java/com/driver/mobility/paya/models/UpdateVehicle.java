package com.driver.mobility.paya.models;

/**
 * Two public String fields, both null until assigned, with no accessors.
 */
public class UpdateVehicle {
   public String Vehicles_id;
   public String UserID;
}
