// Stand-in for Google Cloud Messaging (Google Play services, not served by a registry): only the
// token scope that the app asks InstanceID for.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
