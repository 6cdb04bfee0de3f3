package com.bririlix.app.englishconversation.activity;

import com.b.a.a_2;
import com.b.a.b;
import com.b.a.c;
import com.bririlix.app.englishconversation.utils.AppLog;

/**
 * Logs its callbacks.
 */
class FacebookInterstitialListener extends a_2 {
    final MainActivity activity;

    FacebookInterstitialListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b ad, c error) {
        super.a(ad, error);
        AppLog.info("InterstitialAds Facebook", "Ad failed to load:" + error.a());
        // Every failure starts another load through loadInterstitialAd.
        activity.loadInterstitialAd();
    }

    @Override
    public void a(b ad) {
        super.a(ad);
        AppLog.info("InterstitialAds Facebook", "Ad loaded");
    }
}
