/*
 * Holds per-song vocabulary notes in a LinkedHashMap keyed by song URL. The map is loaded from
 * SharedPreferences when the singleton is created and rewritten as JSON after each save. saveNote
 * puts a note into the map, then persistNote drops it again if none of its vocabularies is marked,
 * before writing the whole map with apply. hasNotes and getNotes are not synchronized, and
 * getNotes returns the live map.
 */
package com.bririlix.app.englishconversation.activity.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.bririlix.app.englishconversation.activity.data.model.Song;
import com.bririlix.app.englishconversation.activity.data.model.SongNote;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public class SongNoteStore {

    private LinkedHashMap<String, SongNote> notes;

    private static SongNoteStore instance;

    private SongNoteStore(Context context) {
        this.notes = loadNotes(context);
    }

    /**
     * Synchronized on the class, so simultaneous first calls build only one instance; the Context
     * is used only for that first load.
     */
    public static synchronized SongNoteStore getInstance(Context context) {
        if (instance == null) {
            instance = new SongNoteStore(context);
        }
        return instance;
    }

    public synchronized SongNote getNote(Song song) {
        if (song != null && song.getUrl() != null) {
            return notes.get(song.getUrl());
        }
        return null;
    }

    public synchronized void saveNote(Context context, SongNote songNote) {
        if (songNote == null || songNote.getSong() == null) {
            return;
        }

        notes.put(songNote.getSong().getUrl(), songNote);
        persistNote(context, songNote);
    }

    /**
     * Can be passed null to rewrite the stored JSON from the current map without changing the map.
     */
    public synchronized void persistNote(Context context, @Nullable SongNote songNote) {
        if (notes == null) {
            return;
        }

        // drop the song's entry when none of its vocabularies is marked as a note
        if (songNote != null && songNote.getVocabularies() != null && songNote.getSong() != null && songNote.getSong().getUrl() != null) {
            // If a note's vocabularies are all unmarked, it is removed by URL, and getNote then
            // returns null for that song.
            boolean remove = true;
            for (SongNote.Vocabulary v : songNote.getVocabularies()) {
                if (v.isNote) {
                    remove = false;
                    break;
                }
            }
            if (remove) {
                notes.remove(songNote.getSong().getUrl());
            }
        }

        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        SharedPreferences sp = context.getSharedPreferences(SONGNOTE_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Writes every note, not only the one passed in, so after the write the stored JSON
        // matches the whole map.
        editor.putString(NOTE_KEY, gson.toJson(notes));
        editor.apply();
    }

    private synchronized LinkedHashMap<String, SongNote> loadNotes(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SONGNOTE_PREF_NAME, Context.MODE_PRIVATE);
        String noteInJson = sp.getString(NOTE_KEY, "");
        if (noteInJson.length() > 0) {
            try {
                Type type = new SongNoteMapType(this).getType();
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                // Uses the same @Expose-only configuration as the writer, so the same fields
                // survive the round trip; a parse error falls through to an empty map.
                return gson.fromJson(noteInJson, type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return new LinkedHashMap<>();
    }

    public boolean hasNotes() {
        // Logs the entry count and the full JSON of every note at debug level on every call.
        logDebug("songNotes nEntry=" + notes.entrySet().size());
        logDebug("songNotes:" + new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(notes));
        for (Map.Entry<String, SongNote> entry : notes.entrySet()) {
            // A note kept without a vocabulary list, which saveNote accepts, has no marked words.
            if (entry.getValue().getVocabularies() == null) continue;
            for (SongNote.Vocabulary v : entry.getValue().getVocabularies()) {
                if (v.isNote) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void logDebug(String log) {
        Log.d("SongNoteFactory", log);
    }

    /**
     * Builds a fresh map with one note per song, keyed by URL. A later song with the same URL
     * replaces the earlier entry but keeps that entry's original position in insertion order.
     */
    public static LinkedHashMap<String, SongNote> createNoteMap(Song[] songs) {
        LinkedHashMap<String, SongNote> noteMap = new LinkedHashMap<>();
        if (songs != null) {
            for (Song s : songs) {
                SongNote note = SongNote.createSongNoteFromSong(s);
                noteMap.put(note.getSong().getUrl(), note);
            }
        }

        return noteMap;
    }

    public LinkedHashMap<String, SongNote> getNotes() {
        return notes;
    }

    private static final String SONGNOTE_PREF_NAME = "BBCLE_SONGNOTE";
    private static final String NOTE_KEY = "NOTE";
}
