// Stand-in for Google's Instance ID (Google Play services, not served by a registry): the token
// is made up on this device, one per sender and scope, and kept for the app's lifetime.
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class InstanceID {
    private static InstanceID instance;

    private final Map<String, String> tokens = new HashMap<String, String>();

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID();
        }
        return instance;
    }

    public synchronized String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        String key = authorizedEntity + "|" + scope;
        String token = tokens.get(key);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(key, token);
        }
        return token;
    }
}
