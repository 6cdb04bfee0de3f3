/*
 * Shows the activity's ads container when a banner ad loads and hides it when the load fails, so
 * the container takes space only while it has an ad.
 */
package com.bririlix.app.englishconversation.activity;

import android.view.View;

/**
 * onAdFailedToLoad(errorCode) hides the ads container; onAdLoaded() shows it.
 */
class AdListener extends com.google.android.gms.ads.AdListener {
    final MainActivity activity;

    AdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // GONE, not INVISIBLE, so the empty container takes no layout space.
        activity.adsContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.adsContainer.setVisibility(View.VISIBLE);
    }
}
