/*
 * Plain public-field cancellation body; the reason and byprovider fields default to empty strings.
 */
package com.driver.mobility.paya.models;

public class CancelTripPointToPoint {
    public String payaid;
    public String cancel_reason="";
    public String byprovider="";
}
