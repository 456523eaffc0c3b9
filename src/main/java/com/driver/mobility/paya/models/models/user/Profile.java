package com.driver.mobility.paya.models.models.user;

import com.driver.mobility.paya.models.models.common.ImageId;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson "profile" object of a user.
 */
public class Profile implements Serializable {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("image")
    @Expose
    private ImageId image;
    /**
     * Spoken languages (names of LANGUAGE types).
     */
    @SerializedName("language")
    @Expose
    private List<String> language = new ArrayList<>();
    /**
     * Ids of the driver's uploaded documents.
     */
    @SerializedName("documents")
    @Expose
    private List<String> documents = new ArrayList<>();
    /**
     * "yyyy-MM-dd".
     */
    @SerializedName("licence_expiry")
    @Expose
    private String licence_expiry;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public ImageId getImage() {
        return image;
    }

    public void setImage(ImageId image) {
        this.image = image;
    }

    /**
     * Never null: a JSON null or a null set reads back as an empty list.
     */
    public List<String> getLanguage() {
        if (language == null) {
            language = new ArrayList<>();
        }
        return language;
    }

    public void setLanguage(List<String> language) {
        this.language = language;
    }

    /**
     * Never null (see getLanguage). Lists read by Gson or set by the app are ArrayLists.
     */
    public List<String> getDocuments() {
        if (documents == null) {
            documents = new ArrayList<>();
        }
        return documents;
    }

    public void setDocuments(ArrayList<String> documents) {
        this.documents = documents;
    }

    public String getLicence_expiry() {
        return licence_expiry;
    }

    public void setLicence_expiry(String licence_expiry) {
        this.licence_expiry = licence_expiry;
    }
}
