// Stand-in for the Facebook Audience Network listener base (not served by a registry): every
// callback does nothing until overridden.
package com.facebook.ads;

public abstract class AbstractAdListener implements AdListener {
    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }
}
