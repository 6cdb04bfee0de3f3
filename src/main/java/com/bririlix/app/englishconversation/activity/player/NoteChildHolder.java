/*
 * Caches the label and remove button of a note child row; NoteExpandableAdapter.getChildView
 * stores it as the row's tag.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.widget.ImageButton;
import android.widget.TextView;

class NoteChildHolder {
    TextView labelView;
    ImageButton removeButton;
}
