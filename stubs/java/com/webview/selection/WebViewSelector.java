// Stand-in for the WebView text-selection library (not served by a registry). attach registers
// a JavaScript interface, "TextSelection", on the WebView; the page script
// (assets/data/android.selection.js) calls its selectionStarted, textSelected(word) and
// selectionEnded when the reader selects a word, and each reaches the SelectionListener.
package com.webview.selection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class WebViewSelector {
    /** The name the page script reaches this object under (window.TextSelection). */
    public static final String INTERFACE_NAME = "TextSelection";

    private SelectionListener listener;

    private WebViewSelector() {
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public static WebViewSelector attach(Activity activity, WebView webView) {
        WebViewSelector selector = new WebViewSelector();
        webView.addJavascriptInterface(selector, INTERFACE_NAME);
        return selector;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    /** The page script works in page coordinates, so the zoom needs no conversion here. */
    public void onScaleChanged(float oldScale, float newScale) {
    }

    @JavascriptInterface
    public void selectionStarted() {
        SelectionListener l = listener;
        if (l != null) l.onSelectionStart();
    }

    @JavascriptInterface
    public void textSelected(String word) {
        SelectionListener l = listener;
        if (l != null) l.onTextSelected(word);
    }

    @JavascriptInterface
    public void selectionEnded() {
        SelectionListener l = listener;
        if (l != null) l.onSelectionEnd();
    }
}
