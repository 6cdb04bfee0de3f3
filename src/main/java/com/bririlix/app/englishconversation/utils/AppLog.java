/*
 * Forwards debug and info messages to Android's Log at the matching priority, passing tag and text
 * unchanged.
 */
package com.bririlix.app.englishconversation.utils;

import android.util.Log;

public class AppLog {
    public static void debug(String tag, String info){
        Log.d(tag, info);
    }

    public static void info(String tag, String info){
        Log.i(tag, info);
    }
}
