// Stand-in for the Facebook Audience Network banner view (not served by a registry): an empty
// view whose every load fails with "No fill".
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Reports the failure to the listener on the main thread. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(AdView.this, new AdError("No fill"));
            }
        });
    }

    /** Destroys the banner: no further callbacks. */
    public void destroy() {
        listener = null;
    }
}
