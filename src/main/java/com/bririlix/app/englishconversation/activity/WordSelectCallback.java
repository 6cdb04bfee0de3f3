/*
 * Looks up text selected in the web view. A non-empty selection is fetched as styled HTML from
 * baseUrl plus the text; WordSelectRunnable then shows the HTML and copies the text into the
 * search field. Selection start and end are ignored.
 */
package com.bririlix.app.englishconversation.activity;

import android.util.Log;
import android.webkit.WebView;
import android.widget.EditText;

import com.bririlix.app.englishconversation.utils.FileUtils;

class WordSelectCallback implements com.webview.selection.SelectionListener {
    final MainActivity activity;
    final String baseUrl;
    final WebView webView;
    final EditText searchInput;
    WordSelectCallback(MainActivity activity, String baseUrl, WebView webView, EditText searchInput) {
        this.activity = activity;
        this.baseUrl = baseUrl;
        this.webView = webView;
        this.searchInput = searchInput;
    }
    @Override
    public void onSelectionStart() {

    }
    @Override
    public void onSelectionEnd() {

    }

    @Override
    public void onTextSelected(String selectedText) {
        Log.i("Word select", selectedText);

        if (selectedText != null && selectedText.length() > 0) {
            //load data from url
            final String html = FileUtils.fetchHtmlWithStyles(baseUrl + selectedText);
            // The fetch runs on the calling thread; only the view updates are posted to the UI
            // thread, where views must be touched.
            activity.runOnUiThread(new WordSelectRunnable(this, html, selectedText));
        }
    }
}
