// Stand-in for AdMob's banner sizes.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Carries no width or height, unlike AdMob.
     */
    public static final AdSize SMART_BANNER = new AdSize();
    public static final AdSize LARGE_BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
