/*
 * Plain holder of a single TextView, with no behaviour of its own.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.widget.TextView;

class LabelHolder {
    TextView textView;
}
