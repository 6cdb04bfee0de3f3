// Stand-in for the Google Mobile Ads listener base class (Google Play services, not served by a
// registry). Both callbacks do nothing here; subclasses override them.
package com.google.android.gms.ads;

public class AdListener {
    /** An ad loaded. */
    public void onAdLoaded() {
    }

    /** Loading failed with the given error code (3: no fill). */
    public void onAdFailedToLoad(int errorCode) {
    }
}
