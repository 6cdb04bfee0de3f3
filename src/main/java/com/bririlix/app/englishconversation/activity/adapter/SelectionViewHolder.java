/*
 * Holds one lyric row's label and icon for LyricsAdapter. ActionModeCallback reads the label's
 * text, focus and selection to pick the words sent to the dictionary.
 */
package com.bririlix.app.englishconversation.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SelectionViewHolder extends RecyclerView.ViewHolder {

    public TextView label;
    public ImageView icon;
	final LyricsAdapter owner;

	public SelectionViewHolder(LyricsAdapter adapter, View itemView) {
		super(itemView);
		this.owner = adapter;
	}
}
