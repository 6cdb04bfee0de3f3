/*
 * Starts MainActivity from the splash screen with a fade in place of the default window animation.
 */
package com.bririlix.app.englishconversation.activity;

import android.content.Intent;

import com.bririlix.app.englishconversation.R;

/**
 * Opens the main screen once the splash time has passed.
 */
class OpenMainRunnable implements Runnable {
    final SplashActivity activity;

    OpenMainRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent mainActivity = new Intent(activity, MainActivity.class);
        activity.startActivity(mainActivity);
        // Must follow startActivity so that the fade applies to the transition that call just
        // started.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
