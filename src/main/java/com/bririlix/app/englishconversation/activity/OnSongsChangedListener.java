/*
 * Callback that the host activity implements to receive a category's years and song-play requests.
 */
package com.bririlix.app.englishconversation.activity;

import com.bririlix.app.englishconversation.activity.data.model.Song;

import java.util.List;

public interface OnSongsChangedListener {
    void onYearsChanged(List<Integer> years);
    void onSongSelected(Song[] songs, int position);
}
