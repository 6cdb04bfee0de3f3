/*
 * Sends Google Analytics event hits through a caller-supplied Tracker, each with a fixed category.
 * The open-app event has fixed action and label. The song and category events take their action or
 * label from the arguments.
 */
package com.bririlix.app.englishconversation.activity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsEvents {
    public static void sendOpenAppEvent(Tracker tracker)
    {
        // Only this event is wrapped in try/catch, so a failure here is printed and swallowed; the
        // other two senders let any exception reach the caller.
        try {

            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("AppGlobal")
                    .setAction("OpenApp")
                    .setLabel("null")
                    .build());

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
    public static void sendPlaySongEvent(Tracker tracker, String action, String idSong) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("PlaySong")
                .setAction(action)
                .setLabel(idSong)
                .build());
    }

    /*Choose Category
        category: BBC-English
        action: chose-category
        label: categoryTitle
    */
    public static void sendCategoryEvent(Tracker tracker, String categoryTitle)
    {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("BBC-English")
                .setAction("chose-category")
                .setLabel(categoryTitle)
                .build());
    }
}
