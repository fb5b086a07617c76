package com.renmeza.whatsapp_stickersapp.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmeza.whatsapp_stickersapp.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseActivity extends AppCompatActivity {

    protected AppPreferences prefManager;
    protected Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefManager = new AppPreferences(this);
        // Subclasses must call super.onCreate first, because applyTypeface and isTodayStored use
        // the fields set here.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/referal_font.ttf");
    }

    /**
     * Recurses into nested groups, so every TextView at any depth gets the font, including Button
     * and EditText, which extend TextView.
     */
    public void applyTypeface(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                applyTypeface((ViewGroup) child);
            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }

    /**
     * Turns the Base64 text stored under "user_image" back into a bitmap.
     */
    public Bitmap decodeImage(String encoded) {
        // Decodes with the same DEFAULT flags that User_Detail encodes with. BitmapFactory returns
        // null if the bytes are not an image.
        byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * True when the preference under key already holds today's date; otherwise stores today's
     * date and returns false, so the first call of a day answers false.
     */
    public boolean isTodayStored(String key) {
        // The date is in the default time zone, so a new day starts at local midnight.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (prefManager.getString(key).equals(today)) {
            return true;
        }
        prefManager.putString(key, today);
        return false;
    }
}
