/*
 * Holds a set of odometer, date, rating, fee, tax and payout values under fixed JSON keys set by
 * @SerializedName. The caller fills it through setters and reads it back through getters, and each
 * accessor reads or writes one field directly with no logic. Fields with an initializer start at
 * "" or 0.0, so they appear in the JSON even if never set. Fields without one start as null and
 * are left out of the output under Gson's default null handling. @Expose only takes effect when
 * the Gson instance is built with excludeFieldsWithoutExposeAnnotation.
 */
package com.driver.mobility.paya.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestForEndsCustomer {
    /**
     * No initializer, so this stays null until setPayaid runs and is omitted from default Gson
     * output until then.
     */
    @Expose
    @SerializedName("payaid")
    private String payaid;
    /**
     * Kept as a String, unlike the Integer actual_running_km, so the caller supplies the reading
     * already formatted; the "" default is still written when unset.
     */
    @Expose
    @SerializedName("closing_km")
    private String closing_km="";
    /**
     * Boxed Integer with no default: unboxing the result of getRatingforprovider() before any set
     * or deserialization throws NullPointerException.
     */
    @Expose
    @SerializedName("ratingforprovider")
    private Integer ratingforprovider;

    @Expose
    @SerializedName("closing_dt")
    private String closing_dt="";
    @Expose
    @SerializedName("closing_dt_iso")
    private String closing_dt_iso="";
    @Expose
    @SerializedName("owner_id")
    private String owner_id="";
    @Expose
    @SerializedName("source")
    private String source ="";
    @Expose
    @SerializedName("actual_running_km")
    private Integer actual_running_km=0;

    @Expose
    @SerializedName("fare_rem_km")
    private Double fare_rem_km=0.0;
    @Expose
    @SerializedName("paya_conv_fees")
    private Double paya_conv_fees=0.0;
    /**
     * The JSON key is "packages", not the field name, so a JSON body that only carries
     * "package_rate" leaves this field null on deserialization.
     */
    @Expose
    @SerializedName("packages")
    private Double package_rate;
    @Expose
    @SerializedName("paya_cgst")
    private Double paya_cgst=0.0;
    @Expose
    @SerializedName("paya_sgst")
    private Double paya_sgst=0.0;
    @Expose
    @SerializedName("conv_cgst")
    private Double conv_cgst=0.0;
    @Expose
    @SerializedName("conv_sgst")
    private Double conv_sgst=0.0;
    @Expose
    @SerializedName("total_gst")
    private Double total_gst=0.0;
    /**
     * Read and written only through getFinal_bill_amount and setFinal_bill_amount, yet it still
     * travels under the JSON key "to_be_paid".
     */
    @Expose
    @SerializedName("to_be_paid")
    private Double to_be_paid=0.0;
    @Expose
    @SerializedName("conv_vonwer")
    private Double conv_vonwer=0.0;
    @Expose
    @SerializedName("day_diff")
    private String day_diff="";
    @Expose
    @SerializedName("total_driver_allownc")
    private String total_driver_allownc="";
    /**
     * rem_km, bill_amount, your_erning, settment_amount and base_rate start null, unlike the
     * zeroed fee and tax fields above, so default Gson output leaves them out until they are set.
     */
    @Expose
    @SerializedName("rem_km")
    private Integer rem_km;

    @Expose
    @SerializedName("bill_amount")
    private Double bill_amount;

    @Expose
    @SerializedName("your_erning")
    private Double your_erning;

    @Expose
    @SerializedName("settment_amount")
    private Double settment_amount;

    @Expose
    @SerializedName("base_rate")
    private Double base_rate;


    /**
     * There is no getter or setter for this field, so instances built in code and filled through
     * setters send "DRIVER"; only deserialization or reflection can change it.
     */
    @Expose
    @SerializedName("endtripby")
    private String endtripby ="DRIVER";

    /**
     * A wrapper Double here, so passing null to setDiscout_amt clears the 0.0 default and drops
     * the key from default Gson output; RideLaterAccorRejModel holds the same key as a primitive
     * double that cannot be null.
     */
    @Expose
    @SerializedName("discout_amt")
    private Double discout_amt = 0.0;

    @Expose
    @SerializedName("trip_fare")
    private Double trip_fare = 0.0;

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

    /**
     * Returns to_be_paid, which starts at 0.0, so this getter gives 0.0 rather than null until a
     * setter call or deserialization replaces it.
     */
    public Double getFinal_bill_amount() {
        return to_be_paid;
    }

    public void setFinal_bill_amount(Double to_be_paid) {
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

    public Double getDiscout_amt() {
        return discout_amt;
    }

    public void setDiscout_amt(Double discout_amt) {
        this.discout_amt = discout_amt;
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

    public Double getTrip_fare() {
        return trip_fare;
    }

    public void setTrip_fare(Double trip_fare) {
        this.trip_fare = trip_fare;
    }
}
