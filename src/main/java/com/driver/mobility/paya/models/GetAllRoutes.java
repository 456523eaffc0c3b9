/*
 * Gson turns each element of the data array into a Datum, mapping From_City to fromCity and
 * To_City to toCity.
 */
package com.driver.mobility.paya.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of getallroutes/{From_City}/{To_City}: city pairs, keyed as in AddOnewayRoutes.
 */
public class GetAllRoutes extends ResponseEnvelope<List<GetAllRoutes.Datum>> {

    /**
     * Gson sets the fields directly. The setters are only for filling a Datum in code.
     */
    public static class Datum {
        @SerializedName("From_City")
        @Expose
        private String fromCity;
        @SerializedName("To_City")
        @Expose
        private String toCity;

        public String getFromCity() {
            return fromCity;
        }

        public void setFromCity(String fromCity) {
            this.fromCity = fromCity;
        }

        public String getToCity() {
            return toCity;
        }

        public void setToCity(String toCity) {
            this.toCity = toCity;
        }
    }
}
