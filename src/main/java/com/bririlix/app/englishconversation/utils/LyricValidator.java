package com.bririlix.app.englishconversation.utils;

/**
 * Checks on links, titles and lyric files before they are shown.
 */
public class LyricValidator {

    /**
     * Null, empty or only whitespace.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isValid(String text) {
        return !isEmpty(text);
    }

    /**
     * True when there are fewer than minLines lines.
     */
    public static boolean isTooShort(String[] lines, int minLines) {
        return lines == null || lines.length < minLines;
    }
}
