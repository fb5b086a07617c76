/*
 * Shows the splash layout while two independent jobs run. One is a one-time remote read of ad
 * settings that overwrites static ids in AppConfig and reinitialises the ad and Facebook SDKs. The
 * other is a background task that rebuilds the sticker table from the bundled "videofile.json"
 * asset. Only the sticker task drives navigation: its onPostExecute schedules LoginHome 2500 ms
 * later, without waiting for the remote read. Because AppConfig fields are static, values written
 * here are the ones later screens such as Spin_And_WinActivity read.
 */
package com.renmeza.whatsapp_stickersapp.Activity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.renmeza.whatsapp_stickersapp.R;
import com.renmeza.whatsapp_stickersapp.ads.AdManager;
import com.renmeza.whatsapp_stickersapp.ads.AppConfig;
import com.renmeza.whatsapp_stickersapp.ads.ContextHolder;
import com.renmeza.whatsapp_stickersapp.ads.DatabaseAdapter;
import com.renmeza.whatsapp_stickersapp.model.AdConfig;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    ContextHolder contextHolder;
    AppCompatActivity activityRef;
    private FirebaseDatabase firebaseDatabase;
    private DatabaseReference rootReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(SplashActivity.this, AppConfig.startAppId, true);
        setContentView(R.layout.home_splash);

        // Database configs
        firebaseDatabase = FirebaseDatabase.getInstance();
        rootReference = firebaseDatabase.getReference();
        // The read is asynchronous; onCreate continues and starts the sticker task at once.
        fetchAdConfig();

        new StickerLoadTask(SplashActivity.this).execute();
        contextHolder = new ContextHolder(SplashActivity.this);
        activityRef = SplashActivity.this;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void scheduleLoginNavigation() {
        // new Handler() binds to the calling thread's looper; it is called from onPostExecute on
        // the main thread, so openLoginScreen runs there after 2500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openLoginScreen();
            }
        }, 2500);
    }

    private void openLoginScreen() {
        // finish() only marks the splash for closing; startActivity still runs, and the splash is
        // not left on the back stack.
        finish();
        startActivity(new Intent(this, LoginHome.class));
    }

    public void fetchAdConfig() {
        // Reads the single child allkeys/0 once; a single-value listener is dropped after its
        // first result or cancellation, so later remote edits are seen only on a new launch.
        rootReference.child("allkeys").child("0").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(SplashActivity.this, "Invalid User Name Or Password", Toast.LENGTH_SHORT).show();
                Log.e("Error", "Error");
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // A missing node skips everything, leaving AppConfig as it was and the SDKs not
                // reinitialised here.
                if(dataSnapshot.exists()){
                    List<AdConfig> adConfig = new ArrayList<>();
                    // The snapshot is mapped to AdConfig; the one-element list only holds it, so
                    // every read below uses index 0.
                    adConfig.add(dataSnapshot.getValue(AdConfig.class));
                    // A remote field left null keeps the AppConfig value.
                    try {
                        if (adConfig.get(0).getAm_intertitial() != null && !adConfig.get(0).getAm_intertitial().equals(AppConfig.interstitialAdUnitId)) {
                            AppConfig.interstitialAdUnitId = adConfig.get(0).getAm_intertitial();
                        }
                        if (adConfig.get(0).getAdmob_rewardedvideo() != null && !adConfig.get(0).getAdmob_rewardedvideo().equals(AppConfig.rewardedVideoAdUnitId)) {
                            AppConfig.rewardedVideoAdUnitId = adConfig.get(0).getAdmob_rewardedvideo();
                        }
                        if (adConfig.get(0).getAm_banner_on_home() != null && !adConfig.get(0).getAm_banner_on_home().equals(AppConfig.bannerAdUnitId)) {
                            AppConfig.bannerAdUnitId = adConfig.get(0).getAm_banner_on_home();
                        }
                        if (adConfig.get(0).getAm_medium_rectangle() != null && !adConfig.get(0).getAm_medium_rectangle().equals(AppConfig.mediumRectAdUnitId)) {
                            AppConfig.mediumRectAdUnitId = adConfig.get(0).getAm_medium_rectangle();
                        }
                        if (adConfig.get(0).getAdmob_appid() != null && !adConfig.get(0).getAdmob_appid().equals(AppConfig.admobAppId)) {
                            AppConfig.admobAppId = adConfig.get(0).getAdmob_appid();
                        }
                        if (adConfig.get(0).getBg_appid() != null && !adConfig.get(0).getBg_appid().equals(AppConfig.facebookAppId)) {
                            AppConfig.facebookAppId = adConfig.get(0).getBg_appid();
                        }
                        if (adConfig.get(0).getBg_banner_on_home() != null && !adConfig.get(0).getBg_banner_on_home().equals(AppConfig.facebookBannerPlacementId)) {
                            AppConfig.facebookBannerPlacementId = adConfig.get(0).getBg_banner_on_home();
                        }
                        if (adConfig.get(0).getBg_intertitial_key() != null && !adConfig.get(0).getBg_intertitial_key().equals(AppConfig.facebookInterstitialPlacementId)) {
                            AppConfig.facebookInterstitialPlacementId = adConfig.get(0).getBg_intertitial_key();
                        }
                        if (adConfig.get(0).getBg_native_banner() != null && !adConfig.get(0).getBg_native_banner().equals(AppConfig.facebookNativeBannerPlacementId)) {
                            AppConfig.facebookNativeBannerPlacementId = adConfig.get(0).getBg_native_banner();
                        }
                        if (adConfig.get(0).getBg_native_key() != null && !adConfig.get(0).getBg_native_key().equals(AppConfig.facebookNativePlacementId)) {
                            AppConfig.facebookNativePlacementId = adConfig.get(0).getBg_native_key();
                        }

                    // update configurations
                        MobileAds.initialize(SplashActivity.this, AppConfig.admobAppId);
                        // These calls follow all the overrides so they use the merged ids; an
                        // exception in any earlier step jumps to the catch, which only prints it
                        // and skips this setup.
                        FacebookSdk.setApplicationId(AppConfig.facebookAppId);
                        FacebookSdk.sdkInitialize(SplashActivity.this);
                        AppEventsLogger.activateApp(SplashActivity.this);
                        AdSettings.addTestDevice(AppConfig.testDeviceId);
                        AdManager.initialize(SplashActivity.this, "Fail");
                        Log.e("Data", AppConfig.interstitialAdUnitId);
                    } catch (Exception e) {
                    e.printStackTrace();
                }

                }
            }
        });
    }

    /**
     * onPreExecute prepares the database on the main thread, doInBackground fills it off the main
     * thread, and onPostExecute returns to the activity to schedule navigation.
     */
    public class StickerLoadTask extends AsyncTask<Void, Void, Void> {

        SQLiteDatabase database;
        Activity activity;

        public StickerLoadTask(Activity activity) {
            this.activity = activity;
        }

        /**
         * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8; on
         * IOException it prints the trace and returns null.
         */
        public String readVideoJson() {
            try {
                InputStream inputStream = activity.getAssets().open("videofile.json");
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                return new String(buffer, "UTF-8");
            } catch (IOException ex) {
                ex.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            DatabaseAdapter adapter = new DatabaseAdapter(SplashActivity.this);
            // Runs on the main thread before doInBackground starts, so the DatabaseAdapter table
            // setup finishes before any insert.
            adapter.createTable();
            adapter.clearTable();
            // Kept in a field for doInBackground, which closes it in its finally block.
            database = openOrCreateDatabase(DatabaseAdapter.databaseName, MODE_PRIVATE, null);
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                JSONObject jobj = new JSONObject(readVideoJson());
                // Expected shape: an "AllCat" array whose entries each hold "CatName" and a
                // "Stickers" array of objects with "previewImage" and "VideoFile".
                JSONArray categoryArray = jobj.getJSONArray("AllCat");

                String sql = "INSERT INTO AllApps(CatName, previewImage, VideoFile) VALUES (?,?,?);";
                // One compiled statement is reused; each bindString replaces the previous value at
                // that position before execute.
                SQLiteStatement statement = database.compileStatement(sql);

                // One row per sticker, with the category name repeated on each: categories of 2
                // and 3 stickers give 5 rows.
                for (int i = 0; i < categoryArray.length(); i++) {
                    JSONObject catObject = categoryArray.getJSONObject(i);
                    JSONArray stickers = catObject.getJSONArray("Stickers");
                    for (int j = 0; j < stickers.length(); j++) {
                        JSONObject stickerObject = stickers.getJSONObject(j);
                        statement.bindString(1, catObject.getString("CatName").toString());
                        statement.bindString(2, stickerObject.getString("previewImage").toString());
                        statement.bindString(3, stickerObject.getString("VideoFile").toString());
                        statement.execute();
                    }
                }

            } catch (JSONException ex) {
                // JSON errors are also reported to FirebaseCrash; other exceptions are only
                // printed. Either way rows inserted before the failure remain, as no transaction
                // wraps the loop.
                FirebaseCrash.report(ex);
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                System.gc();
            } finally {
                // Runs on every path, including after an exception, so the database is released
                // before onPostExecute.
                database.close();
            }
            // Returns null in all cases, so onPostExecute runs and navigation goes ahead even when
            // loading failed.
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            onLoadFinished(aVoid);
        }

        public void onLoadFinished(Void aVoid) {
            // Calls AsyncTask's own onPostExecute, then schedules navigation, so LoginHome opens
            // 2500 ms after loading ends.
            super.onPostExecute(aVoid);
            scheduleLoginNavigation();
        }
    }
}
