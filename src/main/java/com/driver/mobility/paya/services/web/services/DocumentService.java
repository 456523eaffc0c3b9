/*
 * Declares the Retrofit calls for uploading, editing and fetching documents, all returning a raw
 * Gson JsonObject. Callers build the Call from this interface and decide how to run it.
 */
package com.driver.mobility.paya.services.web.services;

import com.driver.mobility.paya.models.request.DocumentEdit;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface DocumentService {

    /**
     * Each map entry becomes its own text part of the multipart body, and the file travels as a
     * separate prebuilt part.
     */
    @Multipart
    @POST("api/upload/documents")
    Call<JsonObject> addDocument(@PartMap Map<String, String> data, @Part MultipartBody.Part file);

    @POST("api/update/documentsnew")
    Call<JsonObject> editDocument(@Body DocumentEdit documentEdit);

    /**
     * The list of ids is serialized as a JSON array body. This path has no api/ prefix, unlike the
     * two above.
     */
    @POST("documents/get")
    Call<JsonObject> getDocumentsByIds(@Body List<String> ids);

}
