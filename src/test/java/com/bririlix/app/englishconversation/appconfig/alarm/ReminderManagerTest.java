/*
 * Checks the reminder cycle under Robolectric. The helper builds a ReminderSetting, passes it to
 * the manager from getInstance through setReminderSetting, and each test then acts on that
 * manager. setAlarmOnAppOpen schedules a repeating alarm, and each fireAlarm counts one reminder
 * until maxTimes is reached. The shadow alarm and notification managers are read back to see what
 * was scheduled and posted.
 */
package com.bririlix.app.englishconversation.appconfig.alarm;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.bririlix.app.englishconversation.activity.MainActivity;
import com.bririlix.app.englishconversation.appconfig.model.ReminderSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The shadow lets the test read scheduled alarms directly instead of waiting for them to go
     * off.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    private ReminderManager manager(int isEnable, int maxTimes) {
        ReminderSetting setting = new ReminderSetting();
        setting.isEnable = isEnable;
        setting.maxTimes = maxTimes;
        // With 86400 seconds, the expected repeat interval is 86400 × 1000 = 86400000 ms, as
        // asserted below.
        setting.pRemindSeconds = 86400;
        ReminderManager manager = ReminderManager.getInstance(context);
        manager.setReminderSetting(setting);
        return manager;
    }

    @Test
    public void remindsUpToMaxTimesThenCancelsUntilTheAppOpensAgain() {
        ReminderManager manager = manager(1, 2);
        manager.setAlarmOnAppOpen();
        assertEquals(86400000L, alarms.getNextScheduledAlarm().getIntervalMs());

        manager.fireAlarm(context);
        manager.fireAlarm(context);
        assertEquals(2, manager.getAlarmCount());
        // The reminder is looked up by its notification id, and its content intent must open
        // MainActivity.
        Notification reminder = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101);
        assertEquals(MainActivity.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());

        // With maxTimes 2, a third fire adds no count and leaves no alarm scheduled.
        manager.fireAlarm(context);
        assertEquals(2, manager.getAlarmCount());
        assertNull(alarms.getNextScheduledAlarm());

        // Opening the app again resets the count from 2 to 0.
        manager.setAlarmOnAppOpen();
        assertEquals(0, manager.getAlarmCount());
    }

    @Test
    public void disabledReminderSetsNoAlarm() {
        // An isEnable of 0 schedules nothing, even with maxTimes 5.
        manager(0, 5).setAlarmOnAppOpen();
        assertNull(alarms.getNextScheduledAlarm());
    }
}
