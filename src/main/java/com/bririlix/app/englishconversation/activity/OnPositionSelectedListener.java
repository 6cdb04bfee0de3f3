package com.bririlix.app.englishconversation.activity;

/**
 * Callback for a selected position.
 */
public interface OnPositionSelectedListener {
    /**
     * Implementers receive the chosen position as a plain index.
     */
    public void onPositionSelected(int position);
}
