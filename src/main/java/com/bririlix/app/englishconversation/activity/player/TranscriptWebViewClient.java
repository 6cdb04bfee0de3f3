/*
 * Web view client for the transcript page. It keeps link loads inside the view and, once a page
 * finishes, makes the background transparent and applies the font size setting. It passes load
 * errors and zoom changes on to the lyrics fragment.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TranscriptWebViewClient extends WebViewClient {
    final TimedLyricsFragment fragment;

    TranscriptWebViewClient(TimedLyricsFragment fragment) {
        super();
        this.fragment = fragment;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Each link is loaded again in this same view instead of opening elsewhere.
        view.loadUrl(url);
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        //to show background of transparent
        fragment.webView.setBackgroundColor(Color.TRANSPARENT);

        // Setting 1 injects a script that sets body text to 14pt and setting 2 sets it to 18pt;
        // any other value keeps the page's own size.
        switch (fragment.settings.getFontSize()){
            case 1:
                fragment.webView.loadUrl(
                        "javascript:(function() {"+
                                "document.body.style.fontSize = '14pt';"+
                                "})()");
                break;
            case 2:
                fragment.webView.loadUrl(
                        "javascript:(function() {"+
                                "document.body.style.fontSize = '18pt';"+
                                "})()");
                break;
            default:
                break;
        }
        // The layer type API exists from Honeycomb, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            fragment.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.i(fragment.logTag , "error code:" + errorCode);
        super.onReceivedError(view, errorCode, description, failingUrl);
        // After the default handling, the fragment switches to its error view.
        fragment.showError(true);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        // Zoom changes go to the fragment's selector so it can follow the new scale.
        fragment.webViewSelector.onScaleChanged(oldScale, newScale);
    }
}
