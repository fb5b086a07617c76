package com.renmeza.whatsapp_stickersapp;

public final class AppResources {

    public static final class Styleable {
        public static final int[] CircleProgressBar = R.styleable.CircleProgressBar;
    }
}
