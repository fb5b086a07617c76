/*
 * Runs the splash screen until it starts its next activity, then opens three local list screens in
 * turn. Each must show three entries with its own category name, and a tap on the first entry must
 * open the video player with that entry's title, clip and image. The list screens are built only
 * after the splash has handed over.
 */
package com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renmeza.whatsapp_stickersapp.Activity.SplashActivity;
import com.renmeza.whatsapp_stickersapp.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LocalListsTest {
    @Test
    public void theSplashCatalogueFillsEachLocalListAndATapOpensThePlayer() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for at most 100 rounds, each a real 50 ms sleep plus 100 ms of looper time. peek
        // leaves the started intent in place so the assertion below can still take it.
        for (int i = 0; i < 100 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull(shadowOf(splash).getNextStartedActivity());
        // The two arrays are paired by index: screen i shows category i on its first row.
        Class<?>[] screens = {MajaVideoSocialHome.class, SanjuVideohome.class, ComedyVideoActivity.class};
        String[] categories = {"NewComedy", "Ankita_Dave", "Comedy"};
        for (int i = 0; i < screens.length; i++) {
            Activity list = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            // Five seconds of looper time lets each screen load and lay out its grid before its
            // rows are read.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            RecyclerView grid = list.findViewById(R.id.ankitaRecyclerView);
            assertEquals(3, grid.getAdapter().getItemCount());
            assertEquals(categories[i], ((TextView) grid.getChildAt(0).findViewById(R.id.videoName)).getText());
            // The tap goes to the row's videoLL view, not to the row itself.
            grid.getChildAt(0).findViewById(R.id.videoLL).performClick();
            Intent player = shadowOf(list).getNextStartedActivity();
            assertEquals(ImagePlayerHome.class.getName(), player.getComponent().getClassName());
            assertEquals(categories[i], player.getStringExtra("Title"));
            // Every local entry checked here plays the same clip at the local address.
            assertEquals("http://127.0.0.1:8080/media/clip.mp4", player.getStringExtra("Video"));
            assertEquals("http://127.0.0.1:8080/media/clip.png", player.getStringExtra("Image"));
        }
    }
}
