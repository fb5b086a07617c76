package com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.renmeza.whatsapp_stickersapp.AppPreferences;
import com.renmeza.whatsapp_stickersapp.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImagePlayerHomeTest {
    static final String VIDEO = "http://127.0.0.1:8080/media/clip.mp4";
    Application app = RuntimeEnvironment.getApplication();

    private ImagePlayerHome open() {
        Intent intent = new Intent(app, ImagePlayerHome.class).putExtra("Video", VIDEO)
                .putExtra("Title", "Clip").putExtra("Image", "http://127.0.0.1:8080/media/clip.png");
        return Robolectric.buildActivity(ImagePlayerHome.class, intent).setup().get();
    }

    // The media player reports the video ready, as it does once the clip has loaded.
    private VideoView play(ImagePlayerHome player) {
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(R.id.video_view)).getChildAt(0);
        assertEquals(VIDEO, shadowOf(video).getVideoPath());
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        return video;
    }

    private int coins() {
        return new AppPreferences(app).getInt("reward_coins", 0);
    }

    @Test
    public void theVideoPlaysAndFifteenSecondsOfItAddTwentyFiveCoins() {
        VideoView video = play(open());
        assertTrue(video.isPlaying());
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals("You get 25 coins.", ShadowToast.getTextOfLatestToast());
        assertEquals(25, coins());
    }

    @Test
    public void noCoinsBeforeFifteenSecondsNorAfterLeavingEarly() {
        ImagePlayerHome player = open();
        play(player);
        ShadowLooper.idleMainLooper(14, TimeUnit.SECONDS);
        assertEquals(0, coins());
        player.findViewById(R.id.imgBack).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(0, coins());
        assertTrue(player.isFinishing());
    }

    @Test
    public void downloadQueuesTheClipAndTheCompletionOffersTheShare() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImagePlayerHome player = open();
        VideoView video = play(player);
        player.findViewById(R.id.imgDownloadVideoDetails1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(video.isPlaying());
        Cursor queued = ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        assertEquals(1, queued.getCount());
        queued.moveToFirst();
        assertEquals(VIDEO, queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        String file = Uri.parse(queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath();
        assertTrue(file.startsWith(Environment.getExternalStorageDirectory() + "/All Video Status/Clip"));

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        ShadowLooper.idleMainLooper();
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(file, share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertEquals("Clip Download Complete", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutTheStoragePermissionDownloadAsksForIt() {
        ImagePlayerHome player = open();
        player.findViewById(R.id.imgDownloadVideoDetails1).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(player).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
