/*
 * Callback that receives a playback time, in milliseconds, picked from the lyrics.
 */
package com.bririlix.app.englishconversation.activity.player;

public interface LyricPositionListener {
    void onPositionSelected(int millis);
}
