package com.bririlix.app.englishconversation.activity.player;

import android.widget.TextView;

/**
 * Cached label view of a word (group) row.
 */
class NoteGroupHolder {
    TextView labelView;
}
