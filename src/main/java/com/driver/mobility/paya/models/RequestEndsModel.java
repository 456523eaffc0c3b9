/*
 * Builds the end-of-trip request. It holds the closing reading and times, who ended the trip, and
 * the fare breakdown: base rate, package, remaining-km charges, fees, GST halves, commission,
 * settlement and earnings. Most fields are private, Gson-mapped through @SerializedName, and
 * reached through getter and setter pairs. Several start at 0, 0.00 or an empty string, so they
 * serialize as values instead of being dropped when unset. Nothing here computes or cross-checks
 * the amounts; callers fill in each one.
 */
package com.driver.mobility.paya.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public  class RequestEndsModel {
    @SerializedName("payaid")
    @Expose
    private String  payaid;;
    /**
     * closing_km is carried as a String that defaults to empty, not as a number.
     */
    @SerializedName("closing_km")
    @Expose
    private  String  closing_km = "";
    /**
     * ratingforprovider is a boxed Integer with no default, so it stays null until set.
     */
    @SerializedName("ratingforprovider")
    @Expose
    private   Integer ratingforprovider;
    @SerializedName("closing_dt")
    @Expose
    private String closing_dt = "";
    @SerializedName("closing_dt_iso")
    @Expose
    private String  closing_dt_iso = "";
    /**
     * owner_id and source default to empty strings, so they serialize as "" instead of being left
     * out.
     */
    @SerializedName("owner_id")
    @Expose
    private String  owner_id = "";
    @SerializedName("source")
    @Expose
    private  String  source = "";
    /**
     * Defaults to 0, so the key is sent even when no distance was recorded, unless a caller sets
     * it to null.
     */
    @SerializedName("actual_running_km")
    @Expose
    private   Integer actual_running_km = 0;
    /**
     * fare_rem_km and paya_conv_fees start at 0.00, so they are non-null unless a caller sets
     * null.
     */
    @SerializedName("fare_rem_km")
    @Expose
    private  Double fare_rem_km = 0.00;
    @SerializedName("paya_conv_fees")
    @Expose
    private Double paya_conv_fees = 0.00;
    /**
     * The Java name package_rate differs from its JSON key packages; changing the wire key means
     * editing only the annotation string.
     */
    @SerializedName("packages")
    @Expose
    private Double package_rate;
    /**
     * paya_cgst and paya_sgst are kept separately alongside total_gst, and nothing here keeps
     * total_gst equal to their sum, so callers must set all three consistently.
     */
    @SerializedName("paya_cgst")
    @Expose
    private Double paya_cgst = 0.00;
    @SerializedName("paya_sgst")
    @Expose
    private Double paya_sgst = 0.00;
    @SerializedName("total_gst")
    @Expose
    private Double total_gst = 0.00;
    @SerializedName("to_be_paid")
    @Expose
    private Double to_be_paid = 0.00;
    @SerializedName("conv_vonwer")
    @Expose
    private Double conv_vonwer = 0.00;
    /**
     * day_diff and total_driver_allownc are Strings that default to empty, so they serialize as
     * quoted text, not numbers.
     */
    @SerializedName("day_diff")
    @Expose
    private String  day_diff = "";
    @SerializedName("total_driver_allownc")
    @Expose
    private String  total_driver_allownc = "";
    /**
     * rem_km is a nullable Integer with no default, unlike actual_running_km, which starts at 0.
     */
    @SerializedName("rem_km")
    @Expose
    private Integer rem_km;
    @SerializedName("bill_amount")
    @Expose
    private Double bill_amount;
    /**
     * your_erning and settment_amount use these spellings in both the Java field and the JSON key.
     */
    @SerializedName("your_erning")
    @Expose
    private Double your_erning;
    @SerializedName("settment_amount")
    @Expose
    private Double settment_amount;
    /**
     * base_rate, op_fee and trip_fare have no defaults and remain null until set.
     */
    @SerializedName("base_rate")
    @Expose
    private Double  base_rate;
    /**
     * Defaults to DRIVER, so the request carries that value unless a caller overrides it.
     */
    @SerializedName("endtripby")
    @Expose
    private String endtripby = "DRIVER";
    @SerializedName("op_fee")
    @Expose
    private   Double op_fee ;
    @SerializedName("trip_fare")
    @Expose
    private Double trip_fare  ;
public Double deductable_amount = 0.00;
public Double discout_amt = 0.00;
    /**
     * com_per and commission have no default, so both stay null and are left out of default Gson
     * output until set.
     */
    @SerializedName("com_per")
    @Expose
    private Double com_per;

    public Double getCom_per() {
        return com_per;
    }

    public void setCom_per(Double com_per) {
        this.com_per = com_per;
    }

    @SerializedName("commission")
    @Expose
    private Double commission;

    public Double getCommission() {
        return commission;
    }

    public void setCommission(Double commission) {
        this.commission = commission;
    }
    /**
     * conv_cgst and conv_sgst form a second CGST/SGST pair, distinct from paya_cgst and paya_sgst,
     * and both start at 0.00.
     */
    @SerializedName("conv_cgst")
    @Expose
    private Double conv_cgst = 0.00;
    @SerializedName("conv_sgst")
    @Expose
    private Double conv_sgst = 0.00;


    public String getPayaid() {
        return payaid;
    }

    public void setPayaid(String payaid) {
        this.payaid = payaid;
    }

    public String getClosing_km() {
        return closing_km;
    }

    public void setClosing_km(String closing_km) {
        this.closing_km = closing_km;
    }

    public Integer getRatingforprovider() {
        return ratingforprovider;
    }

    public void setRatingforprovider(Integer ratingforprovider) {
        this.ratingforprovider = ratingforprovider;
    }

    public String getClosing_dt() {
        return closing_dt;
    }

    public void setClosing_dt(String closing_dt) {
        this.closing_dt = closing_dt;
    }

    public String getClosing_dt_iso() {
        return closing_dt_iso;
    }

    public void setClosing_dt_iso(String closing_dt_iso) {
        this.closing_dt_iso = closing_dt_iso;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Integer getActual_running_km() {
        return actual_running_km;
    }

    public void setActual_running_km(Integer actual_running_km) {
        this.actual_running_km = actual_running_km;
    }

    public Double getFare_rem_km() {
        return fare_rem_km;
    }

    public void setFare_rem_km(Double fare_rem_km) {
        this.fare_rem_km = fare_rem_km;
    }

    public Double getPaya_conv_fees() {
        return paya_conv_fees;
    }

    public void setPaya_conv_fees(Double paya_conv_fees) {
        this.paya_conv_fees = paya_conv_fees;
    }

    public Double getPackage_rate() {
        return package_rate;
    }

    public void setPackage_rate(Double package_rate) {
        this.package_rate = package_rate;
    }

    public Double getPaya_cgst() {
        return paya_cgst;
    }

    public void setPaya_cgst(Double paya_cgst) {
        this.paya_cgst = paya_cgst;
    }

    public Double getPaya_sgst() {
        return paya_sgst;
    }

    public void setPaya_sgst(Double paya_sgst) {
        this.paya_sgst = paya_sgst;
    }

    public Double getTotal_gst() {
        return total_gst;
    }

    public void setTotal_gst(Double total_gst) {
        this.total_gst = total_gst;
    }

    public Double getTo_be_paid() {
        return to_be_paid;
    }

    public void setTo_be_paid(Double to_be_paid) {
        this.to_be_paid = to_be_paid;
    }

    public Double getConv_vonwer() {
        return conv_vonwer;
    }

    public void setConv_vonwer(Double conv_vonwer) {
        this.conv_vonwer = conv_vonwer;
    }

    public String getDay_diff() {
        return day_diff;
    }

    public void setDay_diff(String day_diff) {
        this.day_diff = day_diff;
    }

    public String getTotal_driver_allownc() {
        return total_driver_allownc;
    }

    public void setTotal_driver_allownc(String total_driver_allownc) {
        this.total_driver_allownc = total_driver_allownc;
    }

    public Integer getRem_km() {
        return rem_km;
    }

    public void setRem_km(Integer rem_km) {
        this.rem_km = rem_km;
    }

    public Double getBill_amount() {
        return bill_amount;
    }

    public void setBill_amount(Double bill_amount) {
        this.bill_amount = bill_amount;
    }

    public Double getYour_erning() {
        return your_erning;
    }

    public void setYour_erning(Double your_erning) {
        this.your_erning = your_erning;
    }

    public Double getSettment_amount() {
        return settment_amount;
    }

    public void setSettment_amount(Double settment_amount) {
        this.settment_amount = settment_amount;
    }

    public Double getBase_rate() {
        return base_rate;
    }

    public void setBase_rate(Double base_rate) {
        this.base_rate = base_rate;
    }

    public String getEndtripby() {
        return endtripby;
    }

    public void setEndtripby(String endtripby) {
        this.endtripby = endtripby;
    }

    public Double getOp_fee() {
        return op_fee;
    }

    public void setOp_fee(Double op_fee) {
        this.op_fee = op_fee;
    }

    public Double getTrip_fare() {
        return trip_fare;
    }

    public void setTrip_fare(Double trip_fare) {
        this.trip_fare = trip_fare;
    }

    public Double getConv_cgst() {
        return conv_cgst;
    }

    public void setConv_cgst(Double conv_cgst) {
        this.conv_cgst = conv_cgst;
    }

    public Double getConv_sgst() {
        return conv_sgst;
    }

    public void setConv_sgst(Double conv_sgst) {
        this.conv_sgst = conv_sgst;
    }
    /**
     * duration is public, unannotated and declared after the accessors. Gson still serializes it
     * under the key duration, and it stays null until assigned.
     */
    public String duration;
}
