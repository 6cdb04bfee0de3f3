/*
 * Reacts to Facebook banner events. A successful load shows the activity's ads container. An error
 * tears that banner down and falls back to the other banner loader through loadBannerAd. Clicks
 * are ignored.
 */
package com.bririlix.app.englishconversation.activity;

import android.view.View;

import com.bririlix.app.englishconversation.utils.AppLog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class FacebookAdListener implements AdListener {
    final MainActivity activity;

    FacebookAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        AppLog.info("My Facebook Ads", "Ads loaded");
        activity.adsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the container, removes the banner view and calls its destroy(), then falls back to
     * loadBannerAd. Exceptions are only logged.
     */
    @Override
    public void onError(Ad ad, AdError error) {
        AppLog.info("My Facebook Ads", "Ads Failed to Load");
        try {
            activity.adsContainer.setVisibility(View.GONE);
            // The view is taken out of the container before destroy() is called on it, so the
            // container no longer holds the destroyed banner.
            activity.adsContainer.removeView(activity.facebookBannerAd);
            activity.facebookBannerAd.destroy();
            activity.loadBannerAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }
}
