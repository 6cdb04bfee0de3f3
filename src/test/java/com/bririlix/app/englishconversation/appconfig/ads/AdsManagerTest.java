/*
 * Tests AdsManager's choice of whether to load an interstitial and which ad category to use. The
 * manager helper writes a new AdsSetting into the instance getInstance returns and hands that
 * instance back. Within a test, shows recorded under one setting therefore still count under the
 * next, and the daily-cap case depends on this.
 */
package com.bririlix.app.englishconversation.appconfig.ads;

import android.content.Context;

import com.bririlix.app.englishconversation.appconfig.model.AdsSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    /**
     * Arguments, in order: enabled flag, delay in seconds, shows per day, category name.
     */
    private static AdsManager manager(int isEnable, int dsecond, int timeperday, String adsCat) {
        Context context = RuntimeEnvironment.getApplication();
        AdsSetting setting = new AdsSetting();
        setting.isEnable = isEnable;
        setting.dsecond = dsecond;
        setting.timeperday = timeperday;
        setting.adsCat = adsCat;
        AdsManager manager = AdsManager.getInstance(context);
        manager.setAdsSetting(setting);
        return manager;
    }

    @Test
    public void interstitialWaitsForTheDelayAndStopsAtTheDailyCap() {
        // Disabled: no interstitial, even with no delay and a cap of five.
        assertFalse(manager(0, 0, 5, "admob").shouldLoadInterstitialAd());

        // With a 3600-second delay, the first load is allowed, but right after a show the delay
        // blocks the next one.
        AdsManager delayed = manager(1, 3600, 5, "admob");
        assertTrue(delayed.shouldLoadInterstitialAd());
        delayed.onInterstitialAdShowed();
        assertFalse(delayed.shouldLoadInterstitialAd());

        // No delay: two more shows reach a cap of three a day.
        AdsManager capped = manager(1, -1, 3, "admob");
        assertTrue(capped.shouldLoadInterstitialAd());
        capped.onInterstitialAdShowed();
        assertTrue(capped.shouldLoadInterstitialAd());
        capped.onInterstitialAdShowed();
        assertFalse(capped.shouldLoadInterstitialAd());
    }

    @Test
    public void onlyFbPicksTheFacebookCategory() {
        // Only "fb" gives category 1; admob and null both give 0.
        assertEquals(1, manager(1, 0, 5, "fb").getAdsCategory());
        assertEquals(0, manager(1, 0, 5, "admob").getAdsCategory());
        assertEquals(0, manager(1, 0, 5, null).getAdsCategory());
    }
}
