package com.bririlix.app.englishconversation.activity.data.model;

/**
 * One line of a song's lyric file: its start time in milliseconds and its HTML text.
 */
public class Lyric {
    private final int time;
    private final String data;

    public Lyric(int time, String data) {
        this.time = time;
        this.data = data;
    }

    public int getTime() {
        return time;
    }

    public String getData() {
        return data;
    }
}
