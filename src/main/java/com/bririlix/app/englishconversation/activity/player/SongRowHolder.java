/*
 * Caches a song row's name label and playing marker; SongListAdapter.getView stores it as the row
 * tag.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.widget.TextView;

class SongRowHolder {
    public TextView labelView;
    public TextView playingIndicator;
}
