/*
 * Holds the views of one native ad row. SongAdapter.onCreateViewHolder sets every public field
 * from the native_ads_item layout right after construction. onBindViewHolder then fills them with
 * the ad's title, description, images and button text.
 */
package com.bririlix.app.englishconversation.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class AdViewHolder extends RecyclerView.ViewHolder {
	public View layoutHolder;
	public TextView titleView;
	public TextView descView;
	public NetworkImageView iconView;
	public NetworkImageView featureView;
	public Button actionButton;
	final SongAdapter adapter;

	public AdViewHolder(SongAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
	}
}
