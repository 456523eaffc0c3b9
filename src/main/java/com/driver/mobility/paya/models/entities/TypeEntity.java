package com.driver.mobility.paya.models.entities;

import com.driver.mobility.paya.common.constants.PayaConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One synced type row (company, model, language, city, offer…), kept in SnappyDB under "types".
 */
public class TypeEntity implements Serializable {
    @SerializedName(PayaConstants.DB_COLUMN_NAME)
    @Expose
    private String name;
    /**
     * What kind of type this is, e.g. "LANGUAGE" or "COMPANY_MODEL".
     */
    @SerializedName(PayaConstants.DB_COLUMN_SOURCE)
    @Expose
    private String source;
    /**
     * "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'".
     */
    @SerializedName(PayaConstants.DB_COLUMN_UPDATED_AT)
    @Expose
    private String updated_at;
    /**
     * Picture of a vehicle model, relative to PayaConstants.MODEL_URL.
     */
    @SerializedName("image_url")
    @Expose
    private String image_url;

    public String getName() {
        return name;
    }

    public String getSource() {
        return source;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getImage_url() {
        return image_url;
    }
}
