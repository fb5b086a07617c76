/*
 * Gson wrapper that maps the JSON key "array" to a MediaItemCopy list, which stays null when that
 * key is absent.
 */
package com.renmeza.whatsapp_stickersapp.ShowsFullImage.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MediaItemListCopy {

    @SerializedName("array")
    private List<MediaItemCopy> items;


    public List<MediaItemCopy> getItems() {
        return items;
    }
}
