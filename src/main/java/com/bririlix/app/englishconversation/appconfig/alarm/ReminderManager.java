/*
 * Schedules a repeating reminder alarm and posts a notification opening MainActivity each time it
 * fires, up to a maximum number of times per app open. setAlarmOnAppOpen records the open time,
 * resets the fire counter, cancels any existing alarm and schedules a new one; the receiver later
 * calls fireAlarm, which counts and notifies until maxTimes is reached and then cancels the alarm.
 * The counter lives in private SharedPreferences, while the settings and context sit on a single
 * instance that setReminderSetting must fill before either path does anything.
 */
package com.bririlix.app.englishconversation.appconfig.alarm;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.MainActivity;
import com.bririlix.app.englishconversation.appconfig.model.ReminderSetting;

import java.util.Calendar;

/**
 * Class manage Alarm behavior.
 */

public class ReminderManager {
    private static final String TAG = ReminderManager.class.getSimpleName();

    /**
     * Scheduling and cancelling both build the PendingIntent from this code, the receiver class
     * and the action; all three must match or cancelAlarm will not find the scheduled alarm.
     */
    private final int alarmRequestCode = 133828;
    /**
     * A fixed id makes each new reminder replace the previous notification instead of stacking.
     */
    private final int notificationId = 101;
    private final String prefsName = "ReminderManager_PREFSNAME";

    ReminderSetting reminderSetting;

    private static ReminderManager instance;

    Context context;

    private ReminderManager(Context context) {
        this.context = context;
    }

    public void setReminderSetting(ReminderSetting reminderSetting) {
        this.reminderSetting = reminderSetting;
    }

    /**
     * The exactly seconds of alarm is: reminderSetting.pRemindSeconds. If the app having used
     * before alarm fired, it will restart count from next open date.
     *
     */
    public void setAlarmOnAppOpen() {
        Log.d(TAG, "setAlarmReminderAppOpen");
        // Runs before the enable check, so the counter is reset even when reminders are disabled.
        saveAppOpenTime(); // save, reset the nTimeAlarm!
        if (reminderSetting != null && reminderSetting.isEnable != 0) {
            AlarmManager am = getAlarmManager();
            // Cancelling first leaves at most one schedule after each app open.
            cancelAlarm(am); // cancel recent alarm
            // first alarm fires pRemindSeconds from now, then repeats with the same interval
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // With pRemindSeconds 86400 the first trigger is 24 h from now and the interval
            // 86,400,000 ms; multiplying by 1000L keeps the product in long arithmetic so large
            // values do not overflow int.
            calendar.add(Calendar.SECOND, reminderSetting.pRemindSeconds);

            setRepeatingAlarm(am, calendar.getTimeInMillis(), reminderSetting.pRemindSeconds * 1000L);

        } else {
            Log.d(TAG, "setAlarmReminderAppOpen Fail: " + ((reminderSetting == null) ? "null " : "notNULL "));
        }
    }

    private void saveAppOpenTime() {
        long milis = System.currentTimeMillis();
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong("PROPERTY_LASTOPEN", milis);
        editor.putInt("PROPERTY_NALARM", 0); // it will reset Nalarm!
        editor.commit();
        Log.d(TAG, "update open app time: saved:" + milis + " and reset nTimeAlarm");
    }

    public int getAlarmCount() {
        final SharedPreferences prefs = getPrefs(context);
        return prefs.getInt("PROPERTY_NALARM", 0);
    }

    public void cancelAlarm(AlarmManager alarmManager) {
        Log.d("ALARM", "CANCEL Alarm");
        Intent intent = new Intent(context, ReminderAlarmReceiver.class);
        intent.setAction(ALARM_ACTTION);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmRequestCode, intent, 0);
        alarmManager.cancel(pendingIntent);
        // Cancels the PendingIntent token too, after removing it from AlarmManager.
        pendingIntent.cancel();
    }

    private void setRepeatingAlarm(AlarmManager alarmManager, long start, long interval) {

        // Intervals under 12 hours are only logged; the alarm is still set.
        if (interval < AlarmManager.INTERVAL_HALF_DAY) {
            Log.d(TAG, "STOP SETTING ALARM BY MY_GUARD: " + interval + " < " + AlarmManager.INTERVAL_HALF_DAY);
        }
        Log.d("ALARM", "set alarm: triggerAt= " + start + " Milliseconds:  and interval= " + interval + " Milliseconds");
        // RTC does not wake the device, so a due alarm is delivered at the next wake, and the
        // inexact form lets the system shift the exact firing time.
        alarmManager.setInexactRepeating(AlarmManager.RTC, start, interval, getAlarmPendingIntent());
    }

    protected static final String ALARM_ACTTION = "com.bririlix.intent.action.FIRE_ALARM";

    public void fireAlarm(Context c) {
        if (reminderSetting != null) { // if reminderSetting has been loaded
            int nTimeAlarm = getAlarmCount();
            // With maxTimes 3, fires seen at counts 0, 1 and 2 notify and raise the count to 3;
            // the fourth sees 3 >= 3 and cancels the alarm until the next app open reschedules it.
            if (nTimeAlarm < reminderSetting.maxTimes) {
                Log.d(TAG, "Fire Alarm! " + nTimeAlarm + " < " + reminderSetting.maxTimes);

                // increase times alarm
                final SharedPreferences prefs = getPrefs(c);
                nTimeAlarm++; // increase
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("PROPERTY_NALARM", nTimeAlarm);
                editor.commit();

                // Intent to MainActivity
                Intent intent = new Intent(c, MainActivity.class);
                // FLAG_UPDATE_CURRENT reuses one PendingIntent for request code 0 and refreshes
                // its extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(c, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(c)
                                .setSmallIcon(R.mipmap.app_icon)
                                .setContentTitle("Improve your English skills")
                                .setContentText("Let's listen to English and improve your English!")
                                .setAutoCancel(true)
                                .setContentIntent(pendingIntent);

                NotificationManager mNotificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);

                mNotificationManager.notify(notificationId, mBuilder.build());
            } else {
                Log.d(TAG, "Don't fire alarm: " + nTimeAlarm + " >= " + reminderSetting.maxTimes);
                // getAlarmManager and cancelAlarm use the stored context rather than the
                // parameter, hence this check.
                if (context != null) {
                    AlarmManager am = getAlarmManager();
                    cancelAlarm(am);
                }
            }
        }
    }

    public AlarmManager getAlarmManager() {
        // Uses the application context, so the service lookup does not depend on the caller's
        // component.
        return (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
    }

    public PendingIntent getAlarmPendingIntent() {
        Intent intent = new Intent(context, ReminderAlarmReceiver.class);
        intent.setAction(ALARM_ACTTION);
        return PendingIntent.getBroadcast(context, alarmRequestCode, intent, 0);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Later calls keep the settings already held and only swap in the caller's context.
     */
    public static ReminderManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReminderManager(context);
        } else {
            instance.setContext(context);
        }
        return instance;
    }

    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

}
