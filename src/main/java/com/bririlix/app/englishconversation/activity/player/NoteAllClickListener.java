/*
 * Handles the add/remove-all button by setting or clearing every vocabulary's note flag through
 * the adapter, which saves the result. It then relabels the button and redraws the list.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.view.View;

class NoteAllClickListener implements View.OnClickListener {
    final SongNoteAdapter adapter;

    NoteAllClickListener(SongNoteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The label names the next action, so after every note is removed the button offers Add
        // all.
        if (adapter.allNotesAdded()) {
            adapter.removeAllNotes();
            adapter.toggleAllButton.setText("Add all");
        } else {
            adapter.addAllNotes();
            adapter.toggleAllButton.setText("Remove all");
        }
        adapter.notifyDataSetChanged();
    }
}
