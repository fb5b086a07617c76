/*
 * Gson wrapper that maps the JSON key "array" to a MediaItem list, which stays null when that key
 * is absent.
 */
package com.renmeza.whatsapp_stickersapp.ShowsFullImage.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MediaItemList {

    @SerializedName("array")
    private List<MediaItem> items;


    public List<MediaItem> getItems() {
        return items;
    }
}
