package com.bririlix.app.englishconversation.activity;

import android.view.View;

/**
 * a(errorCode) hides the ads container; a() shows it.
 */
class AdListener extends com.google.android.gms.ads.a_2 {
    final MainActivity activity;

    AdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int errorCode) {
        super.a(errorCode);
        // GONE makes the empty ad area take no layout space.
        activity.adsContainer.setVisibility(View.GONE);
    }

    @Override
    public void a() {
        super.a();
        activity.adsContainer.setVisibility(View.VISIBLE);
    }
}
