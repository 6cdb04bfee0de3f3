package com.bririlix.app.englishconversation.activity;

import android.app.Application;

import com.google.android.gms.analytics.s;

/**
 * Application that holds the one analytics tracker of the process.
 */
public class MyApp extends Application {
    private s tracker;

    /**
     * The tracker is created on first use and shared by every later caller.
     */
    public synchronized s getTracker() {
        if (tracker == null) {
            tracker = new s();
        }
        return tracker;
    }
}
