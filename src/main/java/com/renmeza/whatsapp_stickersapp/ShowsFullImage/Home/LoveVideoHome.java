/*
 * Shows videos fetched from the server in a shuffled two-column staggered grid. onCreate puts up
 * an uncancellable progress dialog and requests the list from VideoApi.getValentineVideos through
 * Retrofit. The response callback shuffles the items and gives them to ItemListAdapter. A failed
 * call, or any exception while reading the response, dismisses the dialog and shows a
 * network-failure toast; exceptions from the response also go to Firebase Crash.
 */
package com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.renmeza.whatsapp_stickersapp.R;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.adapter.ItemListAdapter;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.api.ApiClient;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.api.VideoApi;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.model.MediaItem;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.model.MediaItemList;
import com.renmeza.whatsapp_stickersapp.ads.AdManager;
import com.renmeza.whatsapp_stickersapp.ads.AppConfig;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.crash.FirebaseCrash;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Collections;
import java.util.List;

public class LoveVideoHome extends AppCompatActivity {
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    /**
     * Holds the shuffled list shown by the adapter; each response replaces it.
     */
    private List<MediaItem> videoItems;


    /**
     * Initialises the Facebook SDK, app events, the test device and the ad manager each time the
     * screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        FacebookSdk.setApplicationId(AppConfig.facebookAppId);
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AppConfig.secondaryAdId);
        AdManager.initialize(this, "Fail");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_hindi_vido);


        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("LOADING Data... ");
        progressDialog.setCancelable(false);
        // The dialog cannot be cancelled; the fetch below dismisses it when it answers or fails.
        progressDialog.show();
        recyclerView = (RecyclerView) findViewById(R.id.loveR);

        // Two vertical columns; GAP_HANDLING_NONE keeps items in place instead of moving them to
        // fill gaps while scrolling.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        VideoApi api = ApiClient.getClient().create(VideoApi.class);

        Call<MediaItemList> call = api.getValentineVideos();
        // The request runs off the main thread, and Retrofit on Android calls back on the main
        // thread, so the dialog and RecyclerView can be used directly.
        call.enqueue(new Callback<MediaItemList>() {
            @Override
            public void onResponse(Call<MediaItemList> call, Response<MediaItemList> response) {

                // When the server answers with an error status the body is null, which throws here
                // and leads to the failure toast.
                try {
                    videoItems = response.body().getItems();
                    progressDialog.dismiss();
                    // Shuffled in place, so every load shows a different order.
                    Collections.shuffle(videoItems);
                    recyclerView.setAdapter(new ItemListAdapter(videoItems, getApplicationContext()));
                } catch (Exception e) {
                    progressDialog.dismiss();
                    FirebaseCrash.report(e);
                    Toast.makeText(getApplicationContext(), "NETWORK FAIL", Toast.LENGTH_SHORT).show();
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(Call<MediaItemList> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "NETWORK FAIL", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Finishes the activity directly.
     */
    @Override
    public void onBackPressed() {

        finish();

    }

}
