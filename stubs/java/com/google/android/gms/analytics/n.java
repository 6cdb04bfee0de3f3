// Stand-in for Google Analytics' event hit builder (Google Play services, not served by a registry).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Builds one event hit: a(category), b(action), c(label), then a() gives the hit's fields. */
public class n {
    private final Map<String, String> fields = new HashMap<String, String>();

    public n() {
        fields.put("&t", "event");
    }

    public n a(String category) {
        fields.put("&ec", category);
        return this;
    }

    public n b(String action) {
        fields.put("&ea", action);
        return this;
    }

    public n c(String label) {
        fields.put("&el", label);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<String, String>(fields);
    }
}
