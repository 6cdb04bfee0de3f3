package com.bririlix.app.englishconversation.activity;

import com.google.android.gms.analytics.n;
import com.google.android.gms.analytics.s;

public class AnalyticsEvents {
    /**
     * Only this event catches and logs exceptions. The other two send methods let them propagate
     * to the caller.
     */
    public static void sendOpenAppEvent(s tracker)
    {
        try {

            // The label is the literal four-letter string "null", not a null reference.
            tracker.a(new n()
                    .a("AppGlobal")
                    .b("OpenApp")
                    .c("null")
                    .a());

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /*User Play Song
        category: PlaySong
        action and label: from the arguments
     */
    public static void sendPlaySongEvent(s tracker, String action, String idSong) {
        tracker.a(new n()
                .a("PlaySong")
                .b(action)
                .c(idSong)
                .a());
    }

    /*Choose Category
        category: BBC-English
        action: chose-category
        label: categoryTitle
    */
    public static void sendCategoryEvent(s tracker, String categoryTitle)
    {
        tracker.a(new n()
                .a("BBC-English")
                .b("chose-category")
                .c(categoryTitle)
                .a());
    }
}
