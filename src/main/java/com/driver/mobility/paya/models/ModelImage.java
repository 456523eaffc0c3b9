/*
 * Serializable holder for one image URL string, so it can be passed inside extras.
 */
package com.driver.mobility.paya.models;

import java.io.Serializable;

public class ModelImage implements Serializable {
       private String ImageUrl ;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
