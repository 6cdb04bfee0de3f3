// Stand-in for the Facebook Audience Network ad error (not served by a registry).
package com.facebook.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    /** The error message. */
    public String getErrorMessage() {
        return message;
    }
}
