/*
 * Declares one form-encoded POST that asks the server for a trip invoice and returns the reply as
 * a JsonObject.
 */
package com.driver.mobility.paya.services.web.services;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OperationService {


    /**
     * The fields are sent as user_type and paya_id, filled from the parameters named group_id and
     * accessToken.
     */
    @FormUrlEncoded
    @POST("api/trip-invoice")
    Call<JsonObject> gettripinvoice(@Field("user_type") String group_id,
                                    @Field("paya_id") String accessToken);
}
