/*
 * List adapter over a Song array that shows each song's name and marks the row at selectedIndex as
 * playing. Each bound row gets a SongRowClickListener carrying its position, which forwards clicks
 * to songSelectListener; a NoOpSongSelectListener stands in until setSongSelectListener is called.
 * setSelectedIndex moves the marker and redraws.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.data.SongFileStorage;
import com.bririlix.app.englishconversation.activity.data.model.Song;

public class SongListAdapter extends BaseAdapter {
    private final SongFileStorage appData = SongFileStorage.getInstance();

    Song[] songs;
    /**
     * Read by SongRowClickListener, which ignores clicks on this row.
     */
    int selectedIndex;
    private final Context context;
    OnSongSelectedListener songSelectListener;

    public SongListAdapter(Context context, Song[] songs, int selectedIndex) {
        this.songs = songs;
        this.selectedIndex = selectedIndex;
        this.context = context;
        this.songSelectListener = new NoOpSongSelectListener(this);
    }


    @Override
    public int getCount() {
        // songs must be non-null; an empty array gives an empty list.
        return songs.length;
    }

    @Override
    public Object getItem(int position) {
        return getSong(position);
    }

    public Song getSong(int position) {
        return songs[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        // Fresh rows are inflated and get a holder as tag; recycled rows reuse theirs.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.list_songinfo_item, null);

            SongRowHolder songInfoHolder = new SongRowHolder();
            songInfoHolder.labelView = (TextView) rowView.findViewById(R.id.label);
            songInfoHolder.playingIndicator = (TextView) rowView.findViewById(R.id.txtPlaying);
            rowView.setTag(songInfoHolder);
        }
        else {
            rowView = convertView;
        }
        SongRowHolder holder = (SongRowHolder) rowView.getTag();
        holder.labelView.setText(getSong(position).getName());
        // Visibility is set both ways because a recycled row may still show the marker from its
        // previous position.
        holder.playingIndicator.setVisibility((selectedIndex != position) ? View.GONE : View.VISIBLE);
        // A new listener per bind keeps the captured position matched to the row's current
        // content.
        rowView.setOnClickListener(new SongRowClickListener(this, position));
        return rowView;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Redraw is needed so the old row hides its marker and the new one shows it.
        notifyDataSetChanged();
    }

    public void setSongSelectListener(OnSongSelectedListener songSelectListener) {
        this.songSelectListener = songSelectListener;
    }
}
