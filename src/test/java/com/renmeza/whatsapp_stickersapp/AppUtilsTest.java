/*
 * Tests AppUtils.checkAppInstalled for app types 1 to 5. With the package absent it returns false
 * and shows that type's install toast. Once the shadow package manager holds the package, it
 * returns true with no new toast. Type 0 is checked last and returns true.
 */
package com.renmeza.whatsapp_stickersapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @Test
    public void checkAppInstalledRefusesAMissingAppWithAToastAndPassesAnInstalledOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        String[][] apps = {{"com.whatsapp", "Install WhatsApp first"},
                {"com.instagram.android", "Install Instagram first"},
                {"com.facebook.katana", "Install Facebook first"},
                {"com.bsb.hike", "Install Hike First"},
                {"com.facebook.orca", "Install Facebook Messenger first"}};
        // Each type adds exactly one toast, the refusal, so after type n the count is n; a toast
        // on the passing call would break the count.
        for (int type = 1; type <= 5; type++) {
            assertFalse(AppUtils.checkAppInstalled(activity, type));
            assertEquals(apps[type - 1][1], ShadowToast.getTextOfLatestToast());
            PackageInfo app = new PackageInfo();
            app.packageName = apps[type - 1][0];
            packages.installPackage(app);
            assertTrue(AppUtils.checkAppInstalled(activity, type));
            assertEquals(type, ShadowToast.shownToastCount());
        }
        assertTrue(AppUtils.checkAppInstalled(activity, 0));
    }
}
