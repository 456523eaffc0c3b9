package com.driver.mobility.paya.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Common shape of the server's answers, {"result", "message", "data"}; subclasses name the type
 * of data. Only data is read through these classes (result and message are checked on the raw
 * JSON by RetrofitCallBackHandler).
 */
public class ResponseEnvelope<T> implements Serializable {
    @SerializedName("data")
    @Expose
    private T data;

    public T getData() {
        return data;
    }
}
