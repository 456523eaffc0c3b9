/*
 * Declares one POST call that fetches offers for a type id taken into the URL path.
 */
package com.driver.mobility.paya.services.web.services;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface OfferService {

    /**
     * The vehicleID argument fills the {typeId} segment and is URL-encoded by Retrofit before
     * being sent.
     */
    @POST("get/offers/{typeId}")
    Call<JsonObject> getOfferList(@Path("typeId") String vehicleID);

}
