// Stand-in for the Facebook Audience Network interstitial listener base (obfuscated as
// com.b.a.a_2; not served by a registry): every callback does nothing until overridden.
package com.b.a;

public class a_2 implements d {
    @Override
    public void a(b ad) {
    }

    @Override
    public void a(b ad, c error) {
    }

    @Override
    public void b(b ad) {
    }
}
