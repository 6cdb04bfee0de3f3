/*
 * Text-selection action mode callback that adds a Translate item and sends the selected text of a
 * TextView to MainActivity.showDictionary. When the adapter's wordSelectEnabled is set, the lookup
 * runs as soon as the mode is created; otherwise it waits for the Translate item (id 1), whose
 * click also finishes the mode.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.MainActivity;

class TranslateActionCallback implements ActionMode.Callback {
    final SongNoteAdapter adapter;
    final TextView textView;

    TranslateActionCallback(SongNoteAdapter adapter, TextView textView) {
        this.adapter = adapter;
        this.textView = textView;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        menu.add(0, 1, 0, "Translate").setIcon(R.drawable.ic_menu_dict);
        // The item is added before this early return, so the menu offers Translate either way.
        if (!adapter.wordSelectEnabled) return true;

        int start = 0;
        int end = textView.getText().length();
        // Without focus the selection is ignored and the whole text is looked up.
        if (textView.isFocused()) {
            int selStart = textView.getSelectionStart();
            int selEnd = textView.getSelectionEnd();

            // Selection ends may come in either order and are -1 with no selection, so they're
            // ordered and clamped at 0; e.g. 7 and 3 give subSequence(3, 7), and -1, -1 gives an
            // empty string.
            start = Math.max(0, Math.min(selStart, selEnd));
            end = Math.max(0, Math.max(selStart, selEnd));
        }

        CharSequence selectedText = textView.getText().subSequence(start, end);
        ((MainActivity)adapter.activity).showDictionary(selectedText.toString());
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                int start = 0;
                int end = textView.getText().length();
                if (textView.isFocused()) {
                    int selStart = textView.getSelectionStart();
                    int selEnd = textView.getSelectionEnd();

                    start = Math.max(0, Math.min(selStart, selEnd));
                    end = Math.max(0, Math.max(selStart, selEnd));
                }

                CharSequence selectedText = textView.getText().subSequence(start, end);
                ((MainActivity)adapter.activity).showDictionary(selectedText.toString());

                // Closes the action mode after the lookup on API levels from HONEYCOMB up.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    mode.finish();
                }
                return true;
        }
        // Other items are left unhandled by returning false.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
