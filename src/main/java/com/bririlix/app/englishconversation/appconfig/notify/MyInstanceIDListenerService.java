/*
 * When the Instance ID token is refreshed, starts RegistrationIntentService so it fetches the new
 * token and subscribes it to topics again.
 */
package com.bririlix.app.englishconversation.appconfig.notify;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {


    @Override
    public void onTokenRefresh() {
        // Fetch the updated Instance ID token.
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
