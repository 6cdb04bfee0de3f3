package com.bririlix.app.englishconversation.activity.adapter;

/**
 * Callbacks of the timed lyric list: the highlighted line changed, or a line's start time was picked.
 */
public interface PositionCallback {
    void onLineHighlighted(int position);

    void onLineTimeSelected(int time);
}
