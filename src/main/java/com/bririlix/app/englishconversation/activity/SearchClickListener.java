/*
 * On a click, looks up the typed word: it fetches styled HTML for baseUrl plus the word and shows
 * it in the web view. Blank input does nothing.
 */
package com.bririlix.app.englishconversation.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.bririlix.app.englishconversation.utils.FileUtils;

class SearchClickListener implements View.OnClickListener {
    final MainActivity activity;
    final EditText searchInput;
    final String baseUrl;
    final WebView webView;
    SearchClickListener(MainActivity activity, EditText searchInput, String baseUrl, WebView webView) {
        this.activity = activity;
        this.searchInput = searchInput;
        this.baseUrl = baseUrl;
        this.webView = webView;
    }
    @Override
    public void onClick(View v) {
        String word = searchInput.getText().toString();
        // The text is trimmed only for this test; the untrimmed text, surrounding spaces included,
        // is appended to baseUrl.
        if (word != null && word.trim().length() > 0) {
            //load data from url
            String html = FileUtils.fetchHtmlWithStyles(baseUrl + word);
            // With this base URL, relative links and assets in the fetched HTML resolve under the
            // app's data asset folder.
            webView.loadDataWithBaseURL("file:///android_asset/data", html, "text/html", "utf-8", "");
            searchInput.setText(word);
        }
    }
}
