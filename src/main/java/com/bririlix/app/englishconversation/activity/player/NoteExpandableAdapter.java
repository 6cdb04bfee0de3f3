/*
 * Shows every vocabulary item marked as a note, across all stored SongNotes, as an expandable
 * list: each group is the word, and its one child is the definition with a remove button. Entries
 * are flattened from SongNoteStore.getNotes() into noteEntries in the map's iteration order, and
 * group positions index straight into that list. A remove click goes through
 * NoteRemoveClickListener, which clears the flag and saves the note, then calls reload, which
 * rebuilds the list and notifies the view.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.data.SongNoteStore;
import com.bririlix.app.englishconversation.activity.data.model.SongNote;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class NoteExpandableAdapter extends BaseExpandableListAdapter {
    Context context;
    /**
     * Shared with NoteRemoveClickListener, which saves through it and passes context along.
     */
    SongNoteStore noteStore;
    /**
     * One element per note-flagged vocabulary item; the group position is the index here, and the
     * list is replaced wholesale on every populateEntries.
     */
    private ArrayList<NoteEntry> noteEntries;

    public NoteExpandableAdapter(Context context) {
        this.context = context;
        this.noteStore = SongNoteStore.getInstance(context);
        // Entries are built once at construction; later store changes show only after reload.
        populateEntries(noteStore.getNotes());
    }

    /**
     * Rebuilds from the store, then notifies, so the view never asks for positions in the old
     * list.
     */
    final void reload() {
        populateEntries(noteStore.getNotes());
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored because each group has exactly one child, the definition.
        SongNote.Vocabulary vocabulary = noteEntries.get(groupPosition).vocabulary;
        return vocabulary.definition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String child = (String) getChild(groupPosition, childPosition);
        View rowView;

        // A null convertView means a fresh row: it is inflated and its holder is stored as the
        // tag; recycled rows reuse the holder from their tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.list_song_note_child_item, null);

            NoteChildHolder holder = new NoteChildHolder();
            holder.labelView = (TextView) rowView.findViewById(R.id.label);
            // The remove button is looked up under the imgbtn_add_note id and given the remove
            // icon below.
            holder.removeButton = (ImageButton) rowView.findViewById(R.id.imgbtn_add_note);
            rowView.setTag(holder);
        }
        else {
            rowView = convertView;
        }

        NoteChildHolder holder = (NoteChildHolder) rowView.getTag();
        NoteEntry entry = noteEntries.get(groupPosition);

        holder.labelView.setTextColor(Color.parseColor("#060003"));
        holder.labelView.setText(child);

        holder.removeButton.setImageResource(R.drawable.playlist_remove);
        // A new listener is attached on every bind, so a recycled row removes the entry at its
        // current position rather than the one it showed before.
        holder.removeButton.setOnClickListener(new NoteRemoveClickListener(this, entry));

        return rowView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per group, matching getChild, which returns only the definition.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        SongNote.Vocabulary vocabulary = noteEntries.get(groupPosition).vocabulary;
        return vocabulary.word;
    }

    @Override
    public int getGroupCount() {
        return noteEntries.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which shift when reload drops an entry.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        String group = (String) getGroup(groupPosition);
        View rowView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.list_song_note_group_item, null);

            NoteGroupHolder holder = new NoteGroupHolder();
            holder.labelView = (TextView) rowView.findViewById(R.id.label);
            rowView.setTag(holder);
        }
        else {
            rowView = convertView;
        }

        NoteGroupHolder holder = (NoteGroupHolder) rowView.getTag();

        holder.labelView.setTextColor(Color.parseColor("#060003"));
        holder.labelView.setText(group);

        return rowView;
    }

    @Override
    public boolean hasStableIds() {
        // False because ids are positions and change after a removal.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows aren't selectable; clicks are handled by the remove button's listener.
        return false;
    }

    /**
     * Walks each SongNote in map order and keeps only vocabularies with isNote set; e.g. a note
     * with three words, one flagged, yields one entry.
     */
    private void populateEntries(LinkedHashMap<String, SongNote> songNotes) {
        // A new list each time, so entries from a previous load never linger.
        noteEntries = new ArrayList<NoteEntry>();
        for (Map.Entry<String, SongNote> pair : songNotes.entrySet()) {
            final SongNote songNote = pair.getValue();

            for (SongNote.Vocabulary vocabulary : songNote.getVocabularies()) {
                if (!vocabulary.isNote) continue;
                noteEntries.add(new NoteEntry(this, vocabulary, songNote));
            }
        }
    }
}
