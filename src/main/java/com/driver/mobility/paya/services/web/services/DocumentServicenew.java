/*
 * Declares a single multipart upload that sends text fields from a map plus one file part to
 * api/upload-document and returns the raw JSON reply.
 */
package com.driver.mobility.paya.services.web.services;

import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface DocumentServicenew {

    @Multipart
    @POST("api/upload-document")
    Call<JsonObject> addDocument(@PartMap Map<String, String> data, @Part MultipartBody.Part file);

}
