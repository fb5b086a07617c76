/*
 * Activity that fetches media items from VideoApi's English-video endpoint with ApiClient's
 * Retrofit client, shuffles them and shows them in a two-column staggered grid through
 * ItemListAdapter. A non-cancellable progress dialog covers the screen from onCreate until the
 * request answers or fails. Each onResume sets the Facebook application id, initializes the SDK,
 * activates app-event logging, registers the test ad device and initializes AdManager.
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
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.google.firebase.crash.FirebaseCrash;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Collections;
import java.util.List;

public class AngrjiVideoHome extends AppCompatActivity {
    ProgressDialog progressDialog;

    @Override
    protected void onResume() {
        super.onResume();

        FacebookSdk.setApplicationId(AppConfig.facebookAppId);
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);

        // AppConfig.secondaryAdId is registered as a test device with the ads settings on every
        // resume, before AdManager is initialized.
        AdSettings.addTestDevice(AppConfig.secondaryAdId);
        AdManager.initialize(AngrjiVideoHome.this, "Fail");

    }

    /**
     * Null until the first successful response, then the shuffled items shown by the adapter.
     */
    private List<MediaItem> videoList;

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_hindi_vido);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("LOADING Data... ");
        // The dialog cannot be cancelled by the user. It is dismissed when the fetch below
        // answers or fails.
        progressDialog.setCancelable(false);
        progressDialog.show();

        recyclerView = (RecyclerView) findViewById(R.id.loveR);
        // Two vertical columns. GAP_HANDLING_NONE keeps the manager from moving items to close
        // gaps between columns.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        // Retrofit's enqueue runs the request off the main thread and delivers both callbacks on
        // it, so they can touch the dialog and the RecyclerView directly.
        ApiClient.getClient().create(VideoApi.class).getEnglishVideos().enqueue(new Callback<MediaItemList>() {
            @Override
            public void onResponse(Call<MediaItemList> call, Response<MediaItemList> response) {
                try {
                    // If reading the body throws, the catch dismisses the dialog.
                    videoList = response.body().getItems();
                    progressDialog.dismiss();
                    // The shuffle happens in place on the list from getItems, giving a new order
                    // on every load.
                    Collections.shuffle(videoList);

                    recyclerView.setAdapter(new ItemListAdapter(videoList, getApplicationContext()));
                } catch (Exception e) {
                    // Retrofit gives a null body for non-success HTTP statuses, so those statuses
                    // also end here and are reported to Firebase Crash.
                    progressDialog.dismiss();
                    FirebaseCrash.report(e);
                    Toast.makeText(getApplicationContext(), "NETWORK FAIL", Toast.LENGTH_SHORT).show();
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(Call<MediaItemList> call, Throwable t) {
                // Transport failures are not reported to Firebase Crash. They only close the
                // dialog and show the toast.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "NETWORK FAIL", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Both the system back key and the layout's back view finish the activity directly.
        finish();

    }

}
