// Stand-in for Google Analytics' Tracker (Google Play services, not served by a registry):
// sends nothing, keeps the hits it is given.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    /** Records one hit, as built by HitBuilders.EventBuilder.build(). */
    public void send(Map<String, String> hit) {
        hits.add(hit);
    }

    /** The hits recorded so far, oldest first. */
    public List<Map<String, String>> sentHits() {
        return hits;
    }
}
