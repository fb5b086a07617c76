/*
 * Drives the video player screen under Robolectric. Each test builds the screen from an intent
 * carrying a clip URL, a title and an image, fires the video's prepared callback by hand, then
 * advances the main looper clock to check the coin reward, the effect of pausing, the
 * accelerometer listener and the download-and-share flow. Coins are read back from the app's
 * preferences, so each assertion on them sees what the screen stored. Downloads go to
 * Robolectric's DownloadManager, whose rows the tests read, mark finished and remove by id.
 */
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
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.renmeza.whatsapp_stickersapp.AppPreferences;
import com.renmeza.whatsapp_stickersapp.R;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImagePlayerHomeTest {
    /**
     * No server is started in this file: the URL is only compared, handed to the VideoView and
     * queued with DownloadManager.
     */
    static final String VIDEO = "http://127.0.0.1:8080/media/clip.mp4";
    Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start and resume, so the returned activity is already showing. Tests
     * that step through later lifecycle calls keep the controller; the others take only the
     * activity through open().
     */
    private ActivityController<ImagePlayerHome> screen() {
        Intent intent = new Intent(app, ImagePlayerHome.class).putExtra("Video", VIDEO)
                .putExtra("Title", "Clip").putExtra("Image", "http://127.0.0.1:8080/media/clip.png");
        return Robolectric.buildActivity(ImagePlayerHome.class, intent).setup();
    }

    private ImagePlayerHome open() {
        return screen().get();
    }

    // The media player reports the video ready, as it does once the clip has loaded.
    private VideoView play(ImagePlayerHome player) {
        // The player's VideoView is reached as the first child of the video_view container, so
        // this lookup breaks if that container gains a view in front of it.
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(R.id.video_view)).getChildAt(0);
        // Confirms the Video extra reached the view unchanged before the prepared callback is
        // fired.
        assertEquals(VIDEO, shadowOf(video).getVideoPath());
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        return video;
    }

    private int coins() {
        // Reads the same preference key the screen writes, with 0 when nothing has been stored, so
        // a fresh app counts as zero coins.
        return new AppPreferences(app).getInt("reward_coins", 0);
    }

    @Test
    public void theVideoPlaysAndFifteenSecondsOfItAddTwentyFiveCoins() {
        VideoView video = play(open());
        assertTrue(video.isPlaying());
        // Advancing the paused main looper by 15 s runs the screen's delayed tasks. By then
        // exactly one reward of 25 coins has been paid and announced.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals("You get 25 coins.", ShadowToast.getTextOfLatestToast());
        assertEquals(25, coins());
    }

    @Test
    public void noCoinsBeforeFifteenSecondsNorAfterLeavingEarly() {
        ImagePlayerHome player = open();
        play(player);
        // 14 s is just under the threshold, so no coins have been paid yet.
        ShadowLooper.idleMainLooper(14, TimeUnit.SECONDS);
        assertEquals(0, coins());
        // Pressing back finishes the screen. Idling 5 s more (19 s in all) still adds nothing, so
        // leaving drops the pending reward.
        player.findViewById(R.id.imgBack).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(0, coins());
        assertTrue(player.isFinishing());
    }

    @Test
    public void awayNoCoinsAreCountedBackTheTimerCountsAgainAndClosingFreesTheSensor() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // With an accelerometer present, setup registers exactly one sensor listener, as checked
        // below.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<ImagePlayerHome> screen = screen();
        assertEquals(1, shadowOf(sensors).getListeners().size());
        play(screen.get());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // 10 s played and then 10 s stopped make 20 s in all, yet no coins are paid, so time spent
        // in the background does not count.
        screen.pause().stop();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(0, coins());
        // After restart and resume, 15 s more produce the single 25-coin reward.
        screen.restart().resume();
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(25, coins());
        screen.pause().stop().destroy();
        // Destroy has to unregister the listener that setup added.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void downloadQueuesTheClipAndTheCompletionOffersTheShare() {
        // The permission is granted beforehand, so the click downloads directly and no permission
        // request is recorded.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImagePlayerHome player = open();
        VideoView video = play(player);
        player.findViewById(R.id.imgDownloadVideoDetails1).performClick();
        assertNull(shadowOf(player).getLastRequestedPermission());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Starting the download shows a dialog and pauses playback.
        assertFalse(video.isPlaying());
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor queued = dm.query(new DownloadManager.Query());
        assertEquals(1, queued.getCount());
        queued.moveToFirst();
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        // The test marks the queued request successful through its shadow before it sends the
        // completion broadcast below.
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        assertEquals(VIDEO, queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        String file = Uri.parse(queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath();
        // The saved file's name starts with the Title extra and sits in the All Video Status
        // folder of external storage.
        assertTrue(file.startsWith(Environment.getExternalStorageDirectory() + "/All Video Status/Clip"));

        // Sends the broadcast DownloadManager sends for this id. Idling the looper delivers it to
        // the screen.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        ShadowLooper.idleMainLooper();
        // The started activity wraps the share as its EXTRA_INTENT, as a chooser intent does.
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The file DownloadManager wrote, by the URI a receiving app can open.
        assertEquals("content://downloads/all_downloads/" + id, share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // Completion also toasts the title and closes the progress dialog.
        assertEquals("Clip Download Complete", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutTheStoragePermissionDownloadAsksForItStartsOnTheGrantAndMayBeCancelled() throws InterruptedException {
        ImagePlayerHome player = open();
        // Without the storage permission the click only requests it: nothing is queued and no
        // dialog opens.
        player.findViewById(R.id.imgDownloadVideoDetails1).performClick();
        PermissionsRequest asked = shadowOf(player).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(dm).getRequestCount());
        assertNull(ShadowDialog.getLatestDialog());

        // Uncaught exceptions from threads without their own handler, such as the progress
        // polling, are collected in this list. The previous handler is restored in finally.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Replays the grant with the recorded request code. 0 is
            // PackageManager.PERMISSION_GRANTED.
            player.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0});
            assertEquals(1, shadowOf(dm).getRequestCount());
            // Cancelled from its notification before the size is known: the row goes, and the
            // progress polling ends.
            Cursor queued = dm.query(new DownloadManager.Query());
            queued.moveToFirst();
            dm.remove(queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID)));
            // Gives the polling time to run against the removed row, so that any exception it
            // throws is collected before the check below.
            Thread.sleep(500);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(Collections.emptyList(), crashes);
    }
}
