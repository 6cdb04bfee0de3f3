/*
 * Builds the text-selection action mode for a lyric row in SelectionViewHolder. It adds one
 * "Translate" item, and clicking it sends the row's selected text to MainActivity.showDictionary,
 * or the whole label when the label has no focus. When the owning LyricsAdapter has autoScroll
 * set, the same lookup also runs as soon as the mode is created. owner.activity is cast to
 * MainActivity, so the adapter has to be given that activity or the cast throws.
 */
package com.bririlix.app.englishconversation.activity.adapter;

import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.MainActivity;

class ActionModeCallback implements ActionMode.Callback {

    final LyricsAdapter owner;
    final SelectionViewHolder holder;

    ActionModeCallback(LyricsAdapter adapter, SelectionViewHolder holder) {
        this.owner = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Item id 1 is the only id onActionItemClicked handles; any other id makes it return
        // false.
        menu.add(Menu.NONE, 1, Menu.NONE, "Translate").setIcon(R.drawable.ic_menu_dict);
        if (owner.autoScroll) {
            int selStart = 0;
            int selEnd = holder.label.getText().length();
            if (holder.label.isFocused()) {
                int start = holder.label.getSelectionStart();
                int end = holder.label.getSelectionEnd();
                // The selection ends can come in either order, or as -1 with no selection, so the
                // range is normalized: start 9, end 3 gives 3..9, and -1, -1 gives the empty range
                // 0..0.
                selStart = Math.max(0, Math.min(start, end));
                selEnd = Math.max(0, Math.max(start, end));
            }
            CharSequence selectedText = holder.label.getText().subSequence(selStart, selEnd);

            ((MainActivity) owner.activity).showDictionary(selectedText.toString());
        }
        // Returning true lets the action mode open even when autoScroll skipped the lookup.
        return true; // Return false if nothing is done
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true; // Return false if nothing is done
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                int selStart = 0;
                int selEnd = holder.label.getText().length();
                if (holder.label.isFocused()) {
                    int start = holder.label.getSelectionStart();
                    int end = holder.label.getSelectionEnd();
                    selStart = Math.max(0, Math.min(start, end));
                    selEnd = Math.max(0, Math.max(start, end));
                }
                CharSequence selectedText = holder.label.getText().subSequence(selStart, selEnd);

                ((MainActivity) owner.activity).showDictionary(selectedText.toString());

                // ActionMode.finish closes the selection bar once the word has been sent; it is
                // called only on API levels that have it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    mode.finish();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {

    }
};
