/*
 * Home screen of the app. onCreate sets up the Facebook and ad SDKs, reads a bundled paid-user
 * JSON list into payedUsers, shuffles it into a horizontal RecyclerView, and binds the tiles, the
 * drawer and the drawer header. Tile clicks go through onClick and drawer items go through
 * onNavigationItemSelected. Both act only while ConnectionUtils.isConnected() is true, and most
 * destinations open through AdManager.openActivity. The coin balance is kept in AppPreferences
 * under reward_coins; the reward tile writes it, and onCreate and every onResume read it back.
 * Back shows an exit dialog with a native ad instead of closing the screen.
 */
package com.renmeza.whatsapp_stickersapp.Activity;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeza.whatsapp_stickersapp.R;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.DowldHome;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.DumpVideoHome;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.MDVVideoHome;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.MajaVideoSocialHome;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.WWEVideoActivity;
import com.renmeza.whatsapp_stickersapp.Payment;
import com.renmeza.whatsapp_stickersapp.PaymentAdapter;
import com.renmeza.whatsapp_stickersapp.AppPreferences;
import com.renmeza.whatsapp_stickersapp.ConnectionUtils;
import com.renmeza.whatsapp_stickersapp.ads.AdManager;
import com.renmeza.whatsapp_stickersapp.ads.AdManager2;
import com.renmeza.whatsapp_stickersapp.ads.AppConfig;
import com.renmeza.whatsapp_stickersapp.ads.Refreshable;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAdLayout;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for the navigation drawer and for plain clicks, so one onClick switch
 * on view id handles every home tile and the drawer button.
 */
public class FirstActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,View.OnClickListener{
    /**
     * Home tiles. onCreate gives each one this activity as its click listener, and onClick matches
     * them by id.
     */
    LinearLayout watchVideoLayout,dailyCheckLayout,newOfferLayout,spinLayout,inviteEarnLayout,rateUsLayout,extraCoinLayout,downloadLayout;
    PaymentAdapter payedUserAdapter;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    View navHeader;
    TextView userNameText,emailText,coinsText;
    CircleImageView userImage;
    private ImageView openDrawerButton;
    Button redeemButton;
    /**
     * Filled once by loadPayedUsers from assets, then shuffled in place and handed to
     * PaymentAdapter, so the strip order changes each time the screen is created.
     */
    public ArrayList<Payment> payedUsers = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * Created in onCreate before any read; onResume checks it for null before use.
     */
    AppPreferences prefManager2;
    /**
     * Set to "FirstActivity" after a handled tile, drawer or reward click. The open-drawer button
     * returns before it reaches this assignment.
     */
    String sourceScreen="";

