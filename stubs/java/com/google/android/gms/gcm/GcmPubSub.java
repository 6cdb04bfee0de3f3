// Stand-in for Google Cloud Messaging's topic subscriptions (Google Play services, not served by
// a registry): records the topics subscribed to and sends nothing.
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

public class GcmPubSub {
    private static GcmPubSub instance;

    private final Set<String> topics = new LinkedHashSet<String>();

    public static synchronized GcmPubSub getInstance(Context context) {
        if (instance == null) {
            instance = new GcmPubSub();
        }
        return instance;
    }

    /** Subscribes the token to a topic such as "/topics/global". */
    public synchronized void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        topics.add(topic);
    }
}
