package com.driver.mobility.paya.models.models.document;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An uploaded document as the server returns it.
 */
public class Document implements Serializable {
    @SerializedName("_id")
    @Expose
    private String _id;
    /**
     * The upload's "source": a PayaConstants.DOCUMENTS_TYPE name.
     */
    @SerializedName("document_source")
    @Expose
    private String document_source;
    /**
     * Relative to the CDN's uploads/assets.
     */
    @SerializedName("document_url")
    @Expose
    private String document_url;

    public String get_id() {
        return _id;
    }

    public String getDocument_source() {
        return document_source;
    }

    public String getDocument_url() {
        return document_url;
    }
}
