package com.driver.mobility.paya.models.models.common;

import com.driver.mobility.paya.models.ModelImage;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson "image" object of a profile or vehicle: the uploaded document's id ("ImageId") and its
 * URL ("ImageUrl", from ModelImage), relative to the CDN's uploads/assets. A null id marks a
 * local picture (file:// URL) not uploaded yet.
 */
public class ImageId extends ModelImage {
    @SerializedName("ImageId")
    @Expose
    private String imageId;

    public ImageId() {
    }

    public ImageId(String imageId, String imageUrl) {
        this.imageId = imageId;
        setImageUrl(imageUrl);
    }

    public String getImageId() {
        return imageId;
    }
}
