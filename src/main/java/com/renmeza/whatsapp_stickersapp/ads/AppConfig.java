/*
 * Holds app-wide settings as mutable static fields: network ids, placement ids, addresses and
 * counters. It also holds a shared list of video file paths that scanVideoFiles fills from one
 * folder.
 */
package com.renmeza.whatsapp_stickersapp.ads;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class AppConfig {

    public static String startAppId = "YOUR_STARTAPP_APP_ID";

    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=com.renmeza.whatsapp_stickersapp";

    public static String videoServerUrl = "https://www.clipserver.example/app/Video%20Category/";


    public static String admobAppId = "ca-app-pub-0000000000000000~0000000000";
    public static String bannerAdUnitId = "";
    public static String interstitialAdUnitId = "";
    public static String mediumRectAdUnitId = "";
    public static String rewardedVideoAdUnitId = "";

    public static String facebookAppId = "YOUR_FACEBOOK_APP_ID";
    public static String facebookBannerPlacementId = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    public static String facebookNativePlacementId = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
    public static String facebookNativeBannerPlacementId = "YOUR_FACEBOOK_NATIVE_BANNER_PLACEMENT_ID";
    public static String facebookInterstitialPlacementId = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";


    public static String testDeviceId = "";

    public static String secondaryAdId = "";


    public static String downloadFolderName = "All Video Status";

    public static int throttledCallCount = 1;



    public static int interstitialCount = 1;



    /**
     * Filled only by scanVideoFiles and never cleared here, so scanning the same folder twice adds
     * every path twice.
     */
    public static ArrayList<String> videoPaths = new ArrayList<>();
    public static String selectedVideoPath;


    /**
     * Checks only the direct children of file, not subfolders, walking listFiles' result from last
     * to first. listFiles returns null when file is not a readable directory, which takes the
     * "Empty Folder" branch.
     */
    public static void scanVideoFiles(File file) {
        File listFile[] = file.listFiles();
        if (listFile != null) {
            for (int i = listFile.length - 1; i >= 0; i--) {
                String path = listFile[i].toString();
                File file_in = new File(path);

                // Skip files of 1 KB or less
                Log.d(file_in.length() + "", file_in.length() + "");
                // Files of 1024 bytes or less are logged and skipped; nothing is removed. For
                // example, a 512-byte clip.mp4 is skipped while a 2048-byte one is added.
                if (file_in.length() <= 1024) {
                    Log.i("Invalid Video", "Delete Video");
                }else {
                    if (file_in.toString().contains(".mp4") || file_in.toString().contains(".mp4") || file_in.toString().contains(".mp4")) {
                        videoPaths.add(path);
                    }
                }

                System.out.println(path);
            }

        } else {
            System.out.println("Empty Folder");
        }

    }
}
