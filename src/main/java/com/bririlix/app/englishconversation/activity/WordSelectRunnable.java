/*
 * Applies a word lookup on the UI thread: it loads the fetched HTML into the callback's web view
 * under the data asset base URL and puts the selected text into the search field.
 */
package com.bririlix.app.englishconversation.activity;

class WordSelectRunnable implements Runnable {
    final WordSelectCallback owner;
    final String html;
    final String selectedText;

    WordSelectRunnable(WordSelectCallback owner, String html, String selectedText) {
        this.owner = owner;
        this.html = html;
        this.selectedText = selectedText;
    }

    @Override
    public void run() {
        owner.webView.loadDataWithBaseURL("file:///android_asset/data", html, "text/html", "utf-8", "");
        owner.searchInput.setText(selectedText);
    }
}
