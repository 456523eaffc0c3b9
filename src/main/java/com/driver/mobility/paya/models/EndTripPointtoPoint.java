/*
 * Holds the closing figures of a point-to-point trip as public fields. The money fields start at
 * 0.00, so they are non-null unless a caller assigns null.
 */
package com.driver.mobility.paya.models;

public class EndTripPointtoPoint {
    public String closing_dt;
    public String closing_dt_iso;
    public  String duration;
    /**
     * distance_km is a whole-number Integer, while Actual_km is held as a String.
     */
    public Integer distance_km;
    public String payaid;
    public Double to_be_paid = 0.00;
    public  Double bill_amount = 0.00;
    public  Double paya_convs_fees = 0.00;
    public  Double gst = 0.00;
    public  Double deductable_amount = 0.00;
    private String endtripby = "DRIVER";
    public  String Actual_km = "";
    public Double op_fee = 0.00;
    public Double trip_fare = 0.00;
    public Double discout_amt = 0.00;
    public Double conv_cgst = 0.00;
    public Double conv_sgst = 0.00;
    public Double waiting_fee = 0.00;

}
