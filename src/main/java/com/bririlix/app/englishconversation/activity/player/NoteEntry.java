/*
 * Pairs one vocabulary item flagged as a note with the SongNote that owns it, so removing the note
 * can resave that whole SongNote.
 */
package com.bririlix.app.englishconversation.activity.player;

import com.bririlix.app.englishconversation.activity.data.model.SongNote;

class NoteEntry {
    final NoteExpandableAdapter adapter;
    public SongNote.Vocabulary vocabulary;
    public SongNote songNote;

    public NoteEntry(NoteExpandableAdapter adapter, SongNote.Vocabulary vocabulary, SongNote songNote) {
        this.adapter = adapter;
        this.vocabulary = vocabulary;
        this.songNote = songNote;
    }
}
