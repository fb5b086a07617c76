/*
 * Plays one remote video full screen, lets the user save it to external storage and share it, and
 * adds 25 coins to stored preferences after fifteen seconds of playback. The caller passes the
 * video address and title in the intent extras "Video" and "Title". onCreate reads them, wires the
 * views and listeners, registers the download-complete receiver and starts loading through
 * setupVideoPlayer. When the video is prepared, playback and the coin timer start together;
 * onPause cancels the timer and onResume restarts it from zero while the timer object still
 * exists. A download runs from the button through the storage permission check to startDownload,
 * whose polling thread updates the progress HUD, and ends in downloadReceiver, which matches the
 * queued id, shares the file and dismisses the HUD.
 */
package com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.renmeza.whatsapp_stickersapp.Activity.BaseActivity;
import com.renmeza.whatsapp_stickersapp.AppPreferences;
import com.renmeza.whatsapp_stickersapp.AppUtils;
import com.renmeza.whatsapp_stickersapp.BooleanPrefs;
import com.renmeza.whatsapp_stickersapp.R;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.CircleProgressBar;
import com.renmeza.whatsapp_stickersapp.ads.AdManager;
import com.renmeza.whatsapp_stickersapp.ads.AppConfig;
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.github.clans.fab.FloatingActionButton;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImagePlayerHome extends BaseActivity {

    /**
     * Shows the coin icon; onFinish switches its image to the earned icon.
     */
    FloatingActionButton coinButton;
    /**
     * Circular bar that the coin timer fills from 0 to 100.
     */
    CircleProgressBar progressBar;
    /**
     * Non-null from the first prepared playback until the timer finishes; onPause and onResume
     * check for null to decide whether to stop or restart counting.
     */
    CountDownTimer coinTimer;
    /**
     * Number of elapsed ticks, reset to 0 each time the timer starts.
     */
    int coinProgress = 0;

    ImageView downloadButton;
    ImageView backButton;
    VideoView videoView;
    ImageView thumbView;
    ImageView playIcon;
    /**
     * Holds the running coin total under the key reward_coins.
     */
    AppPreferences coinPrefs;
    File outputFile;
    /**
     * Assigned in startDownload; the receiver reaches it only after matching the id that
     * startDownload queued.
     */
    DownloadManager dm;
    /**
     * Id of the latest queued download; a second download replaces it, so only the newest
     * completion is answered.
     */
    long queuedDownloadId;
    boolean downloadStarted = false;
    /**
     * Remembers that storage permission was asked before, which checkStoragePermission uses to
     * choose between the system prompt and the app-settings dialog.
     */
    BooleanPrefs permissionManager;
    /**
     * Uncancellable HUD shown for a download and dismissed by the receiver.
     */
    private KProgressHUD progressHud;
    /**
     * 1 after the sensor last reported portrait, 0 after landscape; it starts at 0, so the first
     * portrait reading flips it.
     */
    int orientationState;
    OrientationEventListener orientationListener;
    String videoTitle;
    String videoUrl;
    Uri videoUri;
    /**
     * Fixed when the activity is constructed, so repeated downloads from one screen build the same
     * file name.
     */
    String fileTimestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());




    /**
     * Expects the intent extras "Video" (the address) and "Title".
     */
    @Override
    protected void onCreate(Bundle bundle) {
        // Set before super.onCreate so the window is fullscreen before any content is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(R.layout.home_video_player);
        Bundle extras = getIntent().getExtras();
        // The HUD is configured once here and reused for every download; the 0.5 dim and
        // auto-dismiss apply each time it is shown.
        this.progressHud = KProgressHUD.create(ImagePlayerHome.this);
        this.progressHud.setMaxProgress(100);
        this.progressHud.setCornerRadius(14.0f);
        this.progressHud.setCancellable(false);
        this.progressHud.setAnimationSpeed(2);
        this.progressHud.setAutoDismiss(true);
        this.progressHud.setDimAmount(0.5f);
        // The address is kept twice: the string goes to the player, the parsed Uri to
        // DownloadManager.
        this.videoUrl = extras.getString("Video");
        this.videoUri = Uri.parse(this.videoUrl);
        this.videoTitle = extras.getString("Title");
        coinPrefs = new AppPreferences(this);

        progressBar = (CircleProgressBar) this.findViewById(R.id.mPointProgreesbar);
        this.downloadButton = (ImageView)findViewById(R.id.imgDownloadVideoDetails1);
        coinButton = (FloatingActionButton) this.findViewById(R.id.mFloatingActionButtonCoin);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the permission is already held the download starts at once.
                if (ContextCompat.checkSelfPermission(ImagePlayerHome.this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    ImagePlayerHome.this.startDownload(ImagePlayerHome.this.videoUri);
                } else {
                    // Asked with request code 102; the download starts once it is granted.
                    ImagePlayerHome.this.requestStoragePermission("android.permission.WRITE_EXTERNAL_STORAGE", "Storage write permission is needed to save the Video.", 102);
                }
            }
        });
        this.permissionManager = new BooleanPrefs(this);
        this.backButton = (ImageView) findViewById(R.id.imgBack);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        this.thumbView = (ImageView) findViewById(R.id.imageViewThumbDetails);
        this.videoView = (VideoView) findViewById(R.id.video_view);
        this.playIcon = (ImageView) findViewById(R.id.imgPlayIco);
        // Shows the thumbnail and play icon first; setupVideoPlayer at the end of onCreate hides
        // them again.
        showLoadingState();
        videoView.setOnErrorListener(new VideoErrorListener());
        videoView.setOnCompletionListener(new VideoCompletionListener());
        // On each change between portrait and landscape, as isPortrait judges the angle, the
        // listener records the new state.
        orientationListener = new OrientationEventListener(getApplicationContext()) {
            @Override
            public void onOrientationChanged(int i) {
                boolean isPortrait = ImagePlayerHome.this.isPortrait(i);
                if (!isPortrait && ImagePlayerHome.this.orientationState == 1) {
                    ImagePlayerHome.this.orientationState = 0;
                    // The "user" requested orientation lets the activity rotate with the device
                    // again after onBackPressed has forced portrait.
                    ImagePlayerHome.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                } else if (isPortrait && ImagePlayerHome.this.orientationState == 0) {
                    ImagePlayerHome.this.orientationState = 1;
                    ImagePlayerHome.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                }
            }
        };
        // Enabled only where the device can report orientation; onDestroy disables it.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
        // The thumbnail is shown again after completion or an error, and tapping it reloads and
        // replays the video.
        this.findViewById(R.id.imageViewThumbDetails).setOnClickListener(new RetryPlaybackClickListener());
        // Registered here and unregistered in onDestroy, so completion broadcasts arrive while
        // this screen is alive.
        registerReceiver(downloadReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
        // Loading starts last, after the error and completion listeners are in place.
        setupVideoPlayer();
    }

    /**
     * Asks the system for one permission under the given request code; the answer arrives in
     * onRequestPermissionsResult.
     */
    protected void requestStoragePermission(String permission, String rational, int requestcode) {
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestcode);
    }

    /**
     * Queues the video with DownloadManager into the app folder on external storage, shows the HUD
     * and starts a thread that polls the download's row to update the percentage label. The
     * returned id is also stored in queuedDownloadId, so downloadReceiver can pick out this
     * download's completion.
     */
    private long startDownload(Uri uri) {
        this.progressHud.show();
        // The HUD bar is set to 90 of 100 at once; the polling thread changes only the label text.
        this.progressHud.setProgress(90);
        // The folder sits under the external storage root, named by AppConfig.downloadFolderName;
        // mkdirs creates any missing parents.
        File file = new File(String.valueOf(Environment.getExternalStorageDirectory()) + "/" + AppConfig.downloadFolderName);
        if (!file.exists()) {
            file.mkdirs();
        }
        // This timestamp-only File is kept in outputFile; the request itself writes to the name
        // from downloadFileName.
        final File file2 = new File(file, fileTimestamp + ".mp4");
        dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The request allows mobile data and Wi-Fi but not roaming, shows a notification while
        // running and after completion, and lets the media scanner index the file.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI).setAllowedOverRoaming(false).setTitle(videoTitle).setDescription(videoTitle).setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED).setDestinationUri(Uri.fromFile(new File(file, downloadFileName()))).allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED).allowScanningByMediaScanner();
        // enqueue returns the id at once; the system download service carries out the transfer.
        final long downloadId = dm.enqueue(request);
        // DownloadManager is queried off the UI thread, and each reading is posted back to the UI
        // thread, where the HUD lives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean downloading = true;
                while (downloading) {
                    final DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(downloadId);
                    Cursor cursor = dm.query(q);
                    // A download cancelled from its notification has no row left; polling ends.
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        break;
                    }
                    // Multiplying by 100L before dividing avoids int overflow. For example,
                    // 5,000,000 of 20,000,000 bytes gives 25. The total size is -1 until the
                    // server reports it, and 0 percent shows until then.
                    long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    final int percent = total > 0 ? (int) ((cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)) * 100L) / total) : 0;
                    // Any other status, such as pending, running or paused, keeps the loop going.
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // stop polling once the download has ended, successfully or not
                    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                        downloading = false;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressHud.setLabel("DOWNLOADING: " + String.valueOf(percent) + "%");
                        }
                    });
                    cursor.close();
                }
            }
        }).start();
        // Set as soon as the download is queued, not when it finishes. The receiver answers only
        // the completion of this download id, and shares only a file DownloadManager wrote.
        this.downloadStarted = true;
        this.queuedDownloadId = downloadId;
        // Playback is paused while the download runs; nothing here resumes it.
        if (this.videoView.isPlaying()) {
            this.videoView.pause();
        }
        this.outputFile = file2;
        return downloadId;
    }

    /**
     * Joins the title, the timestamp and ".mp4", then turns slashes and backslashes into
     * underscores so the title cannot add folders to the path. For example, a title "A/B" gives
     * "A_B" followed by the timestamp and ".mp4".
     */
    private String downloadFileName() {
        return (videoTitle + fileTimestamp + ".mp4").replace('/', '_').replace('\\', '_');
    }

    /**
     * Runs on the main thread for each DOWNLOAD_COMPLETE broadcast while registered. It offers the
     * finished video through a share chooser, then dismisses the HUD, and shows a toast only when
     * a file exists.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            // Other downloads on the device are no concern of this screen.
            long id = intent.getLongExtra("extra_download_id", -1);
            if (id != ImagePlayerHome.this.queuedDownloadId) {
                return;
            }
            // DownloadManager's content URI for the file it wrote, whatever name it gave it when
            // the name was taken; null when the download failed or was cancelled.
            Uri downloadedUri = dm.getUriForDownloadedFile(id);
            if (ImagePlayerHome.this.downloadStarted && downloadedUri != null) {
                // ACTION_SEND carries the video as a stream, plus a text line that holds the store
                // link.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "All Video Status" + "\n" + AppConfig.playStoreUrl);
                shareIntent.putExtra(Intent.EXTRA_STREAM, downloadedUri);
                startActivity(Intent.createChooser(shareIntent, "Share Sound File"));
            }
            // The HUD is dismissed whether the download succeeded or not, which ends the
            // download's modal state.
            ImagePlayerHome.this.progressHud.dismiss();
            if (downloadedUri != null) {
                TastyToast.makeText(ImagePlayerHome.this, videoTitle + " Download Complete", 0, 1).show();
            }
        }
    };


    /**
     * Resets the player, swaps the thumbnail for the video surface and loads videoUrl fitted to
     * its aspect ratio. Once it is prepared, playback and the coin timer start. Replays from the
     * thumbnail install a listener without the timer, so among the load paths only this one starts
     * it.
     */
    private void setupVideoPlayer() {
        if (this.videoView.isPlaying()) {
            this.videoView.pause();
        }
        // reset clears any earlier source before the new path is set.
        videoView.reset();
        this.thumbView.setVisibility( View.GONE);
        this.playIcon.setVisibility(View.GONE);
        this.videoView.setVisibility( View.VISIBLE);
        videoView.setVideoPath(videoUrl);
        videoView.setMeasureBasedOnAspectRatioEnabled(true);
        videoView.setScaleType(ScaleType.FIT_CENTER);

        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Begins playing the videoView as soon as it is ready
                videoView.start();
                startCoinTimer();

            }
        });

    }


    /**
     * Counts 15,000 ms (75 * 200) in steps of 1,000 ms and moves the bar to coinProgress * 100 /
     * 15 on each tick; after 3 ticks that is 3 * 100 / 15 = 20. When the timer finishes, the bar
     * jumps to 100 and 25 coins are added to the stored total. Each call creates a new
     * CountDownTimer and stores it in coinTimer.
     */
    private void startCoinTimer() {

        coinProgress = 0;
        progressBar.setProgress(0);
        coinTimer = new CountDownTimer(75 * 200, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // One tick per second; fifteen ticks fill the bar
                Log.v("Log_tag", "Tick of Progress" + coinProgress + millisUntilFinished);
                coinProgress++;
                // Integer division makes the steps uneven: tick 1 gives 6, tick 7 gives 46.
                progressBar.setProgress(coinProgress * 100 / (75 * 200 / 1000));
            }

            @Override
            public void onFinish() {
                // Award the coins once the full 15 seconds have run; with no timer left, onResume
                // starts none.
                coinTimer = null;
                coinProgress++;
                progressBar.setProgress(100);
                Log.e("ImagePlayerHome", "CoinAdded: ");
                coinButton.setImageResource(R.mipmap.iconcoin_true);
                Toast.makeText(ImagePlayerHome.this, "You get 25 coins.", Toast.LENGTH_SHORT).show();
                // Reads the total, adds 25 and writes it back; starting from 0 the total becomes
                // 25.
                coinPrefs.putInt("reward_coins", coinPrefs.getInt("reward_coins", 0) + 25);

            }
        };
        coinTimer.start();
    }

    /**
     * At the end of playback the thumbnail and play icon return over a video view that is hidden,
     * not removed, so a tap on the thumbnail can replay.
     */
    class VideoCompletionListener implements OnCompletionListener {
        @Override
        public void onCompletion() {
            ImagePlayerHome.this.thumbView.setVisibility(View.VISIBLE);
            ImagePlayerHome.this.playIcon.setVisibility(View.VISIBLE);
            ImagePlayerHome.this.videoView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Logs the error, shows a toast and calls onBackPressed. In portrait that cancels the coin
     * timer and leaves the screen; in landscape it only rotates back. Either way the views return
     * to the thumbnail state. Returning false tells the player library the error was not handled.
     */
    class VideoErrorListener implements OnErrorListener {
        @Override
        public boolean onError(Exception exception) {
            exception.printStackTrace();
            Toast.makeText(ImagePlayerHome.this.getApplicationContext(), "Failed to play video", Toast.LENGTH_SHORT).show();
            ImagePlayerHome.this.onBackPressed();
            ImagePlayerHome.this.thumbView.setVisibility(View.VISIBLE);
            ImagePlayerHome.this.playIcon.setVisibility(View.VISIBLE);
            ImagePlayerHome.this.videoView.setVisibility(View.INVISIBLE);
            return false;
        }
    }

    /**
     * Initial layout before playback: the video view is hidden, and the thumbnail and play icon
     * are visible.
     */
    private void showLoadingState() {
        videoView.setVisibility(View.INVISIBLE);
        thumbView.setVisibility(View.VISIBLE);
        playIcon.setVisibility(View.VISIBLE);
        this.readDisplayMetrics();
    }

    private void readDisplayMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

    }

    /**
     * Called only once storage permission is granted, so the check inside returns true at once.
     * AppUtils.checkAppInstalled then runs, and for code 102 the download starts.
     */
    private void handlePermissionResult(int requestCode) {
        if (checkStoragePermission(this, requestCode)) {
            AppUtils.checkAppInstalled(this, requestCode);
            // 102 is the download button's request, so its download starts now.
            if (requestCode == 102) {
                startDownload(this.videoUri);
            }
        }
    }

    /**
     * Returns true below API 23, where permissions are granted at install, or when the permission
     * is already held. Otherwise it returns false and takes one of three paths: a rationale dialog
     * whose Grant asks again; a dialog that sends the user to this app's settings page when the
     * permission was asked before and no rationale is offered; or a plain system request on the
     * first ask.
     */
    private boolean checkStoragePermission(final Activity activity, final int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Need Storage Permission");
            builder.setMessage("This app needs storage permission.");
            builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            });
            builder.show();
        } else if (this.permissionManager.getBoolean("android.permission.WRITE_EXTERNAL_STORAGE")) {
            AlertDialog.Builder builder2 = new AlertDialog.Builder(activity);
            builder2.setTitle("Need Storage Permission");
            builder2.setMessage("This app needs storage permission.");
            builder2.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", ImagePlayerHome.this.getPackageName(), null));
                    ImagePlayerHome.this.startActivity(intent);
                }
            });
            builder2.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            });
            builder2.show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
        }
        // Set after any of the three paths, so the next refusal without a rationale leads to the
        // settings dialog.
        this.permissionManager.putBoolean("android.permission.WRITE_EXTERNAL_STORAGE", true);
        return false;
    }

    /**
     * Acts on the current permission state rather than on grantResults, and does nothing after a
     * denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            handlePermissionResult(requestCode);
        }
    }

    /**
     * Repeats the setup in setupVideoPlayer with a prepared listener that only starts playback, so
     * replays do not restart the coin timer.
     */
    class RetryPlaybackClickListener implements View.OnClickListener {
        class PlaybackPreparedListener implements OnPreparedListener {
            PlaybackPreparedListener() {
            }

            @Override
            public void onPrepared() {
                videoView.start();
            }
        }

        RetryPlaybackClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
            videoView.reset();
            ImagePlayerHome.this.thumbView.setVisibility(View.GONE);
            ImagePlayerHome.this.playIcon.setVisibility(View.GONE);
            ImagePlayerHome.this.videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(videoUrl);
            videoView.setMeasureBasedOnAspectRatioEnabled(true);
            videoView.setScaleType(ScaleType.FIT_CENTER);

            videoView.setOnPreparedListener(new PlaybackPreparedListener());
        }
    }

    /**
     * The toolbar home arrow goes through onBackPressed, so it follows the same landscape-first
     * rule.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // In landscape the first back press only returns to portrait and keeps the activity open,
        // with the coin timer running.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        // Cancelled before leaving, so no tick or coin award runs after the activity is gone.
        if (coinTimer != null) {
            coinTimer.cancel();
        }
        super.onBackPressed();
    }


    /**
     * Initialises the Facebook SDK, app events, the test device and the ad manager on every
     * resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        FacebookSdk.setApplicationId(AppConfig.facebookAppId);
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AppConfig.secondaryAdId);
        AdManager.initialize(this, "Fail");
        // A coin timer stopped by onPause before it finished counts its 15 seconds again.
        if (coinTimer != null) {
            startCoinTimer();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (ImagePlayerHome.this.videoView.isPlaying()) {
            ImagePlayerHome.this.videoView.pause();
        }
        // No coins are counted while the screen is away.
        if (coinTimer != null) {
            coinTimer.cancel();
        }
    }


    /**
     * Releases the player, stops orientation sensing and unregisters the receiver registered in
     * onCreate; a download that completes after this gets no share prompt.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.release();
        orientationListener.disable();
        unregisterReceiver(downloadReceiver);
    }

    /**
     * Angles below 45 or above 315 degrees count as portrait. So 30 and 330 are portrait, while 90
     * and 180 are landscape. The sensor's -1 for a flat device also counts as portrait, since it
     * is below 45.
     */
    private boolean isPortrait(int i) {
        if (i < 45 || i > 315) {
            return true;
        }
        return false;
    }
}
