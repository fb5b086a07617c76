package com.renmeza.whatsapp_stickersapp.ShowsFullImage.model;

/**
 * One row of the AllApps table: its category name, preview image and video file.
 */
public class AppEntry {
    String catName, previewImage, videoFile;

    public AppEntry(String catName, String previewImage, String videoFile) {
        this.catName = catName;
        this.previewImage = previewImage;
        this.videoFile = videoFile;
    }

    /**
     * The getters return catName, previewImage and videoFile as given; nothing is checked for
     * null.
     */
    public String getTitle() {
        return catName;
    }

    public String getImage() {
        return previewImage;
    }

    public String getVideo() {
        return videoFile;
    }
}