    /**
     * Replaces the default back action, so back never finishes the activity directly; leaving
     * happens only through the dialog's exit button.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Builds a new Dialog on every back press, fills its native ad slots through
     * AdManager2.showNativeAd using the three ad views in the dialog layout, applies the shared
     * typeface to its buttons and texts, then shows it. The dialog is cancelable, so back or an
     * outside touch dismisses it without running either button's action.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.creativeDialogTheme);
        dialog.setContentView(R.layout.bahar_app_dialog);
        dialog.setCancelable(true);
        FrameLayout mNativeAdContainer = (FrameLayout) dialog.findViewById(R.id.NativeContainar);
        NativeAdLayout adsNativeLayout = (NativeAdLayout) dialog.findViewById(R.id.native_ad_container);
        ImageView adsView = (ImageView) dialog.findViewById(R.id.banner_layout);
        AdManager2.showNativeAd(this, mNativeAdContainer,adsNativeLayout ,adsView);
        Button exitappButton = (Button) dialog.findViewById(R.id.btnexitapp);
        exitappButton.setTypeface(typeface);
        exitappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // finishAffinity closes this activity along with the activities below it in the
                // task that share its affinity, not just this screen.
                finishAffinity();
            }
        });
        Button cancelexitButton = (Button) dialog.findViewById(R.id.btncancelexit);
        ((TextView) dialog.findViewById(R.id.exithint1)).setTypeface(typeface);
        ((TextView) dialog.findViewById(R.id.txtTitle)).setTypeface(typeface);
        cancelexitButton.setTypeface(typeface);
        cancelexitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Calls preloadNativeAd again after the dialog closes, the same call onCreate
                // makes at startup.
                AdManager2.preloadNativeAd(FirstActivity.this);
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        // The rewarded ad gets the resume call only while it reports loaded; onPause and onDestroy
        // use the same guard, so the three lifecycle calls stay in step.
        if (AdManager.rewardedVideoAd.isLoaded()) {
            AdManager.rewardedVideoAd.resume(this);
        }
        // The profile picture is stored as a string in preferences and turned into a bitmap by
        // decodeImage; an empty value leaves the current image unchanged.
        if (userImage != null) {
            if (prefManager2 != null && !prefManager2.getString("user_image").equals("") && !prefManager2.getString("user_image").equals(null))
                userImage.setImageBitmap(decodeImage(prefManager2.getString("user_image")));
        }
        // Reads reward_coins again on every resume, so coins added by the reward tile or on other
        // screens show up here; for example, a stored 25 displays as "25".
        if (prefManager2 != null)
            coinsText.setText(String.valueOf(prefManager2.getInt("reward_coins", 0)));
        super.onResume();
    }

    /**
     * Order matters here: setContentView must come before any findViewById, prefManager2 must
     * exist before the coin text and header are filled, and loadPayedUsers must run before the
     * list is shuffled and given to the adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigationview);
        // Sets the Facebook app id before sdkInitialize, then starts app event logging and the ad
        // managers; initRewardedVideo runs before onResume, onPause or onDestroy touch
        // AdManager.rewardedVideoAd.
        FacebookSdk.setApplicationId(AppConfig.facebookAppId);
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AppConfig.secondaryAdId);
        AdManager.initialize(this, "Fail");
        AdManager.initRewardedVideo(this, "Fail");
        AdManager2.preloadNativeAd(this);
        prefManager2 = new AppPreferences(this);
        loadPayedUsers();
        RelativeLayout adsLayout = (RelativeLayout) findViewById(R.id.ad_view);
        AdManager2.loadNativeBannerAd(this, adsLayout);
        getIntent();
        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
        applyTypeface(viewGroup);
        redeemButton = (Button) findViewById(R.id.redeem_money);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        spinLayout = (LinearLayout) findViewById(R.id.spin_circle);
        inviteEarnLayout = (LinearLayout) findViewById(R.id.invite_earn);
        downloadLayout = (LinearLayout) findViewById(R.id.download);
        extraCoinLayout = (LinearLayout) findViewById(R.id.extra_coin);
        coinsText = (TextView) findViewById(R.id.coins);
        watchVideoLayout = (LinearLayout) findViewById(R.id.watch_video);
        dailyCheckLayout = (LinearLayout) findViewById(R.id.daily_check);
        newOfferLayout = (LinearLayout) findViewById(R.id.new_offer);
        rateUsLayout = (LinearLayout) findViewById(R.id.rate_us);
        recyclerView=(RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setVisibility(View.VISIBLE);

        final ImageView animationImage=(ImageView) findViewById(R.id.reward);
        // The background is cast to AnimationDrawable below, so this resource must be a frame
        // animation; any other drawable type would throw ClassCastException at the cast.
        animationImage.setBackgroundResource(R.drawable.anim_scroll_puring);

        // Get the background, which has been compiled to an AnimationDrawable object.
        AnimationDrawable frameAnimation = (AnimationDrawable) animationImage.getBackground();

        // Start the animation.
        frameAnimation.start();


        downloadLayout.setOnClickListener(this);
        inviteEarnLayout.setOnClickListener(this);
        watchVideoLayout.setOnClickListener(this);
        newOfferLayout.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);
        spinLayout.setOnClickListener(this);
        extraCoinLayout.setOnClickListener(this);
        redeemButton.setOnClickListener(this);
        dailyCheckLayout.setOnClickListener(this);
        // Shows the stored balance, which defaults to 0 when reward_coins was never written.
        coinsText.setText(String.valueOf(prefManager2.getInt("reward_coins", 0)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal orientation makes the paid-user list scroll sideways as a single strip.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Shuffles payedUsers in place before the adapter gets it. If loadPayedUsers caught a
        // JSONException, the list holds only the entries parsed before the error, and may be
        // empty.
        Collections.shuffle(payedUsers);
        payedUserAdapter = new PaymentAdapter(this, payedUsers);
        recyclerView.setAdapter(payedUserAdapter);
        recyclerView.setVisibility(View.VISIBLE);

        openDrawerButton = (ImageView) findViewById(R.id.open_drawer);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The header is inflated here rather than taken from the main layout, so its views are
        // looked up on navHeader, not on the activity.
        navHeader = navigationView.inflateHeaderView(R.layout.nav_header_first);
        userImage = (CircleImageView) navHeader.findViewById(R.id.user_image);
        userNameText = (TextView) navHeader.findViewById(R.id.user_name);
        emailText = (TextView) navHeader.findViewById(R.id.email);
        // Name and email are read only once, at creation; unlike the coin count and the photo,
        // onResume does not refresh them.
        if (prefManager2 != null) {
            userNameText.setText(prefManager2.getString("user_name"));
            emailText.setText(prefManager2.getString("user_email"));
        }

        Menu m = navigationView.getMenu();
        iterateMenu(m);
        openDrawerButton.setOnClickListener(this);
        // Each category tile opens its screen through AdManager.openActivity, with "false" as the
        // third argument, the same call the onClick tiles use.
        findViewById(R.id.home_wwe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("ButtonName", "home_wwe");
                AdManager.openActivity(FirstActivity.this, WWEVideoActivity.class, "false");
            }
        });

        findViewById(R.id.mahadev_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("ButtonName", "mahadev_video");
                AdManager.openActivity(FirstActivity.this, MDVVideoHome.class, "false");
            }
        });

        findViewById(R.id.guj_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("ButtonName", "funny_video_tiktok");
                AdManager.openActivity(FirstActivity.this, MajaVideoSocialHome.class, "false");
            }
        });

        findViewById(R.id.bojpuri_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("ButtonName", "bojpuri_video");
                AdManager.openActivity(FirstActivity.this, DumpVideoHome.class, "false");
            }
        });

        // Reward tile that adds 5 coins to reward_coins. When AdManager.rewardedLoading is false,
        // the increment happens only when showRewardedVideo calls refresh; otherwise the coins are
        // added at once without showing the ad. For example, a stored 20 becomes 25 either way.
        // coinsText is not updated here, so the new count appears at the next onResume.
        findViewById(R.id.reward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("ButtonName", "Reward Video");
                sourceScreen ="FirstActivity";
                if (!AdManager.rewardedLoading) {
                    AdManager.showRewardedVideo(FirstActivity.this, "false", new Refreshable() {
                        @Override
                        public void refresh() {
                            int rewardCount = prefManager2.getInt("reward_coins", 0);
                            rewardCount = rewardCount + 5;
                            prefManager2.putInt("reward_coins", rewardCount);
                        }
                    });
                } else {
                    int rewardCount = prefManager2.getInt("reward_coins", 0);
                    rewardCount = rewardCount + 5;
                    prefManager2.putInt("reward_coins", rewardCount);
                }
            }
        });

    }

    @Override
    public void onPause() {
        if (AdManager.rewardedVideoAd.isLoaded()) {
            AdManager.rewardedVideoAd.pause(FirstActivity.this);
        }
        super.onPause();
    }

    /**
     * Destroys the rewarded ad only if it reports loaded; an ad that is not loaded gets no destroy
     * call here.
     */
    @Override
    public void onDestroy() {
        if (AdManager.rewardedVideoAd.isLoaded()) {
            AdManager.rewardedVideoAd.destroy(FirstActivity.this);
        }
        super.onDestroy();
    }

