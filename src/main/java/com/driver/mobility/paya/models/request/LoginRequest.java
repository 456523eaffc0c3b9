/*
 * Forms the login payload: the mobile number, a device id and three string lists. The lists start
 * empty, so they serialize as [] rather than being omitted. The getters hand out the live lists,
 * so callers can add entries directly or swap a list through its setter.
 */
package com.driver.mobility.paya.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoginRequest implements Serializable {

    public static final String TAG = "LoginRequest";

    @SerializedName("mobile_number")
    @Expose
    private String loginMobileNumber;

    /**
     * The Java name udId maps to the JSON key "device_id".
     */
    @SerializedName("device_id")
    @Expose
    private String udId;

    /**
     * This and the drop list start empty rather than null, so a fresh request sends
     * "favrioutespick": [] instead of dropping the key.
     */
    @SerializedName("favrioutespick")
    @Expose
    private List<String> favrioutesListPick=new ArrayList<>();

    @SerializedName("favrioutesdrop")
    @Expose
    private List<String> favrioutesListDrop=new ArrayList<>();

    /**
     * Returns the stored list rather than a copy, so adding to it changes the request.
     */
    public List<String> getFavrioutesListPick() {
        return favrioutesListPick;
    }

    public void setFavrioutesListPick(List<String> favrioutesListPick) {
        this.favrioutesListPick = favrioutesListPick;
    }

    public List<String> getFavrioutesListDrop() {
        return favrioutesListDrop;
    }

    public void setFavrioutesListDrop(List<String> favrioutesListDrop) {
        this.favrioutesListDrop = favrioutesListDrop;
    }

    public String getLoginMobileNumber() {
        return loginMobileNumber;
    }

    public void setLoginMobileNumber(String loginMobileNumber) {
        this.loginMobileNumber = loginMobileNumber;
    }


    public String getUdId() {
        return udId;
    }

    public void setUdId(String udId) {
        this.udId = udId;
    }


    /**
     * Its initialiser runs with the other field initialisers before any setter call, so this list
     * is also non-null and empty by default.
     */
    @SerializedName("favorite_group")
    @Expose
    private List<String> favorite_group=new ArrayList<>();

    public List<String> getFavorite_group() {
        return favorite_group;
    }

    public void setFavorite_group(List<String> favorite_group) {
        this.favorite_group = favorite_group;
    }
}
