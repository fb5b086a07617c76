package com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.renmeza.whatsapp_stickersapp.R;
import com.renmeza.whatsapp_stickersapp.ads.AppConfig;

/**
 * Full-screen player; the path it plays comes from a shared static field, not from the intent.
 */
public class SocialFullPlayHome extends AppCompatActivity {

    VideoView videoView;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ghar_creation_all_play);
        // The "video" extra is read, but playback uses the path held in AppConfig
        getIntent().getExtras().getString("video");

        videoView = (VideoView) findViewById(R.id.fullplayvideo);
        videoView.setVideoPath(AppConfig.selectedVideoPath);

        MediaController mediaController = new MediaController(this);
        // Anchored and attached, so the pause and seek controls show over the video.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // start() before preparation is allowed; VideoView begins playing once the source is
        // ready.
        videoView.start();

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
            }
        });
    }

}
