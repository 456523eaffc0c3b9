/*
 * Declares one POST that sends a TypeSync body and returns the server's type data as a JsonObject.
 */
package com.driver.mobility.paya.services.web.services;

import com.driver.mobility.paya.models.request.TypeSync;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TypesService {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segments in the base URL.
     */
    @POST("/types")
    Call<JsonObject> syncTypes(@Body TypeSync typeSync);

}
