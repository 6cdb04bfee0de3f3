/*
 * Plain holder of one TextView and one ImageButton, with no behaviour.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.widget.ImageButton;
import android.widget.TextView;

class LabelButtonHolder {
    TextView textView;
    ImageButton button;
}
