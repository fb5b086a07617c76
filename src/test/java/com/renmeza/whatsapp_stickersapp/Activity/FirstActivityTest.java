/*
 * Drives the home screen: it shows the stored coins and user in the drawer header, lists four
 * payouts whose rows open a details dialog, and its gift button adds 5 coins. Tiles and drawer
 * items are checked against the screen each one starts; without a network they only show a toast,
 * and back asks in a dialog before finishing.
 */
package com.renmeza.whatsapp_stickersapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renmeza.whatsapp_stickersapp.AppPreferences;
import com.renmeza.whatsapp_stickersapp.R;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.DowldHome;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.DumpVideoHome;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.MDVVideoHome;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.MajaVideoSocialHome;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.WWEVideoActivity;
import com.renmeza.whatsapp_stickersapp.ads.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    /**
     * Runs everything queued on the main looper, including posted work the screen started.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FirstActivity open() {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        idle();
        return home;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent off Robolectric's queue, so each check sees only the intent
     * the latest click produced; null means nothing was started.
     */
    private static String started(FirstActivity home) {
        android.content.Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void homeShowsCoinsPayoutsAndTheUserAndItsGiftAddsFiveCoins() {
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.putInt("reward_coins", 120);
        prefs.putString("user_name", "Ravi");
        prefs.putString("user_email", "ravi@example.com");
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<FirstActivity> controller = Robolectric.buildActivity(FirstActivity.class).setup();
        FirstActivity home = controller.get();
        idle();

        assertEquals("120", text(home.getWindow().getDecorView(), R.id.coins));
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Ravi", text(header, R.id.user_name));
        assertEquals("ravi@example.com", text(header, R.id.email));

        RecyclerView payouts = (RecyclerView) home.findViewById(R.id.mRecyclerView);
        // Four payout rows are expected, whatever their content.
        assertEquals(4, payouts.getAdapter().getItemCount());
        View row = payouts.getChildAt(0);
        String name = text(row, R.id.title);
        row.findViewById(R.id.thumbnail).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals(name, text(details.getWindow().getDecorView(), R.id.title));
        // Only the "TXN100" prefix is fixed; the rest of the ID is not checked.
        assertTrue(text(details.getWindow().getDecorView(), R.id.tvGetTransactionID).startsWith("Transaction ID  :  TXN100"));
        details.findViewById(R.id.btnExit).performClick();
        assertFalse(details.isShowing());

        home.findViewById(R.id.reward).performClick();
        // 120 plus the gift's 5 coins.
        assertEquals(125, prefs.getInt("reward_coins", 0));
        // The shown total only needs to match after a pause and resume, which is when the screen
        // is expected to reread it.
        controller.pause().resume();
        assertEquals("125", text(home.getWindow().getDecorView(), R.id.coins));

        home.findViewById(R.id.daily_check).performClick();
        assertEquals(DararojHajari.class.getName(), started(home));
    }

    @Test
    public void eachTileAndDrawerItemOpensItsScreen() {
        FirstActivity home = open();
        // Thirteen tiles, each paired with the screen it should open.
        Object[][] tiles = {
                {R.id.watch_video, VideoFirstHome.class}, {R.id.daily_check, DararojHajari.class},
                {R.id.new_offer, NavSurprise.class}, {R.id.rate_us, Rate_AppHome.class},
                {R.id.spin_circle, Spin_And_WinActivity.class}, {R.id.redeem_money, PaisaUpado_Home.class},
                {R.id.download, DowldHome.class}, {R.id.invite_earn, Invite_User.class},
                {R.id.extra_coin, Melvo_Vadhare_Coin.class}, {R.id.home_wwe, WWEVideoActivity.class},
                {R.id.mahadev_video, MDVVideoHome.class}, {R.id.guj_video, MajaVideoSocialHome.class},
                {R.id.bojpuri_video, DumpVideoHome.class}};
        for (Object[] tile : tiles) {
            // Clicks each tile in turn and checks the single intent it produced.
            home.findViewById((Integer) tile[0]).performClick();
            assertEquals(((Class<?>) tile[1]).getName(), started(home));
            // As each opened screen does in onCreate: the ad cycle is armed again.
            AdManager.initialize(home, "Fail");
            idle();
        }
        // Five drawer items with their target screens.
        Object[][] items = {
                {R.id.nav_watch_video, VideoFirstHome.class}, {R.id.nav_wallet, PaisaUpado_Home.class},
                {R.id.nav_account, User_Detail.class}, {R.id.nav_invite_earn, Invite_User.class},
                {R.id.nav_rateapp, Rate_AppHome.class}};
        NavigationView drawer = (NavigationView) home.findViewById(R.id.nav_view);
        for (Object[] item : items) {
            // Fires the drawer's menu item as if it were tapped, through the same navigation
            // handling.
            drawer.getMenu().performIdentifierAction((Integer) item[0], 0);
            assertEquals(((Class<?>) item[1]).getName(), started(home));
            AdManager.initialize(home, "Fail");
            idle();
        }
        // The home item opens nothing, since this is already the home screen.
        drawer.getMenu().performIdentifierAction(R.id.nav_home, 0);
        assertNull(started(home));
    }

    @Test
    public void withoutANetworkTilesAndDrawerItemsAskForTheInternet() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, ConnectionUtils.isConnected answers false.
        shadowOf(manager).setActiveNetworkInfo(null);
        FirstActivity home = open();

        home.findViewById(R.id.spin_circle).performClick();
        assertEquals("Please connect internet", ShadowToast.getTextOfLatestToast());
        // Cleared so the next check sees only the toast from the drawer item.
        ShadowToast.reset();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_wallet, 0);
        assertEquals("Please connect internet", ShadowToast.getTextOfLatestToast());
        // Neither the tile nor the drawer item started a screen.
        assertNull(started(home));
    }

    @Test
    public void backAsksBeforeLeavingTheApp() {
        FirstActivity home = open();
        // Back shows the exit dialog; cancel must close it and leave the screen running, and the
        // exit button must finish it.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btncancelexit).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnexitapp).performClick();
        assertTrue(home.isFinishing());
    }
}
