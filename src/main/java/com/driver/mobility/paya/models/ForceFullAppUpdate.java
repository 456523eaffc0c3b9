package com.driver.mobility.paya.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of app/versioncheckdriver: a maintenance flag and the required app version.
 */
public class ForceFullAppUpdate extends ResponseEnvelope<List<ForceFullAppUpdate.Datum>> {

    public static class Datum implements Serializable {
        /**
         * True while the service is under maintenance; false when absent.
         */
        @SerializedName("isIssue")
        @Expose
        private boolean isIssue;
        /**
         * The versionName the installed app must have.
         */
        @SerializedName("version")
        @Expose
        private String version;

        public boolean getIsIssue() {
            return isIssue;
        }

        public String getVersion() {
            return version;
        }
    }
}
