package com.driver.mobility.paya.models;

/**
 * Holds one image URL string, which is null until set.
 */
public class ModelImage {
       private String ImageUrl ;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
