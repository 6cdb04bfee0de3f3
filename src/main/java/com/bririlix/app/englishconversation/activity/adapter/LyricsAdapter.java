/*
 * Shows a list of Lyric lines as RecyclerView rows. One row, chosen from a playback position, is
 * coloured differently from the rest. A caller feeds positions to updateHighlight. That method
 * works out the current line, rebinds the rows when the line changes and reports the new index.
 * Clicks and highlight changes both go out through the same optional PositionCallback.
 */
package com.bririlix.app.englishconversation.activity.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.data.model.Lyric;
import com.bririlix.app.englishconversation.utils.AppUtils;

import java.util.ArrayList;

public class LyricsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<Lyric> lyrics;
    /**
     * Row drawn in the highlight colour; onBindViewHolder compares each position against it.
     */
    private int highlightIndex = 0;
    /**
     * Last index reported, so repeated positions within one line cause no refresh and no callback.
     */
    private int lastHighlightIndex = 0;
    boolean autoScroll = true;
    Activity activity;
    private int textSize = 14;
    /**
     * May be null; LyricJumpClickListener and updateHighlight both check it before calling.
     */
    PositionCallback lyricListener;

    public LyricsAdapter(Activity activity, ArrayList<Lyric> lyrics, boolean autoScroll,
                         int textSizeLevel) {
        this.lyrics = lyrics;
        this.activity = activity;
        this.autoScroll = autoScroll;
        // Levels 0, 1 and 2 map to 14, 18 and 22. Any other level keeps the field's default of 14.
        switch (textSizeLevel) {
            case 0:
                this.textSize = 14;
                break;
            case 1:
                this.textSize = 18;
                break;
            case 2:
                this.textSize = 22;
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View lookups happen once per holder here, not on every bind.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_transcript, parent, false);
        SelectionViewHolder viewHolder = new SelectionViewHolder(this,view);
        viewHolder.label = (TextView) view.findViewById(R.id.txt_data_transcript);
        viewHolder.icon = (ImageView) view.findViewById(R.id.img_jump);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(!(holder instanceof SelectionViewHolder)) return;
        SelectionViewHolder selectionViewHolder = (SelectionViewHolder)holder;
        // The lyric data is parsed as HTML, and trailing whitespace is trimmed before display.
        selectionViewHolder.label.setText(AppUtils.trimTrailingWhitespace(Html.fromHtml(lyrics.get(position).getData())));
        if (position == highlightIndex) {
            selectionViewHolder.label.setTextColor(Color.parseColor("#F7FE2E"));
        } else {
            selectionViewHolder.label.setTextColor(Color.parseColor("#FFFFFF"));
        }
        selectionViewHolder.label.setTextSize(textSize);
        // A new listener is made on each bind, so it carries this row's current position.
        selectionViewHolder.icon.setOnClickListener(new LyricJumpClickListener(this,position));
        // set selection action
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
            // setCustomSelectionActionModeCallback exists only from API 11, hence the version
            // check.
            selectionViewHolder.label.setCustomSelectionActionModeCallback(new ActionModeCallback(this,selectionViewHolder));
        }
    }

    public void updateHighlight(int position) {
        // Starts at the last line so that a position past every start time highlights the final
        // line. For start times [0, 5000, 9000] and position 6000, i=1 fails (6000 < 5000 is
        // false) and i=2 succeeds, giving index 1. Since i starts at 1, any position before the
        // second line's time gives index 0. The search assumes ascending times. An empty list
        // gives -1.
        highlightIndex = lyrics.size()-1;
        for (int i = 1; i < lyrics.size(); i++) {
            if (position < lyrics.get(i).getTime()) {
                highlightIndex = i-1;
                break;
            }
        }
        if (lastHighlightIndex != highlightIndex) {
            // A full refresh rebinds both the old and the new highlighted rows so their colours
            // swap.
            notifyDataSetChanged();
            lastHighlightIndex = highlightIndex;
            if(lyricListener!=null) {
                lyricListener.onLineHighlighted(highlightIndex);
            }
        }
    }

    public void setLyricListener(PositionCallback lyricListener) {
        this.lyricListener = lyricListener;
    }

    @Override
    public int getItemCount() {
        return lyrics.size();
    }
}
