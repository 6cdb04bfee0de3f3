/*
 * Feeds an expandable list in which each vocabulary of a song is one group showing the word, with
 * a single child row showing its definition and a note toggle. The note record comes from the
 * SongNoteStore or is built from the song. Add-all, remove-all and per-row toggles all change the
 * isNote flags on that record and save it back through the store. The adapter also owns the
 * toggle-all button passed in, setting its label and click listener every time a song is loaded.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.data.SongNoteStore;
import com.bririlix.app.englishconversation.activity.data.model.Song;
import com.bririlix.app.englishconversation.activity.data.model.SongNote;

public class SongNoteAdapter extends BaseExpandableListAdapter {

    /**
     * Group positions index straight into this record's vocabulary list.
     */
    SongNote songNote;
    SongNoteStore noteStore;

    boolean wordSelectEnabled = true;
    Activity activity;
    Button toggleAllButton;
    public SongNoteAdapter(Activity activity, Song song, Button toggleAllButton, boolean wordSelectEnabled) {
        this.activity = activity;
        this.toggleAllButton = toggleAllButton;
        this.wordSelectEnabled = wordSelectEnabled;
        setSong(song);
    }

    /**
     * Replaces the whole data set, so the fragment can reuse one adapter across songs;
     * notifyDataSetChanged makes the list rebind.
     */
    public void setSong(Song song){
        noteStore = SongNoteStore.getInstance(activity);
        songNote = noteStore.getNote(song);
        if (songNote == null)
            songNote = SongNote.createSongNoteFromSong(song);

        // With every word noted the label reads Remove all, otherwise Add all; an empty vocabulary
        // list counts as all noted.
        toggleAllButton.setText(allNotesAdded()?"Remove all": "Add all");
        toggleAllButton.setOnClickListener(new NoteAllClickListener(this));
        notifyDataSetChanged();
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is always the group's definition, so childPosition is not read.
        SongNote.Vocabulary vocabulary = songNote.getVocabularies().get(groupPosition);
        return vocabulary.definition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final String definition = (String) getChild(groupPosition, childPosition);
        final LabelButtonHolder holder;
        // Only a fresh row is inflated and gets a holder stored in its tag; a recycled row reuses
        // the holder found there.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_song_note_child_item, null);
            holder = new LabelButtonHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.label);
            holder.button = (ImageButton) convertView.findViewById(R.id.imgbtn_add_note);
            convertView.setTag(holder);
        }
        else
            holder = (LabelButtonHolder) convertView.getTag();

        SongNote.Vocabulary vocabulary = songNote.getVocabularies().get(groupPosition);

        holder.textView.setText(definition);
        enableSelectionCallback(holder.textView);
        if (vocabulary.isNote)
            holder.button.setImageResource(R.drawable.ic_action_delete_normal);
        else
            holder.button.setImageResource(R.drawable.note);
        // A new listener is set on each bind because a recycled row may now show a different
        // vocabulary.
        holder.button.setOnClickListener(new NoteItemClickListener(this, vocabulary));


        return convertView;
    }

    /**
     * The custom selection action mode callback exists from API 11 (Honeycomb), so older devices
     * keep the default text selection.
     */
    private void enableSelectionCallback(TextView textView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            textView.setCustomSelectionActionModeCallback(new TranslateActionCallback(this, textView));
    }

    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    public Object getGroup(int groupPosition) {
        SongNote.Vocabulary vocabulary = songNote.getVocabularies().get(groupPosition);
        return vocabulary.word;
    }

    public int getGroupCount() {
        return songNote.getVocabularies().size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String group = (String) getGroup(groupPosition);
        LabelHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_song_note_group_item, null);
            holder = new LabelHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.label);
            convertView.setTag(holder);
        } else
            holder = (LabelHolder) convertView.getTag();
        holder.textView.setText(group);

        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    /**
     * Child rows are not selectable as list items, and clicks are left to the note button inside
     * them.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Sets every flag first and saves once afterwards.
     */
    final void addAllNotes() {
        for (SongNote.Vocabulary vocabulary : songNote.getVocabularies()) {
            vocabulary.isNote = true;
        }
        noteStore.saveNote(activity, songNote);
    }

    final void removeAllNotes() {
        for (SongNote.Vocabulary vocabulary : songNote.getVocabularies()) {
            vocabulary.isNote = false;
        }
        noteStore.saveNote(activity, songNote);
    }

    /**
     * Stops at the first word that is not noted, so the loop returns true for an empty list.
     */
    final boolean allNotesAdded() {
        for (SongNote.Vocabulary vocabulary : songNote.getVocabularies()) {
            if (!vocabulary.isNote) return false;
        }
        return true;
    }

}
