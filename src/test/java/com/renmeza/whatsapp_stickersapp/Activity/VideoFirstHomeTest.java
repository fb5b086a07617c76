/*
 * Tests the video category menu: each of the ten buttons must start its own list activity. The two
 * arrays run in parallel, with buttons[i] paired with lists[i]. Adding a category means adding an
 * entry to both arrays at the same position.
 */
package com.renmeza.whatsapp_stickersapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.renmeza.whatsapp_stickersapp.R;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.AngrjiVideoHome;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.CoinVideoSocial;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.ComedyVideoActivity;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.GMVideoHome;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.GoodNightVideoActivity;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.HindiVideoActivity;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.KannadVideoActivity;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.LoveVideoHome;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.SanjuVideohome;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.WishVideoHome;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VideoFirstHomeTest {
    @Test
    public void eachButtonOpensItsList() {
        int[] buttons = {R.id.hindi_video, R.id.english_video, R.id.kannada_video, R.id.gm_video,
                R.id.good_night_video, R.id.wish_video, R.id.love_video, R.id.coin_video,
                R.id.comedy_video, R.id.sanju_video};
        Class<?>[] lists = {HindiVideoActivity.class, AngrjiVideoHome.class, KannadVideoActivity.class,
                GMVideoHome.class, GoodNightVideoActivity.class, WishVideoHome.class, LoveVideoHome.class,
                CoinVideoSocial.class, ComedyVideoActivity.class, SanjuVideohome.class};
        for (int i = 0; i < buttons.length; i++) {
            // A fresh screen each time, as after coming back from the list opened before.
            VideoFirstHome home = Robolectric.buildActivity(VideoFirstHome.class).setup().get();
            // Five seconds of fake clock let delayed startup work finish before the click.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            home.findViewById(buttons[i]).performClick();
            // Compares class names, because the started intent names its target component.
            assertEquals(lists[i].getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
