package com.bririlix.app.englishconversation.media;

/**
 * Lifecycle of MusicService's MediaPlayer as the service tracks it.
 */
public enum PlayerState {
    INIT, LOADING, PLAYING, PAUSE, STOP, COMPLETE, ERROR
}
