/*
 * Handles the delete dialog's negative button. It does nothing, so the dialog just closes and the
 * files stay.
 */
package com.bririlix.app.englishconversation.activity.adapter;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final SongAdapter adapter;

	CancelClickListener(SongAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
