/*
 * Holds a width and height, 7 by 3 by default, plus hit and miss counters that start at zero.
 */
package com.bririlix.app.englishconversation.utils;

public class Dimensions {
    public Dimensions() {
        this(7, 3);
    }

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    int hits = 0;
    int misses = 0;
    int width;
    int height;
}
