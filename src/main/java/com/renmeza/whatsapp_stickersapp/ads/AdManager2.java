/*
 * Loads ads from several networks into views the caller supplies, using fallback chains. Each load
 * method first asks Facebook Audience Network for a native or native-banner ad, and builds the
 * next network's view only inside the previous request's error callback. The load methods draw ads
 * straight into their container from listener callbacks, clearing it first. preloadNativeAd and
 * showNativeAd split the work instead: the first starts a request and records the outcome in the
 * shared static ad_state, nativeAd and adView, and the second later reads them, so showNativeAd
 * shows only the placeholder unless a preload has succeeded. Exceptions are caught at each level,
 * printed and often reported to Firebase crash reporting, so most failures leave the container as
 * it was.
 */
package com.renmeza.whatsapp_stickersapp.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeza.whatsapp_stickersapp.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.crash.FirebaseCrash;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("MissingPermission")
public class AdManager2 {
    /**
     * Written by preloadNativeAd and its listeners, and read by showNativeAd, which treats every
     * value other than 1 and 2 (including -1 and 0) as nothing to show. Callbacks set it whenever
     * a network answers, so its value when showNativeAd runs depends on timing.
     */
    private static int ad_state = -1; // -1 not requested, 0 loading, 1 Facebook loaded, 2 AdMob loaded, 3 failed
    /**
     * The Facebook native ad shared by preloadNativeAd, which destroys and replaces it, and
     * showNativeAd, which binds it to a layout; loadNativeAdView uses its own local of the same
     * name instead.
     */
    private static NativeAd nativeAd;
    /**
     * The AdMob medium rectangle that preloadNativeAd builds when Facebook fails; showNativeAd
     * adds this same instance to its container when ad_state is 2.
     */
    static AdView adView;

    /**
     * Fills container with a banner-height ad, trying in turn a Facebook native banner, a Facebook
     * banner, an AdMob smart banner and a StartApp banner. Each step is created only inside the
     * previous step's failure callback, so the steps run strictly one after another and the method
     * returns as soon as the first request is sent.
     */
    public static void loadNativeBannerAd(final Context context, final ViewGroup container) {
        try {
            final NativeBannerAd nativeBannerAd = new NativeBannerAd(context, AppConfig.facebookNativeBannerPlacementId);
            nativeBannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    try {
                        // Second step, a Facebook banner with its own placement id; this local
                        // adView shadows the static AdMob field of the same name.
                        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, AppConfig.facebookBannerPlacementId, AdSize.BANNER_HEIGHT_50);
                        adView.setAdListener(new com.facebook.ads.AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                try {
                                    // Third step, reached only when the Facebook banner also
                                    // fails.
                                    final AdView adMobView = new AdView(context);
                                    adMobView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                                    adMobView.setAdUnitId(AppConfig.bannerAdUnitId);
                                    AdRequest adRequest = new AdRequest.Builder()
                                            .addTestDevice(AppConfig.testDeviceId)
                                            .build();
                                    adMobView.loadAd(adRequest);
                                    adMobView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                        @Override
                                        public void onAdLoaded() {
                                            super.onAdLoaded();
                                            try {
                                                // Clearing first leaves exactly one ad in the
                                                // container even if it already held views.
                                                container.removeAllViews();
                                                container.addView(adMobView);
                                            } catch (Exception e) {
                                                FirebaseCrash.report(e);
                                                e.printStackTrace();
                                            }

                                        }

                                        @Override
                                        public void onAdFailedToLoad(int i) {
                                            super.onAdFailedToLoad(i);

                                            // Last step: unlike the others, this one adds the
                                            // StartApp banner without clearing the container, and
                                            // its listener only logs on success, so nothing else
                                            // reacts if it also fails.
                                            Banner startAppBanner = new Banner(context);
                                            startAppBanner.setBannerListener(new BannerListener() {
                                                @Override
                                                public void onReceiveAd(View arg0) {
                                                    Log.e("StartApp Banner : ", "Loaded !");
                                                }

                                                @Override
                                                public void onFailedToReceiveAd(View arg0) {

                                                }

                                                @Override
                                                public void onClick(View arg0) {

                                                }
                                            });
                                            container.addView(startAppBanner);
                                        }
                                    });
                                } catch (Exception e) {
                                    FirebaseCrash.report(e);
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                try {
                                    container.removeAllViews();
                                    container.addView(adView);
                                } catch (Exception e) {
                                    FirebaseCrash.report(e);
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });
                        adView.loadAd();
                    } catch (Exception e) {
                        FirebaseCrash.report(e);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    try {
                        // First choice, the Facebook template renderer at the 50-high size; an
                        // exception here is only printed and starts no fallback.
                        View adView = NativeBannerAdView.render(context, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_50);
                        Log.e("Native Ad", "Loaded");
                        container.removeAllViews();
                        container.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            });

