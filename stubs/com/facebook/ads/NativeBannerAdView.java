// Stand-in for Facebook Audience Network's native banner template: renders an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {
    public enum Type { HEIGHT_50, HEIGHT_120 }

    public static View render(Context context, NativeBannerAd ad, Type type) {
        return new View(context);
    }
}
