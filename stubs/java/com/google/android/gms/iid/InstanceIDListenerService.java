// Stand-in for Google's Instance ID listener service (Google Play services, not served by a
// registry). Nothing refreshes tokens here; onTokenRefresh runs when something calls it.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {
    /** The token was refreshed; subclasses fetch the new one. */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
