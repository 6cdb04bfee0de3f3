/*
 * Runs the activity's deferred startup work in one pass. It picks a banner source, sends an
 * app-open analytics event, schedules the reminder, starts push registration when Play services
 * are available, and requests storage permissions. One try block covers every step, so an
 * exception skips all the steps after it and is only printed.
 */
package com.bririlix.app.englishconversation.activity;

import android.content.Intent;
import android.os.Build;

import com.bririlix.app.englishconversation.appconfig.notify.RegistrationIntentService;
import com.bririlix.app.englishconversation.utils.AppUtils;

class StartupRunnable implements Runnable {
    final MainActivity activity;

    StartupRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Ads category 0 selects loadBannerAd; any other value loads the Facebook banner
            // instead.
            if (activity.adsManager.getAdsCategory() == 0) {
                activity.loadBannerAd();
            } else {
                activity.loadFacebookBannerAd();
            }

            AnalyticsEvents.sendOpenAppEvent(((MyApp) activity.getApplication()).getTracker());
            activity.scheduleReminder();
            //register device for pushing
            if (activity.checkPlayServices()) {
                // Start IntentService to register this device for push notifications.
                Intent intent = new Intent(activity, RegistrationIntentService.class);
                activity.startService(intent);
            }
            // Storage permissions are requested only from Jelly Bean upward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                AppUtils.requestStoragePermissions(activity, AppUtils.STORAGE_PERMISSION_REQUEST);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
