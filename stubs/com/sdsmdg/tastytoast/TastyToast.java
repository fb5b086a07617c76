// Small replacement for com.sdsmdg.tastytoast.TastyToast: a plain Toast showing the text (the type,
// success/error/..., is not drawn).
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {
    public static Toast makeText(Context context, String text, int length, int type) {
        return Toast.makeText(context, text, length == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
