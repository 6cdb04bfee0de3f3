/*
 * Opens the native ad's app or its store page, using the adapter's context, the ad's pid and the
 * fixed label "bbc_native_list".
 */
package com.bririlix.app.englishconversation.activity.adapter;

import android.view.View;

import com.bririlix.app.englishconversation.utils.AppUtils;

class AdClickListener implements View.OnClickListener {

	final SongAdapter adapter;

	AdClickListener(SongAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		AppUtils.openAppOrPlayStore(adapter.context, adapter.nativeAd.pid, "bbc_native_list");
	}
}
