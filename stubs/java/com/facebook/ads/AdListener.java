// Stand-in for the Facebook Audience Network ad listener (not served by a registry).
package com.facebook.ads;

public interface AdListener {
    /** The ad loaded. */
    void onAdLoaded(Ad ad);

    /** The ad failed to load. */
    void onError(Ad ad, AdError error);

    /** The ad was clicked. */
    void onAdClicked(Ad ad);
}
