package com.bririlix.app.englishconversation.appconfig.notify;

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

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistrationIntentServiceTest {

    @Test
    public void registrationStoresSentTokenAndAnnouncesCompletion() {
        Context context = RuntimeEnvironment.getApplication();
        final List<Boolean> seenAtBroadcast = new ArrayList<Boolean>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                seenAtBroadcast.add(PreferenceManager.getDefaultSharedPreferences(c).getBoolean("sentTokenToServer", false));
            }
        }, new IntentFilter("registrationComplete"));

        Intent intent = new Intent(context, RegistrationIntentService.class);
        Robolectric.buildIntentService(RegistrationIntentService.class, intent).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sentTokenToServer", false));
        assertEquals(1, seenAtBroadcast.size());
        assertTrue(seenAtBroadcast.get(0));
    }
}
