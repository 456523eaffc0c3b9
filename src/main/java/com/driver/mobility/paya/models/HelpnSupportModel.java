/*
 * Only setters exist, so the object is filled by the caller and serialized by Gson under the
 * snake_case keys. Fields left unset stay null, and Gson's default settings leave null fields out
 * of the JSON.
 */
package com.driver.mobility.paya.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST user/addhelp: one support request.
 */
public class HelpnSupportModel {
    @SerializedName("mobile_number")
    @Expose
    private String mobile_number;
    @SerializedName("email_id")
    @Expose
    private String email_id;
    @SerializedName("query")
    @Expose
    private String query;
    @SerializedName("owner_id")
    @Expose
    private String owner_id;
    @SerializedName("name")
    @Expose
    private String name;

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
