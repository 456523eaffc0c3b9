/*
 * Carries a vehicle number, an on-or-off value and an owner id as plain strings through getters
 * and setters, with no checks on any field.
 */
package com.driver.mobility.paya.models;

public class VehiclOnOffNotifyModel {
    private String vehc_no;

    /**
     * Free text; nothing here limits its values.
     */
    private String onoroff;

    private String owner_id;


    public String getVehc_no() {
        return vehc_no;
    }

    public void setVehc_no(String vehc_no) {
        this.vehc_no = vehc_no;
    }



    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getOnoroff() {
        return onoroff;
    }

    public void setOnoroff(String onoroff) {
        this.onoroff = onoroff;
    }
}
