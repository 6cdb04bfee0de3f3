/*
 * Subclasses Gson's TypeToken so the full generic type, a LinkedHashMap from String to SongNote,
 * survives erasure and can be used to deserialize in SongNoteStore.
 */
package com.bririlix.app.englishconversation.activity.data;

import com.google.gson.reflect.TypeToken;
import com.bririlix.app.englishconversation.activity.data.model.SongNote;

import java.util.LinkedHashMap;

class SongNoteMapType extends TypeToken<LinkedHashMap<String, SongNote>> {
    final SongNoteStore store;

    SongNoteMapType(SongNoteStore store) {
        super();
        this.store = store;
    }
}
