// Small replacement for ExoMedia 4's scale types: only the one the app uses.
package com.devbrackets.android.exomedia.core.video.scale;

public enum ScaleType {
    FIT_CENTER
}
