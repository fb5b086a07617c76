/*
 * Declares Retrofit calls that each fetch one category's JSON video list from a path under the
 * base URL set in ApiClient. Every call is a POST with no body or parameters. Only the Hindi list
 * is parsed into MediaItemListCopy, and every other list is parsed into MediaItemList.
 */
package com.renmeza.whatsapp_stickersapp.ShowsFullImage.api;

import com.renmeza.whatsapp_stickersapp.ShowsFullImage.model.MediaItemList;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.model.MediaItemListCopy;

import retrofit2.Call;
import retrofit2.http.POST;

public interface VideoApi {

    /**
     * Each %20 is an encoded space, and the path must match the server's folder and file names
     * exactly.
     */
    @POST("Hindi%20Video/Hindi%20All%20Video.json")
    Call<MediaItemListCopy> getHindiVideos();

    @POST("English%20Video/English%20All%20Video.json")
    Call<MediaItemList> getEnglishVideos();


    @POST("WWE%20Video/WWE%20Video%20Status.json")
    Call<MediaItemList> getWweVideos();


    @POST("Mahadev%20Video/Mahadev%20Status%20Video.json")
    Call<MediaItemList> getMahadevVideos();


    @POST("Bhojpuri%20Video/Bhojpuri%20All%20Video.json")
    Call<MediaItemList> getBhojpuriVideos();


    @POST("Gujarati%20Video/Gujarati%20All%20Video.json")
    Call<MediaItemList> getGujaratiVideos();



    @POST("Good%20Morning%20Video/Good%20Morning%20Video.json")
    Call<MediaItemList> getGoodMorningVideos();


    @POST("Good%20Night%20Video/Good%20Night%20Video.json")
    Call<MediaItemList> getGoodNightVideos();


    @POST("Happy%20Birthday%20Video/Happy%20Birthday%20Video.json")
    Call<MediaItemList> getBirthdayVideos();


    /**
     * This path sits one folder deeper than the others and leaves its apostrophes unencoded.
     */
    @POST("Festival%20Video/Valentine's%20Day/Valentine's%20Day%20Video.json")
    Call<MediaItemList> getValentineVideos();


    @POST("Kannad%20Video/Kannad%20Love%20Video.json")
    Call<MediaItemList> getKannadaVideos();




}
