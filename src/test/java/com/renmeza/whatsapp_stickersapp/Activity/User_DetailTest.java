/*
 * Tests editing the profile. Text goes into the name and email fields, and the photo button sends
 * an ACTION_PICK request. The test answers that request with a content URI whose stream is a small
 * PNG, and save then starts the home screen. Native graphics mode gives real bitmaps, so a pixel's
 * colour shows which image reached each view. Both the drawer header in FirstActivity and a new
 * User_Detail must show the saved values.
 */
package com.renmeza.whatsapp_stickersapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeza.whatsapp_stickersapp.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class User_DetailTest {

    /**
     * Reads one pixel of the shown bitmap; a solid red photo gives Color.RED there. A drawable
     * that is not a BitmapDrawable would throw ClassCastException.
     */
    private static int photoColour(ImageView image) {
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1);
    }

    @Test
    public void theSavedNameEmailAndPhotoShowInTheDrawer() {
        User_Detail account = Robolectric.buildActivity(User_Detail.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) account.findViewById(R.id.user_name)).setText("Priya");
        ((EditText) account.findViewById(R.id.email)).setText("priya@example.com");

        account.findViewById(R.id.user_image).performClick();
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A solid red 8x8 image, encoded as PNG, plays the picked photo.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The shadow content resolver serves these bytes whenever the activity opens this URI.
        shadowOf(account.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Delivers the pick result with the URI as its data, as a real picker would.
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        account.findViewById(R.id.save).performClick();
        Intent home = shadowOf(account).getNextStartedActivity();
        // Built from the intent that save started, so whatever save put in it reaches
        // FirstActivity.
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, home).setup().get();
        View header = ((NavigationView) first.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Priya", ((TextView) header.findViewById(R.id.user_name)).getText().toString());
        assertEquals("priya@example.com", ((TextView) header.findViewById(R.id.email)).getText().toString());
        assertEquals(Color.RED, photoColour((ImageView) header.findViewById(R.id.user_image)));

        // A new instance, started with no intent data, still shows the name and the photo, so both
        // were stored.
        User_Detail again = Robolectric.buildActivity(User_Detail.class).setup().get();
        assertEquals("Priya", ((EditText) again.findViewById(R.id.user_name)).getText().toString());
        assertEquals(Color.RED, photoColour((ImageView) again.findViewById(R.id.user_image)));
    }
}
