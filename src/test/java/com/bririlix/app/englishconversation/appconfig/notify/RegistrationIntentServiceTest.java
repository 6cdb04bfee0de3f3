/*
 * Drives the push-messaging services as Play services would. deliver resolves an intent through
 * the app's manifest to a service class and starts it, so each test checks both the manifest
 * routing and what the service does. The tests cover a downstream message that becomes a
 * notification opening MainActivity, a token refresh that starts RegistrationIntentService, and a
 * registration run that writes the sent flag to default shared preferences before it broadcasts
 * completion locally.
 */
package com.bririlix.app.englishconversation.appconfig.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.bririlix.app.englishconversation.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistrationIntentServiceTest {

    /** Starts the service that the manifest routes the intent to, as Play services does. */
    @SuppressWarnings("unchecked")
    static void deliver(Intent intent) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Setting the package limits resolution to this app's services. If nothing in the manifest
        // matches, resolveService returns null and the next line throws, which fails the test.
        intent.setPackage(context.getPackageName());
        String service = context.getPackageManager().resolveService(intent, 0).serviceInfo.name;
        // The resolved class name is loaded by reflection and cast unchecked. startCommand passes
        // flags 0 and start id 1.
        Robolectric.buildService((Class<? extends Service>) Class.forName(service), intent).create().startCommand(0, 1);
    }

    @Test
    public void pushMessagePostsANotificationThatOpensTheApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra("from", "sender");
        // The message extra carries JSON whose title and content are expected as the
        // notification's title and text.
        push.putExtra("message", "{\"title\":\"Word of the day\",\"content\":\"Try: itinerary\"}");
        deliver(push);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Word of the day", shadowOf(notification).getContentTitle().toString());
        assertEquals("Try: itinerary", shadowOf(notification).getContentText().toString());
        // Sending the content PendingIntent must start MainActivity, which is read back as the
        // next started activity.
        notification.contentIntent.send();
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tokenRefreshRegistersAgain() throws Exception {
        // The manifest must route the InstanceID action to a service whose refresh starts
        // RegistrationIntentService.
        deliver(new Intent("com.google.android.gms.iid.InstanceID"));
        assertEquals(RegistrationIntentService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void registrationStoresSentTokenAndAnnouncesCompletion() {
        Context context = RuntimeEnvironment.getApplication();
        final List<Boolean> seenAtBroadcast = new ArrayList<Boolean>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The flag is read inside the receiver, so this proves it was stored before the
                // broadcast went out, not only afterwards.
                seenAtBroadcast.add(PreferenceManager.getDefaultSharedPreferences(c).getBoolean("sentTokenToServer", false));
            }
        }, new IntentFilter("registrationComplete"));

        Intent intent = new Intent(context, RegistrationIntentService.class);
        // handleIntent runs the intent service's work synchronously on the test thread.
        Robolectric.buildIntentService(RegistrationIntentService.class, intent).create().handleIntent();
        // Idling the main looper delivers the queued local broadcast. Without it, seenAtBroadcast
        // would stay empty.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sentTokenToServer", false));
        // Exactly one completion broadcast is expected for one registration run.
        assertEquals(1, seenAtBroadcast.size());
        assertTrue(seenAtBroadcast.get(0));
    }
}
