/*
 * Gson fills Data.count from the "count" key of the envelope's data object.
 */
package com.driver.mobility.paya.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of trip/tripcompletedbydriver: data.count completed trips.
 */
public class CompletedTripsCount extends ResponseEnvelope<CompletedTripsCount.Data> {

    public static class Data {
        @SerializedName("count")
        @Expose
        private Integer count;

        /**
         * Null when the key is absent.
         */
        public Integer getCount() {
            return count;
        }
    }
}
