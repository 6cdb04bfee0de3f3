/*
 * When the all-vocabulary dialog closes, a redraw of the note fragment's list is posted to the UI
 * thread. Any exception, such as a null activity once the fragment is detached, is printed and
 * ignored.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.content.DialogInterface;

class VocsDismissListener implements DialogInterface.OnDismissListener {
    final SongNoteFragment fragment;

    VocsDismissListener(SongNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        //refresh
        try {
            fragment.getActivity().runOnUiThread(new DismissRefreshRunnable(this));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
