package com.bririlix.app.englishconversation.activity;

import android.view.View;

import com.b.a.b;
import com.b.a.c;
import com.b.a.d;
import com.bririlix.app.englishconversation.utils.AppLog;

class FacebookAdListener implements d {
    final MainActivity activity;

    FacebookAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b ad) {
        AppLog.info("My Facebook Ads", "Ads loaded");
        activity.adsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the container, removes the banner view and calls its b(), then falls back to
     * loadBannerAd. Exceptions are only logged.
     */
    @Override
    public void a(b ad, c error) {
        AppLog.info("My Facebook Ads", "Ads Failed to Load");
        try {
            activity.adsContainer.setVisibility(View.GONE);
            activity.adsContainer.removeView(activity.facebookBannerAd);
            activity.facebookBannerAd.b();
            activity.loadBannerAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void b(b ad) {

    }
}
