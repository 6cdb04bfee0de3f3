/*
 * Holds the views of one playlist row for PlaylistAdapter, which assigns them after construction.
 * The download and remove click listeners reach downloadButton's tag and layoutHolder through the
 * holder.
 */
package com.bririlix.app.englishconversation.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Its view fields are public and are assigned by PlaylistAdapter.onCreateViewHolder after
 * construction.
 */
class PlaylistViewHolder extends RecyclerView.ViewHolder {
    /**
     * The adapter that created the holder, set once at construction.
     */
    final PlaylistAdapter owner;
    public View layoutHolder;
    public TextView titleView;
    public NetworkImageView coverImage;
    public TextView descView;
    public ImageView downloadButton;
    public ImageView bookmarkButton;
    public TextView watchedLabel;

    public PlaylistViewHolder(PlaylistAdapter adapter, View itemView) {
        super(itemView);
        this.owner = adapter;
    }
}
