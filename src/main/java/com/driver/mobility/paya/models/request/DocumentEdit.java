/*
 * Carries a document-replacement request as a Gson-mapped bean, each field bound to the JSON key
 * named in its @SerializedName. Callers fill it through setters and read it back through getters.
 * No method checks or changes a value.
 */
package com.driver.mobility.paya.models.request;

import com.driver.mobility.paya.models.models.document.Document;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DocumentEdit implements Serializable {

    /**
     * Static, so neither Gson nor Java serialization writes it into the payload.
     */
    public static final String TAG = "DocumentEdit";

    @SerializedName("source_id")
    @Expose
    private String sourceId;

    @SerializedName("old_document_id")
    @Expose
    private String oldDocumentId;

    /**
     * Starts null, so while unset Gson leaves the "source" key out, because it drops null fields
     * unless serializeNulls is enabled.
     */
    @SerializedName("source")
    @Expose
    private String source=null;

    /**
     * The JSON key "imageDetail" differs from the Java name, and the nested Document is written as
     * a JSON object.
     */
    @SerializedName("imageDetail")
    @Expose
    private Document documentDetail;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getOldDocumentId() {
        return oldDocumentId;
    }

    public void setOldDocumentId(String oldDocumentId) {
        this.oldDocumentId = oldDocumentId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Document getDocumentDetail() {
        return documentDetail;
    }

    public void setDocumentDetail(Document documentDetail) {
        this.documentDetail = documentDetail;
    }
}
