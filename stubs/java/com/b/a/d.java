// Stand-in for the Facebook Audience Network ad listener (obfuscated as com.b.a.d; not served by
// a registry).
package com.b.a;

public interface d {
    /** The ad loaded. */
    void a(b ad);

    /** The ad failed to load. */
    void a(b ad, c error);

    /** The ad was clicked. */
    void b(b ad);
}
