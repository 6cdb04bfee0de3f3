/*
 * Holds a fixed set of short motivational sentences and returns one at random on each call.
 */
package com.bririlix.app.englishconversation.activity.data;

import java.util.Random;

public class MotivationalQuotes {

    private static final String[] quotes = {
            "The secret of getting ahead is getting started!",
            "Tomorrow\u2019s victory is today\u2019s practice!",
            "The beginning is half of every action!",
            "Talk does not cook rice!",
            "Step by step and the thing is done!",
            "Don\u2019t wait! The time will never be just right!",
            "Push yourself because, no one else is going to do it for you!",
            "There is no substitute for hard word!",
            "Don't complain, just work harder!",
            "Do it now! Sometimes LATER becomes NEVER!",
            "If you have the courage to begin, you have the courage to succeed!",
            "A year from now you will wish you had started today!"
    };

    public static String randomQuote() {
        Random random = new Random();
        // nextInt(length) yields 0 to length-1, so with twelve quotes each index from 0 to 11 is
        // equally likely. A new Random is built on every call.
        int index = random.nextInt(quotes.length);
        return quotes[index];
    }
}
