/*
 * Two device helpers: a check for a connected network and a conversion from density-independent
 * pixels to screen pixels.
 */
package com.bririlix.app.englishconversation.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;

public class DisplayUtils {

    /**
     * True when the device has a connected network; a missing connectivity service counts as none.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    public static float dpToPx(Context context, float dp) {
        // applyDimension multiplies by the display density, so 16 dp on a density-2 screen gives
        // 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
