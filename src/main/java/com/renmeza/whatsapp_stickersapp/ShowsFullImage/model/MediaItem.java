/*
 * Gson data holder for one media entry that maps the JSON keys "Image", "Video" and "Name" onto
 * public fields with plain getters.
 */
package com.renmeza.whatsapp_stickersapp.ShowsFullImage.model;

import com.google.gson.annotations.SerializedName;

public class MediaItem {
    @SerializedName("Image")
    public String image;
    @SerializedName("Video")
    public String video;
    @SerializedName("Name")
    public String name;

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public String getName() {
        return name;
    }
}