    /**
     * Expects a top-level object whose "payed_user" array holds objects with the string fields
     * name, mobile_number, amount, user_image and transaction_id. A missing key or a malformed
     * entry throws JSONException, which is caught and printed; entries added before it stay in the
     * list.
     */
    private void loadPayedUsers() {
        try {
            JSONObject obj = new JSONObject(readPaidUserJson());
            JSONArray jsonArray = obj.getJSONArray("payed_user");
            for (int i = 0; i < jsonArray.length(); i++) {
                Payment payedUser = new Payment();
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                payedUser.setTitle(jsonObj.getString("name"));
                payedUser.setMobile(jsonObj.getString("mobile_number"));
                payedUser.setAmount(jsonObj.getString("amount"));
                payedUser.setTransactionId(jsonObj.getString("user_image"));
                payedUser.setNote(jsonObj.getString("transaction_id"));
                payedUsers.add(payedUser);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //-------------for asset folder
    public String readPaidUserJson() {
        // Reads paid_user.json from the app assets in one read, with the buffer sized by
        // available(), and decodes the bytes as UTF-8. On IOException it prints the trace and
        // returns null instead of a string.
        String json = null;
        try {
            InputStream is = getAssets().open("paid_user.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    private void iterateMenu(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
        }
    }

    /**
     * Every tile, the drawer button included, is handled only while ConnectionUtils.isConnected()
     * is true; offline, any click shows the connect toast instead. The open_drawer case returns
     * early, so only real tile clicks reach the bundle and the sourceScreen assignment after the
     * switch.
     */
    @Override
    public void onClick(View v) {
        String buttonName = "";
        Bundle bundle;
        if (ConnectionUtils.isConnected()) {
            switch (v.getId()) {
                case R.id.watch_video:
                    buttonName = "watch_video";
                    AdManager.openActivity(FirstActivity.this, VideoFirstHome.class, "false");
                    break;
                case R.id.daily_check:
                    buttonName = "daily_check";
                    AdManager.openActivity(FirstActivity.this, DararojHajari.class, "false");
                    break;
                case R.id.new_offer:
                    buttonName = "new_offer";
                    openNavSurprise();
                    break;
                case R.id.rate_us:
                    buttonName = "rate_app";
                    openRateApp();
                    break;
                case R.id.spin_circle:
                    buttonName = "spin_circle";
                    AdManager.openActivity(FirstActivity.this, Spin_And_WinActivity.class, "false");
                    break;
                case R.id.redeem_money:
                    buttonName = "redeem_money";
                    openWallet();
                    break;
                case R.id.download:
                    buttonName = "download";
                    AdManager.openActivity(FirstActivity.this, DowldHome.class, "false");
                    break;
                case R.id.invite_earn:
                    buttonName = "invite_earn";
                    openInvite();
                    break;
                case R.id.extra_coin:
                    buttonName = "extra_coin";
                    AdManager.openActivity(FirstActivity.this, Melvo_Vadhare_Coin.class, "false");
                    break;
                case R.id.open_drawer:
                    drawerLayout.openDrawer(Gravity.START);
                    return;
            }
            bundle = new Bundle();
            bundle.putString("ButtonName", buttonName);
            sourceScreen ="FirstActivity";

        } else {
            Toast.makeText(FirstActivity.this, "Please connect internet", Toast.LENGTH_SHORT).show();
        }
    }

    private void openNavSurprise() {
        AdManager.openActivity(FirstActivity.this, NavSurprise.class, "false");

    }

    /**
     * openRateApp, openWallet and openInvite are each reached from a home tile and from a drawer
     * entry, so both paths open the same screen.
     */
    private void openRateApp() {
        AdManager.openActivity(FirstActivity.this, Rate_AppHome.class, "false");
    }


    /**
     * Reached only from the drawer's account entry; no home tile calls it.
     */
    private void openUserDetail() {
        AdManager.openActivity(FirstActivity.this, User_Detail.class, "false");
    }


    private void openWallet() {
        AdManager.openActivity(FirstActivity.this, PaisaUpado_Home.class, "false");

    }


    private void openInvite() {
        AdManager.openActivity(FirstActivity.this, Invite_User.class, "false");

    }


    /**
     * Uses the same connectivity check as onClick. Each entry that opens a screen also closes the
     * drawer, and nav_home only closes it. Offline, the drawer stays open and the toast is shown.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        String buttonName = "";
        Bundle bundle;
        if (ConnectionUtils.isConnected()) {
            switch (item.getItemId()) {
                case R.id.nav_home:
                    drawerLayout.closeDrawer(Gravity.START);
                    break;
                case R.id.nav_watch_video:
                    buttonName = "nav_watch_video";
                    drawerLayout.closeDrawer(Gravity.START);
                    AdManager.openActivity(FirstActivity.this, VideoFirstHome.class, "false");
                    break;
                case R.id.nav_wallet:
                    buttonName = "nav_wallet";
                    openWallet();
                    drawerLayout.closeDrawer(Gravity.START);
                    break;
                case R.id.nav_account:
                    buttonName = "nav_account";
                    openUserDetail();
                    drawerLayout.closeDrawer(Gravity.START);
                    break;
                case R.id.nav_invite_earn:
                    buttonName = "nav_invite_earn";
                    openInvite();
                    drawerLayout.closeDrawer(Gravity.START);
                    break;
                case R.id.nav_rateapp:
                    buttonName = "nav_rateapp";
                    openRateApp();
                    drawerLayout.closeDrawer(Gravity.START);
                    break;
            }
            bundle = new Bundle();
            bundle.putString("ButtonName", buttonName);
            sourceScreen ="FirstActivity";

        } else {
            Toast.makeText(this, "Please connect internet", Toast.LENGTH_SHORT).show();
        }

        // Returning false tells NavigationView not to show the tapped item as selected, so the
        // highlighted entry does not change.
        return false;
    }
}
