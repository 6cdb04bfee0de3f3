/*
 * Logs Facebook interstitial events. On a load error it asks the activity to load an interstitial
 * again right away.
 */
package com.bririlix.app.englishconversation.activity;

import com.bririlix.app.englishconversation.utils.AppLog;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

class FacebookInterstitialListener extends AbstractAdListener {
    final MainActivity activity;

    FacebookInterstitialListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        super.onError(ad, error);
        AppLog.info("InterstitialAds Facebook", "Ad failed to load:" + error.getErrorMessage());
        // Called from inside the error callback, so every failed load starts another load attempt.
        activity.loadInterstitialAd();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        super.onAdLoaded(ad);
        AppLog.info("InterstitialAds Facebook", "Ad loaded");
    }
}
