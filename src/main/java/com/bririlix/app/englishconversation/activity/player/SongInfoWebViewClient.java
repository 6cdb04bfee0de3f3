/*
 * Web view callbacks for the transcript page. Links open in the same view, and each finished page
 * gets its font size from settings and software layering. Load errors switch the fragment to its
 * network error box, and zoom changes are passed on to the word selector.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SongInfoWebViewClient extends WebViewClient {
    final SongInfoFragment fragment;

    SongInfoWebViewClient(SongInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.webView.setBackgroundColor(Color.TRANSPARENT);

        // Font size setting 1 applies 14pt and 2 applies 18pt; any other value leaves the page's
        // own size.
        switch (fragment.settings.getFontSize()) {
            case 1:
                fragment.webView.loadUrl("javascript:(function() {document.body.style.fontSize = '14pt';})()");
                break;
            case 2:
                fragment.webView.loadUrl("javascript:(function() {document.body.style.fontSize = '18pt';})()");
                break;
            default:
                break;

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            fragment.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.i(fragment.tag, "error code:" + errorCode);
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Any load error reported here, even for a stored page, is treated as a network failure
        // and offers the reload button.
        fragment.showError(true);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        fragment.webViewSelector.onScaleChanged(oldScale, newScale);
    }
}
