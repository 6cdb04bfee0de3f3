package com.bririlix.app.englishconversation.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Its view fields are public and are assigned by SongAdapter2.onCreateViewHolder after
 * construction.
 */
class SongViewHolder2 extends RecyclerView.ViewHolder {
    final SongAdapter2 owner;
    public View layoutHolder;
    public TextView titleView;
    public NetworkImageView coverImage;
    public TextView descView;
    public ImageView downloadButton;
    public ImageView bookmarkButton;
    public TextView watchedLabel;

    public SongViewHolder2(SongAdapter2 songAdapter2, View itemView) {
        super(itemView);
        this.owner = songAdapter2;
    }
}
