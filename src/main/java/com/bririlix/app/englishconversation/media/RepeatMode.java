package com.bririlix.app.englishconversation.media;

/**
 * What MusicService does when a song completes: go on to the next song, or play the same one again.
 */
public enum RepeatMode {
    REPEAT_ALL, REPEAT_ONE
}