            // load native ad.
            nativeBannerAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a 300-high Facebook native template in container, falling back to an AdMob medium
     * rectangle. placeholder is hidden when either ad arrives and is made visible only when the
     * AdMob fallback also fails, so while requests are pending it keeps the visibility the caller
     * gave it.
     */
    public static void loadNativeAdView(final Context context, final ViewGroup container, final ImageView placeholder) {
        try {
            // A local ad, separate from the static nativeAd used by preloadNativeAd and
            // showNativeAd.
            final NativeAd nativeAd = new NativeAd(context, AppConfig.facebookNativePlacementId);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    try {
                        final AdView adMobView = new AdView(context);
                        adMobView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                        adMobView.setAdUnitId(AppConfig.mediumRectAdUnitId);
                        AdRequest adRequest = new AdRequest.Builder()
                                .addTestDevice(AppConfig.testDeviceId)
                                .build();
                        adMobView.loadAd(adRequest);
                        adMobView.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                try {
                                    placeholder.setVisibility(View.GONE);
                                    container.removeAllViews();
                                    container.addView(adMobView);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);
                                placeholder.setVisibility(View.VISIBLE);
                            }
                        });
                    } catch (Exception e) {
                        FirebaseCrash.report(e);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    try {
                        View adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);
                        Log.e("Native Ad", "Loaded");
                        placeholder.setVisibility(View.GONE);
                        container.removeAllViews();
                        container.addView(adView);
                    } catch (Exception e) {
                        FirebaseCrash.report(e);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            });
            nativeAd.loadAd();
        } catch (Exception e) {
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }


    /**
     * Same native-banner-first chain as loadNativeBannerAd, but with the 120-high template and an
     * AdMob LARGE_BANNER fallback that reuses the medium-rectangle ad unit id. If that fails too,
     * onAdFailedToLoad does nothing and container keeps its current content.
     */
    public static void loadLargeBannerAd(final Context context, final ViewGroup container) {
        try {
            final NativeBannerAd nativeBannerAd = new NativeBannerAd(context, AppConfig.facebookNativeBannerPlacementId);
            nativeBannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    try {
                        final AdView adMobView = new AdView(context);
                        adMobView.setAdSize(com.google.android.gms.ads.AdSize.LARGE_BANNER);
                        adMobView.setAdUnitId(AppConfig.mediumRectAdUnitId);
                        AdRequest adRequest = new AdRequest.Builder()
                                .addTestDevice(AppConfig.testDeviceId)
                                .build();
                        adMobView.loadAd(adRequest);
                        adMobView.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                try {
                                    container.removeAllViews();
                                    container.addView(adMobView);
                                } catch (Exception e) {
                                    FirebaseCrash.report(e);
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);
                            }
                        });
                    } catch (Exception e) {
                        FirebaseCrash.report(e);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    try {
                        View adView = NativeBannerAdView.render(context, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_120);
                        Log.e("Native Ad", "Loaded");
                        container.removeAllViews();
                        container.addView(adView);
                    } catch (Exception e) {
                        FirebaseCrash.report(e);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            });
            nativeBannerAd.loadAd();
        } catch (Exception e) {
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Starts loading an ad in advance and records the outcome in ad_state, so showNativeAd can
     * pick what to display without waiting. The static nativeAd is destroyed and replaced on every
     * call.
     */
    public static void preloadNativeAd(final Context context) {
        try {
            // Set before the old ad is destroyed, so a showNativeAd call made while this request
            // is pending falls into the placeholder branch.
            ad_state = 0;
            if (nativeAd != null) {
                // Releases the previous ad, whether or not it was shown, before the field is
                // replaced.
                nativeAd.destroy();
            }
            nativeAd = new NativeAd(context, AppConfig.facebookNativePlacementId);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    try {
                        // On Facebook failure the static adView is replaced with a fresh AdMob
                        // view that is not attached anywhere; showNativeAd adds it later. If
                        // building it throws, ad_state stays 0 and showNativeAd shows the
                        // placeholder.
                        adView = new AdView(context);
                        adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                        adView.setAdUnitId(AppConfig.mediumRectAdUnitId);
                        AdRequest adRequest = new AdRequest.Builder()
                                .addTestDevice(AppConfig.testDeviceId)
                                .build();
                        adView.loadAd(adRequest);
                        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                // State 2 tells showNativeAd to use adView instead of nativeAd.
                                ad_state = 2;
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);
                                ad_state = 3;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    ad_state = 1; // success
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            });

            nativeAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the preloaded result on screen without sending a new request. State 1 binds nativeAd
     * into a freshly inflated card inside nativeAdLayout, state 2 moves the preloaded AdMob view
     * into container, and any other state shows placeholder. The first two branches hide the other
     * two views; the last hides only container and leaves nativeAdLayout as it was.
     */
    public static void showNativeAd(final Context context, final ViewGroup container, final NativeAdLayout nativeAdLayout, final ImageView placeholder) {
        try {
            if (ad_state == 1) {
                container.setVisibility(View.GONE);
                placeholder.setVisibility(View.GONE);
                nativeAdLayout.setVisibility(View.VISIBLE);
                if (nativeAd != null) {
                    // Detaches the ad from views registered by an earlier call so it can be
                    // registered again on the newly inflated card below.
                    nativeAd.unregisterView();
                }
                // Inflated with attachToRoot false so the card can be cast and added after the old
                // children are removed; the layout root must be a CardView, or the cast throws and
                // the outer catch swallows it.
                CardView adView = (CardView) LayoutInflater.from(context).inflate(R.layout.netive_add, nativeAdLayout, false);
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(adView);

                // Add the AdChoices icon
                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                // Create native UI using the ad metadata.
                AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView.findViewById(R.id.sponsored_label);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action; its text is set either way.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // The whole card is the registered container, and the media and icon views are
                // passed separately so the SDK fills them from the ad.
                nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
            } else {
                if (ad_state == 2) {
                    container.setVisibility(View.VISIBLE);
                    nativeAdLayout.setVisibility(View.GONE);
                    placeholder.setVisibility(View.GONE);
                    try {
                        container.removeAllViews();
                        // Android throws if adView already has a parent, for example when
                        // showNativeAd runs twice into different containers without a new preload;
                        // the inner catch reports it and container stays empty after
                        // removeAllViews.
                        container.addView(adView);
                    } catch (Exception e) {
                        FirebaseCrash.report(e);
                        e.printStackTrace();
                    }
                } else {
                    container.setVisibility(View.GONE);
                    placeholder.setVisibility(View.VISIBLE);
                    // If preloadNativeAd never ran, nativeAd is null and this throws, but the
                    // visibility changes above have already taken effect and the outer catch
                    // swallows the exception. Otherwise the ad is destroyed, and the field still
                    // points at it until the next preload.
                    nativeAd.destroy();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
