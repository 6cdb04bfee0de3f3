/*
 * Plain holder that pairs one vocabulary item with the song it comes from and with the quiz
 * fragment it belongs to. It has no behavior of its own.
 */
package com.bririlix.app.englishconversation.activity.quiz;

import com.bririlix.app.englishconversation.activity.data.model.Song;
import com.bririlix.app.englishconversation.activity.data.model.SongNote;

class VocabularyEntry {
    final QuizFragment controller;
    public SongNote.Vocabulary vocabulary;
    public Song song;

    public VocabularyEntry(QuizFragment controller, SongNote.Vocabulary vocabulary, Song song) {
        this.controller = controller;
        this.vocabulary = vocabulary;
        this.song = song;
    }
}
