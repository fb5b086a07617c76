/*
 * Checks AppConfig.scanVideoFiles against real files in a JUnit temporary folder: which files it
 * adds to the static videoPaths list, and that a folder that does not exist adds nothing. Because
 * the list is static, each test clears it first.
 */
package com.renmeza.whatsapp_stickersapp.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes size zero bytes, so only the file's name and length matter.
     */
    private File file(String name, int size) throws IOException {
        File f = new File(folder.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    @Test
    public void scanVideoFilesKeepsOnlyMp4FilesOverOneKilobyte() throws IOException {
        AppConfig.videoPaths.clear();
        File big = file("big.mp4", 2048);
        // 1025 bytes is kept and 1024 is dropped, so a file must be strictly larger than 1024
        // bytes.
        File edge = file("edge.mp4", 1025);
        file("tiny.mp4", 1024);
        file("notes.txt", 4096);
        new File(folder.getRoot(), "sub").mkdir();
        // This file in a subfolder is not in the expected list below.
        file("sub/deep.mp4", 4096);

        AppConfig.scanVideoFiles(folder.getRoot());

        // Sorted because the scan's order follows the directory listing, whose order File does not
        // fix.
        Collections.sort(AppConfig.videoPaths);
        assertEquals(Arrays.asList(big.toString(), edge.toString()), AppConfig.videoPaths);
    }

    @Test
    public void scanVideoFilesOfAMissingFolderAddsNothing() {
        AppConfig.videoPaths.clear();
        AppConfig.scanVideoFiles(new File(folder.getRoot(), "absent"));
        assertTrue(AppConfig.videoPaths.isEmpty());
    }
}
