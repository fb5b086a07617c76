package com.renmeza.whatsapp_stickersapp.ShowsFullImage.api;

import com.renmeza.whatsapp_stickersapp.ShowsFullImage.model.MediaItemList;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.model.MediaItemListCopy;

import e.b.o;

/**
 * Each path is relative to the base set in ApiClient and is already percent-encoded, so spaces
 * appear as %20. New paths must be written the same way.
 */
public interface VideoApi {

    /**
     * Only the Hindi list parses into MediaItemListCopy. Every other category uses MediaItemList,
     * so HindiVideoAdapter exists to take this one.
     */
    @o(a = "Hindi%20Video/Hindi%20All%20Video.json")
    e.b_2<MediaItemListCopy> getHindiVideos();

    @o(a = "English%20Video/English%20All%20Video.json")
    e.b_2<MediaItemList> getEnglishVideos();


    @o(a = "WWE%20Video/WWE%20Video%20Status.json")
    e.b_2<MediaItemList> getWweVideos();


    @o(a = "Mahadev%20Video/Mahadev%20Status%20Video.json")
    e.b_2<MediaItemList> getMahadevVideos();


    @o(a = "Bhojpuri%20Video/Bhojpuri%20All%20Video.json")
    e.b_2<MediaItemList> getBhojpuriVideos();


    @o(a = "Gujarati%20Video/Gujarati%20All%20Video.json")
    e.b_2<MediaItemList> getGujaratiVideos();



    @o(a = "Good%20Morning%20Video/Good%20Morning%20Video.json")
    e.b_2<MediaItemList> getGoodMorningVideos();


    @o(a = "Good%20Night%20Video/Good%20Night%20Video.json")
    e.b_2<MediaItemList> getGoodNightVideos();


    @o(a = "Happy%20Birthday%20Video/Happy%20Birthday%20Video.json")
    e.b_2<MediaItemList> getBirthdayVideos();


    @o(a = "Festival%20Video/Valentine's%20Day/Valentine's%20Day%20Video.json")
    e.b_2<MediaItemList> getValentineVideos();


    @o(a = "Kannad%20Video/Kannad%20Love%20Video.json")
    e.b_2<MediaItemList> getKannadaVideos();




}
