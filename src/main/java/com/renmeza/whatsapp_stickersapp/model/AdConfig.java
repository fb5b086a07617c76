/*
 * Holds ten ad identifiers as private strings: five prefixed am_ or admob_ and five prefixed bg_.
 * The class has no constructor or setters of its own, so values arrive only through field filling
 * from outside, and any key not filled reads back as null from its getter.
 */
package com.renmeza.whatsapp_stickersapp.model;

/**
 * The ad keys stored under "allkeys/0"; the database fills each field from the key of the same
 * name.
 */
public class AdConfig {
    /**
     * Keep each field name exactly as spelled, since filling matches it by name; a renamed field
     * would stay null.
     */
    private String am_intertitial;
    private String admob_rewardedvideo;
    private String am_banner_on_home;
    private String am_medium_rectangle;
    private String admob_appid;
    private String bg_appid;
    private String bg_banner_on_home;
    private String bg_intertitial_key;
    private String bg_native_banner;
    private String bg_native_key;

    public String getAm_intertitial() {
        return am_intertitial;
    }

    public String getAdmob_rewardedvideo() {
        return admob_rewardedvideo;
    }

    public String getAm_banner_on_home() {
        return am_banner_on_home;
    }

    public String getAm_medium_rectangle() {
        return am_medium_rectangle;
    }

    public String getAdmob_appid() {
        return admob_appid;
    }

    public String getBg_appid() {
        return bg_appid;
    }

    public String getBg_banner_on_home() {
        return bg_banner_on_home;
    }

    public String getBg_intertitial_key() {
        return bg_intertitial_key;
    }

    public String getBg_native_banner() {
        return bg_native_banner;
    }

    public String getBg_native_key() {
        return bg_native_key;
    }
}
