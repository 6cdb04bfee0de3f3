/*
 * Holds one song row's views. SongAdapter.onCreateViewHolder sets each public field from
 * list_song_item. onBindViewHolder and the click listeners then change the texts, icon images,
 * icon tags and icon alpha.
 */
package com.bririlix.app.englishconversation.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class SongViewHolder extends RecyclerView.ViewHolder {
	public View layoutHolder;
	public TextView titleView;
	public TextView descView;
	public NetworkImageView iconView;
	public ImageView downloadIcon;
	public ImageView playlistIcon;
	public TextView watchedView;
	final SongAdapter adapter;

	public SongViewHolder(SongAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
	}
}
