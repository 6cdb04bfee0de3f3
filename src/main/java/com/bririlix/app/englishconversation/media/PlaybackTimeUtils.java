package com.bririlix.app.englishconversation.media;

import java.util.Locale;

/**
 * Converts between MediaPlayer positions (milliseconds) and the player's 0..100 seek bar, and
 * formats positions as "mm:ss".
 */
public class PlaybackTimeUtils {

    /**
     * Percentage of duration reached at position; 0 when the duration is unknown (0).
     */
    public static int positionToProgress(int position, int duration) {
        if (duration <= 0) return 0;
        return (int) ((long) position * 100 / duration);
    }

    public static int progressToPosition(int progress, int duration) {
        return (int) ((long) progress * duration / 100);
    }

    /**
     * For example 65000 ms gives "01:05"; minutes are not wrapped into hours.
     */
    public static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
