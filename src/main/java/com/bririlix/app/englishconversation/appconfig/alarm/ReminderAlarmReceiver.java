/*
 * Handles the broadcast from the repeating reminder alarm: when the action matches the reminder
 * action, ignoring case, it loads the reminder settings from the app config, gives them to the
 * shared ReminderManager and lets it decide whether to notify. Other or missing actions are only
 * logged.
 */
package com.bririlix.app.englishconversation.appconfig.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bririlix.app.englishconversation.appconfig.AppConfigManager;
import com.bririlix.app.englishconversation.appconfig.model.ReminderSetting;

public class ReminderAlarmReceiver extends BroadcastReceiver {

    public ReminderAlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(getClass().getSimpleName(), "ReminderAlarmReceiver fired! ");

        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equalsIgnoreCase(ReminderManager.ALARM_ACTTION)) {

                ReminderSetting reminderSetting = AppConfigManager
                        .getInstance(context)
                        .getConfig()
                        .getReminderSetting();

                ReminderManager reminderManager = ReminderManager.getInstance(context);
                // fireAlarm does nothing while its settings are null, so they are set from the
                // config before each fire.
                reminderManager.setReminderSetting(reminderSetting);
                reminderManager.fireAlarm(context);

            } else {
                Log.d(getClass().getSimpleName(), "Action doesn't match " + intent.getAction());
            }
        } else {
            Log.d(getClass().getSimpleName(), "Intent or Action is null!");
        }
    }
}
