/*
 * Runs the same lookup as the search button when the keyboard's Done action fires. The trimmed
 * word is appended to baseUrl, the styled HTML is shown in the web view, and the field is reset to
 * the trimmed word.
 */
package com.bririlix.app.englishconversation.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bririlix.app.englishconversation.utils.FileUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final MainActivity activity;
    final EditText searchInput;
    final String baseUrl;
    final WebView webView;
    SearchEditorActionListener(MainActivity activity, EditText searchInput, String baseUrl, WebView webView) {
        this.activity = activity;
        this.searchInput = searchInput;
        this.baseUrl = baseUrl;
        this.webView = webView;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Unlike the click handler, the word is trimmed before it is used, so spaces around it
            // never reach the URL.
            String word = searchInput.getText().toString().trim();
            if (word.length() > 0) {
                //load data from url
                String html = FileUtils.fetchHtmlWithStyles(baseUrl + word);
                webView.loadDataWithBaseURL("file:///android_asset/data", html, "text/html", "utf-8", "");
                searchInput.setText(word);
            }
            // Done counts as handled even for blank input, so the default Done handling is
            // skipped; every other action returns false.
            handled = true;
        }
        return handled;
    }
}
