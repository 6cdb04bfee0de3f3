/*
 * Pairs a Song with an editable list of its vocabulary, each item carrying an isNote flag.
 * createSongNoteFromSong fills the list from the song's voc string, and setNoteVocabulary then
 * toggles flags by position.
 */
package com.bririlix.app.englishconversation.activity.data.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class SongNote {
    @Expose
    private Song song;

    @Expose
    private ArrayList<Vocabulary> vocabularies;

    /**
     * The song must not be null, because its getVoc is called. The list is never null afterwards,
     * though it may be empty.
     */
    public static SongNote createSongNoteFromSong(Song song){
        SongNote songNote = new SongNote();
        songNote.song = song;
        songNote.vocabularies = Song.vocStringToObject(song.getVoc());
        return songNote;
    }

    public void setNoteVocabulary(int index, boolean isNote){
        // An index outside the list is ignored without an error.
        if(index>=0 && index<vocabularies.size()){
            vocabularies.get(index).isNote = isNote;
        }
    }

    public Song getSong() {
        return song;
    }

    public ArrayList<Vocabulary> getVocabularies() {
        return vocabularies;
    }

    public static class Vocabulary{

        @Expose
        public String word;

        @Expose
        public String definition;

        @Expose
        public boolean isNote;

        public Vocabulary(){
            this("", "", false);
        }

        public Vocabulary(String word, String definition, boolean isNote) {
            this.word = word;
            this.definition = definition;
            this.isNote = isNote;
        }

        /**
         * Treats an item as valid only if it is non-null and both word and definition are
         * non-empty.
         */
        public static boolean isValid(Vocabulary vocabulary){
            return vocabulary!=null && vocabulary.word!=null && vocabulary.definition!=null
                    && vocabulary.word.length()>0 && vocabulary.definition.length()>0;
        }
    }
}
