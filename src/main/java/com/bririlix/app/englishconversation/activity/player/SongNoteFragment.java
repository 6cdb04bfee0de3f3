/*
 * Tab fragment that lists a song's vocabulary as expandable word and definition rows, with a
 * button that opens every saved vocabulary in a dialog. The song arrives as JSON in the arguments,
 * or later through setSong. onCreateView builds the views and the adapter. refresh, also run from
 * onResume, fills the list only once per song because of the loaded flag. setSong clears that
 * flag, so a new song shows only after the next refresh; refresh needs onCreateView to have run,
 * since it touches the views.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.data.SongNoteStore;
import com.bririlix.app.englishconversation.activity.data.model.Song;
import com.bririlix.app.englishconversation.appconfig.prefs.SettingsStore;
import com.bririlix.app.englishconversation.utils.DisplayUtils;

public class SongNoteFragment extends SongBaseFragment {
    private Song song;
    private ExpandableListView vocList;
    SongNoteAdapter adapter;
    private View errorBox;
    private Button addRemoveButton, allVocsButton;
    /**
     * True once the current song is shown, which keeps repeated onResume calls from reloading the
     * list.
     */
    private boolean loaded = false;
    private String logTag = "SongNoteFragment";



    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SongNoteFragment.
     */

    public static SongNoteFragment newInstance(String songJson) {
        SongNoteFragment fragment = new SongNoteFragment();
        Bundle args = new Bundle();
        // onCreate reads this key back and parses it with Song.getSongFromJson.
        args.putString("ARG_SONG_JSON", songJson);
        fragment.setArguments(args);
        return fragment;
    }

    public SongNoteFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the song stays null until setSong supplies one.
        if (getArguments() != null) {
            song = Song.getSongFromJson(getArguments().getString("ARG_SONG_JSON"));
            Log.d(logTag, "show song note =" + song.getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_song_note, container, false);
        vocList = (ExpandableListView) rootView.findViewById(R.id.listView);
        errorBox = rootView.findViewById(R.id.errorBox);
        addRemoveButton = (Button) rootView.findViewById(R.id.btn_add_remove_vocs);
        allVocsButton = (Button) rootView.findViewById(R.id.btn_all_vocs);
        allVocsButton.setOnClickListener(new AllVocsClickListener(this));

        // The touch-translate preference becomes the adapter's wordSelectEnabled flag.
        SettingsStore settings = new SettingsStore(getContext());
        // The adapter takes over addRemoveButton, setting its label and click listener.
        adapter = new SongNoteAdapter(getActivity(), song, addRemoveButton, settings.isTouchTranslate());
        vocList.setAdapter(adapter);

        return rootView;
    }


    @Override
    public void setSong(Song song) {
        this.song = song;
        loaded = false;
        Log.d(logTag, "updateSongData");
    }

    @Override
    public void refresh() {
        if (!loaded){
            showVocList();
            loaded = true;
        }
    }

    private void showVocList() {
        // Both branches first reset all three views, so a song that shows the error box can be
        // followed by one that shows the list.
        errorBox.setVisibility(View.INVISIBLE);
        vocList.setVisibility(View.VISIBLE);
        addRemoveButton.setVisibility(View.VISIBLE);
        // A vocabulary string of six characters or fewer counts as missing and shows the error box
        // instead of the list.
        if (song.getVoc() == null || song.getVoc().length() <= 6)
            showError();
        else {
            adapter.setSong(song);
            vocList.invalidate();
        }
    }

    private void showError() {
        addRemoveButton.setVisibility(View.INVISIBLE);
        vocList.setVisibility(View.INVISIBLE);
        errorBox.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    final void showAllVocsDialog(){
        Context context = getContext();
        // The dialog opens only when the store holds at least one note; otherwise a toast asks the
        // user to add one.
        if (SongNoteStore.getInstance(getContext()).hasNotes()){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("All vocs");
            ExpandableListView vocs = new ExpandableListView(context);
            //hide group indicator
            vocs.setGroupIndicator(null);
            NoteExpandableAdapter adapter = new NoteExpandableAdapter(context);
            // 16 dp is converted to pixels and used as top and bottom padding for the dialog list.
            int offset = (int) DisplayUtils.dpToPx(context, 16.0F);
            vocs.setPadding(0, offset , 0, offset);
            vocs.setAdapter(adapter);
            builder.setView(vocs);
            AlertDialog dialog = builder.create();
            // When the dialog closes, this fragment's vocabulary list is redrawn.
            dialog.setOnDismissListener(new VocsDismissListener(this));
            dialog.show();
        }else{
            Toast.makeText(context, "You have not add any vocabulary. Please try to add one!", Toast.LENGTH_LONG).show();
        }
    }
}
