package com.bririlix.app.englishconversation.activity.adapter;

/**
 * Click and long-click callbacks carrying an int position.
 */
public interface PositionCallback {
    void onItemClick(int position);

    void onItemLongClick(int position);
}
