// Small replacement for ExoMedia 4's VideoView: hands playback on to the platform's
// android.widget.VideoView, centred in this frame (it keeps the video's aspect ratio itself, which is
// FIT_CENTER), and maps its callbacks onto ExoMedia's listeners. Errors count as handled, so the
// platform shows no dialog of its own.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends FrameLayout {
    private final android.widget.VideoView video;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new android.widget.VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        video.setOnPreparedListener(mp -> {
            if (preparedListener != null) preparedListener.onPrepared();
        });
        video.setOnCompletionListener(mp -> {
            if (completionListener != null) completionListener.onCompletion();
        });
        video.setOnErrorListener((mp, what, extra) -> {
            if (errorListener != null) errorListener.onError(new Exception("MediaPlayer error " + what + ", " + extra));
            return true;
        });
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setVideoPath(String path) {
        video.setVideoPath(path);
    }

    // The platform view always measures by the video's aspect ratio.
    public void setMeasureBasedOnAspectRatioEnabled(boolean enabled) {
    }

    // FIT_CENTER, the only type used, is what the centred platform view does.
    public void setScaleType(ScaleType scaleType) {
    }

    public boolean isPlaying() {
        return video.isPlaying();
    }

    public void start() {
        video.start();
    }

    public void pause() {
        video.pause();
    }

    public void reset() {
        video.stopPlayback();
    }

    public void release() {
        video.stopPlayback();
    }
}
