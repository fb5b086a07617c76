/*
 * Checks the eleven screens that load their lists over HTTP from AppConfig.videoServerUrl. Against
 * a ClipServer serving the sample data, each screen shows three clips that open the player.
 * Against an empty data folder and against a closed port, each screen toasts NETWORK FAIL and
 * closes its loading dialog. The URL is a static field, so every screen built after serve()
 * fetches from the server that was just started.
 */
package com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renmeza.whatsapp_stickersapp.R;
import com.renmeza.whatsapp_stickersapp.ads.AppConfig;
import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemoteListsTest {
    /**
     * Every screen here shows its list in the RecyclerView loveR, so one open() and one set of
     * checks serve them all.
     */
    static final Class<?>[] SCREENS = {AngrjiVideoHome.class, CoinVideoSocial.class, DumpVideoHome.class,
            GMVideoHome.class, GoodNightVideoActivity.class, HindiVideoActivity.class, KannadVideoActivity.class,
            LoveVideoHome.class, MDVVideoHome.class, WWEVideoActivity.class, WishVideoHome.class};

    private static void serve(HttpServer server) {
        // Built from the port the server actually bound, since start(0) lets the system pick a
        // free one.
        AppConfig.videoServerUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    // Opens the screen and lets its fetch come back: a list is shown or a toast is.
    private static Activity open(Class<?> screen) throws InterruptedException {
        // Cleared so that a toast left by the previous screen cannot end the wait at once.
        ShadowToast.reset();
        Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.loveR);
        // The fetch answers off the main thread. Each round sleeps 50 ms of real time and then
        // runs whatever reached the main looper, stopping once an adapter is set or a toast
        // appears, or after 100 rounds.
        for (int i = 0; i < 100 && list.getAdapter() == null && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void eachListShowsItsClipsAndATapOpensThePlayer() throws Exception {
        HttpServer server = clipserver.ClipServer.start(0);
        try {
            serve(server);
            for (Class<?> screen : SCREENS) {
                Activity activity = open(screen);
                // More looper time, so the loading dialog has been dismissed before it is checked.
                ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
                RecyclerView list = activity.findViewById(R.id.loveR);
                // The screen's simple name is the failure message, telling which of the eleven
                // failed.
                assertEquals(screen.getSimpleName(), 3, list.getAdapter().getItemCount());
                TextView title = list.getChildAt(0).findViewById(R.id.lplay);
                list.getChildAt(0).performClick();
                Intent player = shadowOf(activity).getNextStartedActivity();
                assertEquals(ImagePlayerHome.class.getName(), player.getComponent().getClassName());
                // Titles come from the list JSON, and each ends in clip 1, 2 or 3.
                assertTrue(title.getText().toString().matches(".+ clip [123]"));
                assertEquals(title.getText(), player.getStringExtra("Title"));
                // ClipServer writes its own address into the JSON, so the media URLs follow
                // whichever port it was given.
                assertEquals(AppConfig.videoServerUrl + "media/clip.mp4", player.getStringExtra("Video"));
                assertEquals(AppConfig.videoServerUrl + "media/clip.png", player.getStringExtra("Image"));
            }
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void anErrorStatusShowsNetworkFailAndNoList() throws Exception {
        // The data folder is an empty temporary directory, so every path gets a 404.
        HttpServer empty = clipserver.ClipServer.start(0, Files.createTempDirectory("noclips").toString());
        try {
            serve(empty);
            for (Class<?> screen : SCREENS) {
                Activity activity = open(screen);
                assertEquals(screen.getSimpleName(), "NETWORK FAIL", ShadowToast.getTextOfLatestToast());
                assertFalse(screen.getSimpleName(), ShadowDialog.getLatestDialog().isShowing());
                // No adapter is set when the fetch fails.
                assertNull(((RecyclerView) activity.findViewById(R.id.loveR)).getAdapter());
            }
        } finally {
            empty.stop(0);
        }
    }

    @Test
    public void anUnreachableServerShowsNetworkFailAndClosesTheDialog() throws Exception {
        // Binding port 0 finds a free port. Closing the socket at the end of the try leaves
        // nothing listening there, so each screen's fetch is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            AppConfig.videoServerUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        for (Class<?> screen : SCREENS) {
            open(screen);
            assertEquals(screen.getSimpleName(), "NETWORK FAIL", ShadowToast.getTextOfLatestToast());
            assertFalse(screen.getSimpleName(), ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
