/*
 * Tests the downloads screen, which lists video files from an "All Video Status" folder in
 * external storage. The paths fill a grid and AppConfig.videoPaths. setUp grants read permission,
 * empties the static path list and creates the folder before each test. file() writes zero-filled
 * files of a chosen size. The tests cover playing and sharing a clip, which files are listed and
 * in what order, the permission request, and the empty state.
 */
package com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.VideoView;

import com.renmeza.whatsapp_stickersapp.R;
import com.renmeza.whatsapp_stickersapp.ads.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class DowldHomeTest {
    /**
     * The folder the screen reads; each test writes its clips here.
     */
    File folder = new File(Environment.getExternalStorageDirectory(), "All Video Status");

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // videoPaths is static, so without this paths from an earlier test would carry into the
        // next one.
        AppConfig.videoPaths.clear();
        folder.mkdirs();
    }

    /**
     * Only the name and length matter to the screen's filter, so the content is all zero bytes.
     * Returns the full path, which tests compare with what the screen stored.
     */
    private String file(String name, int size) throws IOException {
        File f = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f.toString();
    }

    private DowldHome open() {
        return Robolectric.buildActivity(DowldHome.class).setup().get();
    }

    @Test
    public void aDownloadedClipPlaysFullScreenAndShares() throws IOException {
        String clip = file("Clip20240101_120000.mp4", 4096);
        DowldHome screen = open();
        GridView grid = screen.findViewById(R.id.photosGridView);
        assertEquals(1, grid.getAdapter().getCount());

        // Clicking the first cell's icon starts the full-screen player for that clip.
        grid.getChildAt(0).findViewById(R.id.imgIcon).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(SocialFullPlayHome.class.getName(), play.getComponent().getClassName());
        // Built from the started intent, so the player receives the same path.
        SocialFullPlayHome full = Robolectric.buildActivity(SocialFullPlayHome.class, play).setup().get();
        VideoView video = full.findViewById(R.id.fullplayvideo);
        assertEquals(clip, shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());

        grid.getChildAt(0).findViewById(R.id.imgShare).performClick();
        // Sharing goes through a chooser, so the ACTION_SEND intent is the chooser's EXTRA_INTENT,
        // and its stream extra holds the clip path.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(clip, share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void onlyMp4FilesOverOneKilobyteAreListedNewestNameFirst() throws IOException {
        // 1025 bytes is listed, while 1024, exactly one kilobyte, is dropped, as is the .txt file
        // at any size. The list is sorted by name in descending order, so the later name comes
        // first.
        String older = file("Clip20240101_120000.mp4", 1025);
        String newer = file("Clip20240202_120000.mp4", 2048);
        file("Clip20240303_120000.mp4", 1024);
        file("Clip20240404_120000.txt", 4096);
        // Opened twice, and the list still holds exactly two paths, so a reopen does not add
        // duplicates.
        open();
        DowldHome screen = open();
        assertEquals(Arrays.asList(newer, older), AppConfig.videoPaths);
        assertEquals(View.GONE, screen.findViewById(R.id.novideoimage).getVisibility());
    }

    @Test
    public void theClipsShowOnceTheAskedPermissionIsGranted() throws IOException {
        // With the permission denied, opening shows the empty image and asks for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        String clip = file("Clip20240101_120000.mp4", 4096);
        DowldHome screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.novideoimage).getVisibility());
        PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // 0 is PackageManager.PERMISSION_GRANTED. The screen loads the clips in this callback,
        // without being recreated.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0});
        GridView grid = screen.findViewById(R.id.photosGridView);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(Arrays.asList(clip), AppConfig.videoPaths);
    }

    @Test
    public void withNoClipsTheEmptyImageShows() throws IOException {
        // The only file is exactly 1024 bytes, so nothing qualifies.
        file("Clip20240303_120000.mp4", 1024);
        DowldHome screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.novideoimage).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.photosGridView).getVisibility());
    }
}
