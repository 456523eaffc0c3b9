/*
 * Holds one vehicle id string in a public field, without accessors.
 */
package com.driver.mobility.paya.models;

public class Vehiclesid {
    public String Vehicles_id;


}
