// Stand-in for Google Cloud Messaging's listener service (Google Play services, not served by a
// registry). Nothing delivers messages here; onMessageReceived runs when something calls it.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {
    /** A downstream message from the given sender, with its data. */
    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
