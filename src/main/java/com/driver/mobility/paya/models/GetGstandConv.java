package com.driver.mobility.paya.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of api/taxes: labelled fee and tax rates.
 */
public class GetGstandConv extends ResponseEnvelope<List<GetGstandConv.Datum>> {

    public static class Datum {
        @SerializedName("label")
        @Expose
        private String label;
        /**
         * Kept as text (a JSON number is read as its text); callers store it and parse it later.
         */
        @SerializedName("value")
        @Expose
        private String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }
}
