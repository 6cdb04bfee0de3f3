/*
 * Callback for choosing a song, given the whole song array and the chosen index into it.
 */
package com.bririlix.app.englishconversation.activity.player;

import com.bririlix.app.englishconversation.activity.data.model.Song;

public interface OnSongSelectedListener {
    void onSongSelected(Song[] songs, int position);
}
