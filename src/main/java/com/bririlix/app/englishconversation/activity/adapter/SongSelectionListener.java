/*
 * Receives the full song array and the chosen song's index within it.
 */
package com.bririlix.app.englishconversation.activity.adapter;

import com.bririlix.app.englishconversation.activity.data.model.Song;

public interface SongSelectionListener {
    void onSongsSelected(Song[] songs, int position);
}
