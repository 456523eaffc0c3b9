/*
 * Carries a trip-end request with fewer fields: trip id, the closing reading as a String, a
 * provider rating, the closing date in two forms, the owner id and the source. Its fields and JSON
 * keys match the first seven of RequestEndsModel, but it sets no defaults. Every field therefore
 * starts null and is left out of default Gson output until set.
 */
package com.driver.mobility.paya.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestForEnds {
    @SerializedName("payaid")
    @Expose
    private String  payaid;;
    @SerializedName("closing_km")
    @Expose
    private String   closing_km;

    /**
     * A boxed Integer, so a missing rating is null rather than 0.
     */
    @SerializedName("ratingforprovider")
    @Expose
    private  Integer ratingforprovider;
    @SerializedName("closing_dt")
    @Expose
    private String closing_dt;
    /**
     * closing_dt and closing_dt_iso are independent Strings, and nothing ties one to the other, so
     * callers must set both.
     */
    @SerializedName("closing_dt_iso")
    @Expose
    private String  closing_dt_iso;
    @SerializedName("owner_id")
    @Expose
    private String  owner_id;
    @SerializedName("source")
    @Expose
    private String   source;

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
}
