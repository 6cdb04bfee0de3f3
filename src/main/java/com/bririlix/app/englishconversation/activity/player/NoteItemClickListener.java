/*
 * Flips the note flag of one vocabulary when its row button is clicked, saves the whole song note,
 * then swaps the button icon to match the new state.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.view.View;
import android.widget.ImageButton;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.data.model.SongNote;

class NoteItemClickListener implements View.OnClickListener {
    final SongNoteAdapter adapter;
    final SongNote.Vocabulary vocabulary;

    NoteItemClickListener(SongNoteAdapter adapter, SongNote.Vocabulary vocabulary) {
        this.adapter = adapter;
        this.vocabulary = vocabulary;
    }

    @Override
    public void onClick(View v) {
        // Any exception from saving or from the cast is printed and ignored, and the flag keeps
        // its flipped value.
        try {
            vocabulary.isNote = !vocabulary.isNote;
            adapter.noteStore.saveNote(adapter.activity, adapter.songNote);
            // The adapter attaches this listener only to the row's ImageButton, so the cast holds
            // for those clicks.
            ImageButton button = (ImageButton) v;
            if (vocabulary.isNote)
                button.setImageResource(R.drawable.ic_action_delete_normal);
            else
                button.setImageResource(R.drawable.note);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
