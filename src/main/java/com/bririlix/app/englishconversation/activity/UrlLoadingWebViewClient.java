/*
 * Keeps navigation inside the dictionary view. Each tapped link becomes a lookup of its last path
 * segment against baseUrl. A load error replaces the page with a connection message.
 */
package com.bririlix.app.englishconversation.activity;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.bririlix.app.englishconversation.utils.FileUtils;

class UrlLoadingWebViewClient extends WebViewClient {
    final MainActivity activity;
    final WebView webView;
    final String baseUrl;
    final EditText searchInput;

    UrlLoadingWebViewClient(MainActivity activity, WebView webView, String baseUrl, EditText searchInput) {
        this.activity = activity;
        this.webView = webView;
        this.baseUrl = baseUrl;
        this.searchInput = searchInput;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.i("MainActivity", "error code:" + errorCode);
        super.onReceivedError(view, errorCode, description, failingUrl);
        String summary = "Unable to connect to the server. Please check your network connection.";
        webView.loadData(summary, "text/html", "UTF-8");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.contains("http://")) {

        } else {
            url = url.replace("http:", "http://");
        }

        int lastIndex = url.lastIndexOf("/");
        if (lastIndex >= 0) {
            lastIndex = lastIndex + 1;
            try {
                // The word is everything after the last slash, so "a/b/apple" yields "apple", and
                // a url ending in a slash yields an empty word.
                String word = url.substring(lastIndex);
                //load data from url
                String html = FileUtils.fetchHtmlWithStyles(baseUrl + word);
                Log.i("Url loading", baseUrl + word);
                webView.loadDataWithBaseURL("file:///android_asset/data", html, "text/html", "utf-8", "");
                searchInput.setText(word);

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        // Always true, so the web view never navigates to the tapped url itself, even when the url
        // has no slash.
        return true;
    }
}
