/*
 * Exercises AdManager2's static ad loaders under Robolectric, where the ad SDKs deliver no ads.
 * Each test gives the loaders fresh views and checks what ends up in them. A placeholder ImageView
 * starts hidden, so its turning visible shows the fallback was taken. One test reaches the private
 * nativeAd field and its listener by reflection, so it can report a successful load without any
 * network.
 */
package com.renmeza.whatsapp_stickersapp.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.startapp.android.publish.ads.banner.Banner;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManager2Test {
    private Activity activity;
    private FrameLayout container;
    private ImageView placeholder;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        placeholder = new ImageView(activity);
        // Starts GONE, so becoming VISIBLE can only be AdManager2's doing.
        placeholder.setVisibility(View.GONE);
    }

    @Test
    public void bannersAndNativeSlotsFallBackAlongTheirChains() {
        FrameLayout large = new FrameLayout(activity);
        View earlier = new View(activity);
        // A view already in the large slot, so the test can check it is kept.
        large.addView(earlier);
        FrameLayout banner = new FrameLayout(activity);

        AdManager2.loadNativeBannerAd(activity, banner);
        AdManager2.loadLargeBannerAd(activity, large);
        AdManager2.loadNativeAdView(activity, container, placeholder);
        // Runs the load callbacks queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // The native banner slot ends up holding a single StartApp Banner.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof Banner);
        assertEquals(1, large.getChildCount());
        // The large slot is left with only its earlier view.
        assertSame(earlier, large.getChildAt(0));
        // The native slot stays empty and the placeholder is shown instead.
        assertEquals(0, container.getChildCount());
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPreloadedNativeAdThatFailsShowsThePlaceholder() {
        AdManager2.preloadNativeAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        AdManager2.showNativeAd(activity, container, new NativeAdLayout(activity), placeholder);

        // After the preload has answered without an ad, showing hides the container and reveals
        // the placeholder.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.VISIBLE, placeholder.getVisibility());
    }

    @Test
    public void showingALoadedNativeAdAgainKeepsOneCard() throws Exception {
        AdManager2.preloadNativeAd(activity);
        Field nativeAd = AdManager2.class.getDeclaredField("nativeAd");
        Field listener = NativeAdBase.class.getDeclaredField("listener");
        nativeAd.setAccessible(true);
        // Reflection reaches the held ad and the listener AdManager2 gave it, so the next line can
        // call onAdLoaded and make the ad count as loaded.
        listener.setAccessible(true);
        ((NativeAdListener) listener.get(nativeAd.get(null))).onAdLoaded(null);

        NativeAdLayout layout = new NativeAdLayout(activity);
        AdManager2.showNativeAd(activity, container, layout, placeholder);
        // Showing the same ad twice into the same layout has to leave one card in it, not two.
        AdManager2.showNativeAd(activity, container, layout, placeholder);
        assertEquals(1, layout.getChildCount());
    }
}
