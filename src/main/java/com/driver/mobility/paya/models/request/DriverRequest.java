/*
 * Holds a driver's profile for sending to or receiving from a server through Gson. It covers
 * identity, licence expiry, phone, languages, vehicle link, document ids and profile image. Fields
 * start null except the language list and the vehicle link, and those defaults decide which keys
 * appear in the JSON. The list getters hand back the live lists rather than copies.
 */
package com.driver.mobility.paya.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DriverRequest implements Serializable {

    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Left null until set, so Gson omits "licence_expiry" unless serializeNulls is on.
     */
    @SerializedName("licence_expiry")
    @Expose
    private String licence_exipry=null;

    @SerializedName("mobile_number")
    @Expose
    private String mobile_number;

    /**
     * Starts as an empty mutable list because updateLanguages clears and refills it in place. If
     * setLanguagelist installs null or a read-only list, that call will throw.
     */
    @SerializedName("language")
    @Expose
    private List<String> languagelist=new ArrayList<>();

    /**
     * Written under the key "vehicleId". Its default is "" rather than null, so an unset value
     * still goes out as "vehicleId": "".
     */
    @SerializedName("vehicleId")
    @Expose
    private String aligned="";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLicence_exipry() {
        return licence_exipry;
    }

    public void setLicence_exipry(String licence_exipry) {
        this.licence_exipry = licence_exipry;
    }

    /**
     * Has no default, so it stays null, and is left out of the JSON, until setDocumentsId is
     * called.
     */
    @SerializedName("DocumentsId")
    @Expose
    private List<String> DocumentsId;

    @SerializedName("profileImageUrl")
    @Expose
    private String profileImageUrl;

    @SerializedName("profileImageId")
    @Expose
    private String profileImageId;

    public String getMobile_number() {
        return mobile_number;
    }

    /**
     * Returns the stored list itself, so edits by the caller change what gets serialized.
     */
    public List<String> getLanguagelist() {
        return languagelist;
    }

    public void setLanguagelist(List<String> languagelist) {
        this.languagelist = languagelist;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getAligned() {
        return aligned;
    }

    public void setAligned(String aligned) {
        this.aligned = aligned;
    }


    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public String getProfileImageId() {
        return profileImageId;
    }

    public void setProfileImageId(String profileImageId) {
        this.profileImageId = profileImageId;
    }


    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Keeps the same list object, so earlier holders of getLanguagelist see the new contents.
     * Passing that same list as the argument empties it, because clear runs before addAll.
     */
    public void updateLanguages(List<String> langauges) {
        languagelist.clear();
        languagelist.addAll(langauges);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getDocumentsId() {
        return DocumentsId;
    }

    public void setDocumentsId(List<String> documentsId) {
        DocumentsId = documentsId;
    }
}
