/*
 * Gson data holder with the same JSON keys "Image", "Video" and "Name" as MediaItem;
 * MediaItemListCopy parses its entries into this type.
 */
package com.renmeza.whatsapp_stickersapp.ShowsFullImage.model;

import com.google.gson.annotations.SerializedName;

public class MediaItemCopy {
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
