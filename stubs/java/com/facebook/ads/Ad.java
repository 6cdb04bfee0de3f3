// Stand-in for the Facebook Audience Network ad type (not served by a registry): any ad, banner or
// interstitial, that is handed to an AdListener.
package com.facebook.ads;

public interface Ad {
}
