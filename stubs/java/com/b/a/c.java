// Stand-in for the Facebook Audience Network ad error (obfuscated as com.b.a.c; not served by a
// registry).
package com.b.a;

public class c {
    private final String message;

    public c(String message) {
        this.message = message;
    }

    /** The error message. */
    public String a() {
        return message;
    }
}
