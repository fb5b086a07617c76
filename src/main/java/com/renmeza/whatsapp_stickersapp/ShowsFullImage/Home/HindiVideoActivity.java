/*
 * Fetches the list from the getHindiVideos endpoint, shuffles it and shows it in a two-column
 * staggered grid through HindiVideoAdapter, with a native banner ad loaded into the ad_view
 * container. onCreate wires the back button, starts the ad, shows a blocking progress dialog,
 * configures the grid and enqueues the request. The callback closes the dialog and either sets the
 * adapter or shows a TastyToast failure message. onResume repeats the Facebook SDK and ad
 * initialisation each time the screen resumes.
 */
package com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.renmeza.whatsapp_stickersapp.R;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.adapter.HindiVideoAdapter;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.api.ApiClient;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.api.VideoApi;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.model.MediaItemCopy;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.model.MediaItemListCopy;
import com.renmeza.whatsapp_stickersapp.ads.AdManager;
import com.renmeza.whatsapp_stickersapp.ads.AdManager2;
import com.renmeza.whatsapp_stickersapp.ads.AppConfig;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.google.firebase.crash.FirebaseCrash;
import com.sdsmdg.tastytoast.TastyToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Collections;
import java.util.List;

public class HindiVideoActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * Null until a response arrives; then it holds the shuffled MediaItemCopy list passed to the
     * adapter.
     */
    private List<MediaItemCopy> items;
    ProgressDialog progressDialog;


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
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The banner is requested before the data fetch starts, regardless of whether the list
        // request later succeeds.
        AdManager2.loadNativeBannerAd(this, (RelativeLayout) findViewById(R.id.ad_view));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("LOADING Data... ");
        progressDialog.setCancelable(false);
        // The dialog cannot be dismissed by the user; it goes away when the fetch below answers
        // or fails.
        progressDialog.show();
        recyclerView = (RecyclerView) findViewById(R.id.loveR);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // Two vertical columns; GAP_HANDLING_NONE leaves items in place rather than moving them to
        // fill gaps.
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // This endpoint returns MediaItemListCopy, so the screen pairs it with HindiVideoAdapter
        // rather than ItemListAdapter.
        ApiClient.getClient().create(VideoApi.class).getHindiVideos().enqueue(new Callback<MediaItemListCopy>() {
            @Override
            public void onResponse(Call<MediaItemListCopy> call, Response<MediaItemListCopy> response) {
                try {
                    // Logs the raw body at error level before it is read; a null body logs as null
                    // and then makes the next line throw into the catch block.
                    Log.e("Response", "" + response.body());
                    items = response.body().getItems();
                    // Here the list is shuffled before the dialog closes, so a null list throws
                    // into the catch, which still dismisses the dialog.
                    Collections.shuffle(items);
                    progressDialog.dismiss();
                    recyclerView.setAdapter(new HindiVideoAdapter(items, getApplicationContext()));
                } catch (Exception e) {
                    // Only exceptions from reading or showing the response reach crash reporting;
                    // failed calls in onFailure are just shown to the user.
                    progressDialog.dismiss();
                    FirebaseCrash.report(e);
                    TastyToast.makeText(getApplicationContext(), "NETWORK FAIL", 0, 3).show();
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(Call<MediaItemListCopy> call, Throwable t) {
                progressDialog.dismiss();
                TastyToast.makeText(getApplicationContext(), "NETWORK FAIL", 0, 3).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Uses the default back handling, which finishes this activity.
        super.onBackPressed();

    }
}
