/*
 * Checks how MainActivity's banner container reacts when an ad never fills: the container hides
 * itself once the looper runs. A failed loadFacebookBannerAd leaves exactly one AdView in the
 * container instead.
 */
package com.bririlix.app.englishconversation.activity;

import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerFallbackTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        StandInServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling first lets start-up work finish before the container is emptied and shown, so
        // each test begins from an empty, visible container.
        shadowOf(Looper.getMainLooper()).idle();
        activity.adsContainer.removeAllViews();
        activity.adsContainer.setVisibility(View.VISIBLE);
    }

    @Test
    public void admobBannerWithoutFillHidesContainer() {
        activity.loadBannerAd();
        // Right after the call the container is still visible; it turns GONE only once queued
        // main-looper work runs.
        assertEquals(View.VISIBLE, activity.adsContainer.getVisibility());

        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, activity.adsContainer.getVisibility());
    }

    @Test
    public void failedFacebookBannerFallsBackToAdmob() {
        activity.loadFacebookBannerAd();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, activity.adsContainer.getChildCount());
        assertTrue(activity.adsContainer.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertEquals(View.GONE, activity.adsContainer.getVisibility());
    }
}
