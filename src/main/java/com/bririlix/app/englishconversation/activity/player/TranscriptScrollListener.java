/*
 * Keeps the transcript list scrolled to the highlighted lyric line and passes tapped line times on
 * to the fragment's position listener, if one is set.
 */
package com.bririlix.app.englishconversation.activity.player;

import com.bririlix.app.englishconversation.activity.adapter.PositionCallback;

class TranscriptScrollListener implements PositionCallback {
    final TimedLyricsFragment fragment;

    TranscriptScrollListener(TimedLyricsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLineHighlighted(int position) {
        // The offset is computed on the first highlight, once the list has a height: 9/20 of that
        // height, so 800 px gives 360 px, which places the line a bit above the centre.
        if (fragment.scrollOffset == 0){
            fragment.scrollOffset = fragment.transcriptList.getHeight() * 9 / 20;
            fragment.layoutManager.setExtraOffset(fragment.scrollOffset);
        }

        int middleVisibleLine  = (fragment.layoutManager.findFirstVisibleItemPosition() + fragment.layoutManager.findLastVisibleItemPosition())/2;
        // A line more than three rows from the visible middle makes the list jump there with the
        // offset; nearer lines scroll smoothly.
        if (Math.abs(middleVisibleLine - position)>3){
            fragment.layoutManager.scrollToPositionWithOffset(position, fragment.scrollOffset);
            fragment.currentLine = position;
        }

        else {
            fragment.currentLine = position;
            fragment.transcriptList.smoothScrollToPosition(position);
        }
    }

    @Override
    public void onLineTimeSelected(int time) {
        if (fragment.positionListener != null){
            fragment.positionListener.onPositionSelected(time);
        }
    }
}
