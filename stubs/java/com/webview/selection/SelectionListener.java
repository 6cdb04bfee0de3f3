// Stand-in for the WebView text-selection library's listener (not served by a registry).
package com.webview.selection;

public interface SelectionListener {
    void onSelectionStart();

    /** A word was selected in the page. Called on the WebView's JavaScript bridge thread. */
    void onTextSelected(String word);

    void onSelectionEnd();
}
