/*
 * Activity that shows the files found in the download folder as a grid, or an empty-state image
 * when there are none. initViews checks read-storage permission, scans the folder into the static
 * AppConfig.videoPaths through loadVideos, then sorts that list and hands it to ImageGridAdapter.
 * If permission still has to be requested, the first pass shows whatever the list already held,
 * and onRequestPermissionsResult calls initViews again once permission is granted. onCreate also
 * loads a native banner ad into the banner container, and onResume sets up the Facebook SDK and
 * AdManager.
 */
package com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renmeza.whatsapp_stickersapp.R;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.adapter.ImageGridAdapter;
import com.renmeza.whatsapp_stickersapp.ads.AdManager;
import com.renmeza.whatsapp_stickersapp.ads.AdManager2;
import com.renmeza.whatsapp_stickersapp.ads.AppConfig;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;

import java.io.File;
import java.util.Collections;

/**
 * Shows files found under the external-storage folder named by AppConfig.downloadFolderName. Paths
 * are listed in descending string order.
 */
public class DowldHome extends AppCompatActivity implements AdapterView.OnItemClickListener {

    ImageView noVideoImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_dwnlod);


        initViews();

        AdManager2.loadNativeBannerAd(this, (LinearLayout) findViewById(R.id.banner_container));

    }

    private void initViews() {
        noVideoImage = (ImageView) findViewById(R.id.novideoimage);

        findViewById(R.id.icBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        GridView gv = (GridView) findViewById(R.id.photosGridView);

        checkPermissionAndLoad();

        // This check reads the list as checkPermissionAndLoad left it, before the sort below.
        if (AppConfig.videoPaths.size() <= 0) {
            noVideoImage.setVisibility(View.VISIBLE);
            gv.setVisibility(View.GONE);
        } else {
            noVideoImage.setVisibility(View.GONE);
            gv.setVisibility(View.VISIBLE);
        }
        // Sorting and then reversing gives descending string order, so ".../x9" comes before
        // ".../x10".
        Collections.sort(AppConfig.videoPaths);
        Collections.reverse(AppConfig.videoPaths);
        gv.setAdapter(new ImageGridAdapter(this, AppConfig.videoPaths));

    }

    private void checkPermissionAndLoad() {
        // Below API 23, storage permission is granted at install, so the folder is scanned at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadVideos();
        } else
            // If runtime Permissions needs.
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                loadVideos();
            } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 5 is the code onRequestPermissionsResult handles. The scan waits
                // for that answer.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
            }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[]
            grantResults) {
        switch (requestCode) {
            // Request code 5 is the one checkPermissionAndLoad asks with. On denial it asks again
            // with the same code, unless the user has told the system not to ask again.
            case 5: {
                // Reads only the first result, matching the single permission requested. initViews
                // scans the folder again and shows what it found.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // initViews runs in full again: it sets the listeners, scans, sorts and
                    // replaces the grid's adapter.
                    initViews();

                } else {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        requestPermissions(new
                                        String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                5);


                    }

                }
                return;
            }
        }
    }




    @Override
    protected void onResume() {
        super.onResume();



        FacebookSdk.setApplicationId(AppConfig.facebookAppId);
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);

        AdSettings.addTestDevice(AppConfig.secondaryAdId);
        AdManager.initialize(DowldHome.this, "Fail");
    }


    private void loadVideos() {
        // The list is a static field on AppConfig, so it is cleared before each scan to keep
        // earlier entries from remaining.
        AppConfig.videoPaths.clear();
        // The scanned folder is the external storage root plus AppConfig.downloadFolderName, with a
        // trailing slash.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppConfig.downloadFolderName + "/";
        AppConfig.scanVideoFiles(new File(path));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }


}
