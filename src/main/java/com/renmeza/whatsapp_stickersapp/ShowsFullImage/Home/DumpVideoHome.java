/*
 * Fetches the list from the getBhojpuriVideos endpoint of VideoApi and shows it, shuffled, in a
 * two-column staggered grid through ItemListAdapter. onCreate wires the back button, shows a
 * blocking progress dialog, sets up the grid and enqueues the request. The Retrofit callback
 * closes the dialog and either installs the adapter or shows a failure toast. onResume repeats the
 * Facebook SDK and ad setup on every return to the foreground.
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

public class DumpVideoHome extends AppCompatActivity {
    RecyclerView recyclerView;
    private List<MediaItem> items;
    ProgressDialog progressDialog;


    @Override
    protected void onResume() {
        super.onResume();

        FacebookSdk.setApplicationId(AppConfig.facebookAppId);
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        // Registers the configured id as an Audience Network test device, so ads requested from
        // that device are served as test ads.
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
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("LOADING Data... ");
        // The dialog cannot be dismissed by the user; it goes away when the fetch below answers
        // or fails.
        progressDialog.setCancelable(false);
        progressDialog.show();
        recyclerView = (RecyclerView) findViewById(R.id.loveR);
        // GAP_HANDLING_NONE keeps items where they were laid out instead of moving them to close
        // gaps between uneven columns.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // enqueue is asynchronous; Retrofit on Android delivers the callbacks on the main thread,
        // so they can touch the dialog and grid directly.
        ApiClient.getClient().create(VideoApi.class).getBhojpuriVideos().enqueue(new Callback<MediaItemList>() {
            @Override
            public void onResponse(Call<MediaItemList> call, Response<MediaItemList> response) {
                try {
                    // For a non-2xx response body() is null, so this line throws and the catch
                    // block handles it like a network failure.
                    items = response.body().getItems();
                    progressDialog.dismiss();
                    Collections.shuffle(items);
                    recyclerView.setAdapter(new ItemListAdapter(items, getApplicationContext()));
                } catch (Exception e) {
                    // Also reached when shuffle or adapter setup throws after the dialog already
                    // closed above; a second dismiss has no effect.
                    progressDialog.dismiss();
                    FirebaseCrash.report(e);
                    Toast.makeText(getApplicationContext(), "NETWORK FAIL", Toast.LENGTH_SHORT).show();
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(Call<MediaItemList> call, Throwable t) {
                // Transport and conversion errors land here; unlike the catch above, nothing goes
                // to crash reporting.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "NETWORK FAIL", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Closes the screen with finish() and skips the default back handling.
        finish();
    }
}
