/*
 * Removes one note by clearing its vocabulary's isNote flag, saving the owning SongNote through
 * the adapter's store, then reloading the adapter so the group disappears.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.view.View;

class NoteRemoveClickListener implements View.OnClickListener {
    final NoteExpandableAdapter adapter;
    final NoteEntry entry;

    NoteRemoveClickListener(NoteExpandableAdapter adapter, NoteEntry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        try {
            entry.vocabulary.isNote = false;
            // If saving throws, the flag stays cleared in memory but reload is skipped, so the row
            // stays visible.
            adapter.noteStore.saveNote(adapter.context, entry.songNote);
            adapter.reload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
