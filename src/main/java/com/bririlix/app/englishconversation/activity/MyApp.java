package com.bririlix.app.englishconversation.activity;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

/**
 * Application that holds the one analytics tracker of the process.
 */
public class MyApp extends Application {
    private Tracker tracker;

    /**
     * The tracker is created on first use and shared by every later caller.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = new Tracker();
        }
        return tracker;
    }
}
