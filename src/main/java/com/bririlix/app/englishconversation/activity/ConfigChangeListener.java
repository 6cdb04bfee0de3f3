/*
 * Reschedules the activity's reminder each time a config load finishes, whether it succeeded or
 * not, since the success flag is ignored.
 */
package com.bririlix.app.englishconversation.activity;

import com.bririlix.app.englishconversation.appconfig.LoadCallback;

class ConfigChangeListener implements LoadCallback {
    final MainActivity activity;

    ConfigChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        activity.scheduleReminder();
    }
}
