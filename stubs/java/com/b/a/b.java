// Stand-in for the Facebook Audience Network ad type (obfuscated as com.b.a.b; not served by a
// registry): any ad, banner or interstitial, that is handed to a d listener.
package com.b.a;

public interface b {
}
