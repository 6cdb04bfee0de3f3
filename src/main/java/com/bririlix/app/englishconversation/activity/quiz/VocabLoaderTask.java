/*
 * Loads quiz data on the thread started by startLoading. It fetches the sound player, then builds
 * the quiz's word lists from either the chosen category's cached songs or the user's notes. It
 * posts the outcome to the main thread through the quiz's handler. Each of its two normal exits
 * posts one runnable, and both runnables dismiss the progress dialog.
 */
package com.bririlix.app.englishconversation.activity.quiz;

import android.app.ProgressDialog;

import com.bririlix.app.englishconversation.activity.data.AppSettings;
import com.bririlix.app.englishconversation.activity.data.SongNoteStore;
import com.bririlix.app.englishconversation.activity.data.model.Song;
import com.bririlix.app.englishconversation.activity.data.model.SongNote;
import com.bririlix.app.englishconversation.utils.SoundEffectPlayer;

import java.util.LinkedHashMap;

class VocabLoaderTask implements Runnable {
    final QuizFragment quiz;
    final ProgressDialog progressDialog;
    final SongNoteStore vocabRepository;

    VocabLoaderTask(QuizFragment quiz, ProgressDialog progressDialog, SongNoteStore vocabRepository) {
        this.quiz = quiz;
        this.progressDialog = progressDialog;
        this.vocabRepository = vocabRepository;
    }

    @Override
    public void run() {
        quiz.soundPlayer = SoundEffectPlayer.getInstance(quiz.getContext());
        AppSettings appSettings = AppSettings.getInstance();
        // Any category other than -1 reads that category's cached songs. A null or empty result
        // posts the no-lessons dialog and skips building the lists.
        if (quiz.category != -1) {
            Song[] cachedSongs = appSettings.getCachedSongs(quiz.category, 2015, quiz.getContext());
            if (cachedSongs == null || cachedSongs.length == 0) {
                quiz.handler.post(new NoLessonsRunnable(this));
                return;
            } else {
                QuizFragment.logDebug("Song size:" + cachedSongs.length);
                LinkedHashMap<String, SongNote> notes = SongNoteStore.createNoteMap(cachedSongs);
                quiz.buildVocabLists(notes, false);
            }
        } else {
            // -1 means the user's own notes, so buildVocabLists keeps only entries flagged isNote.
            LinkedHashMap<String, SongNote> notes = vocabRepository.getNotes();
            quiz.buildVocabLists(notes, true);
        }

        quiz.handler.post(new LoadDoneRunnable(this));
    }
}
