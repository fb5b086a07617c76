// Small replacement for ExoMedia 4's error listener (see ui.widget.VideoView).
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    boolean onError(Exception e);
}
