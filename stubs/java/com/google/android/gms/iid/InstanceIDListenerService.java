// Stand-in for Google's Instance ID listener service (Google Play services, not served by a
// registry). A token refresh arrives as an intent started on the service (action
// com.google.android.gms.iid.InstanceID), as Play services delivers it, and becomes onTokenRefresh.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {
    /** The token was refreshed; subclasses fetch the new one. */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if ("com.google.android.gms.iid.InstanceID".equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
