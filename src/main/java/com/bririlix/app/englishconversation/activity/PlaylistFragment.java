/*
 * Shows either the user's playlist (type 0) or the downloaded songs (any other type) in a
 * RecyclerView that supports swipe and drag. The songs array is shared state: it is read and
 * reassigned here and also by PlaylistActionListener and RefreshPlaylistTask. onCreateView reads
 * the type, loads songs from the matching store, builds the adapter, fills the view and wires the
 * helper listeners. Removals and reorders are written back to the store for the current type. A
 * tapped song is forwarded to the host activity through OnSongsChangedListener.
 */
package com.bririlix.app.englishconversation.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.adapter.PlaylistAdapter;
import com.bririlix.app.englishconversation.activity.adapter.PlaylistItemListener;
import com.bririlix.app.englishconversation.activity.adapter.SwipeDragCallback;
import com.bririlix.app.englishconversation.activity.data.AppSettings;
import com.bririlix.app.englishconversation.activity.data.DownloadManager;
import com.bririlix.app.englishconversation.activity.data.PlaylistManager;
import com.bririlix.app.englishconversation.activity.data.SongFileStorage;
import com.bririlix.app.englishconversation.activity.data.model.Song;

import java.util.ArrayList;

public class PlaylistFragment extends Fragment implements PlaylistItemListener {
    private ImageView readImage;
    private RecyclerView recyclerView;
    PlaylistAdapter adapter;
    private TextView errorText;
    private OnSongsChangedListener listener;
    PlaylistManager playlistStore;
    DownloadManager downloadStore;
    /**
     * Current snapshot of the shown list; each load reassigns it from a store, so it can be null
     * or empty.
     */
    Song[] songs;
    View guideLayout;
    int type=0;
    /**
     * Use this factory: onCreateView reads the "TYPE" argument and needs the arguments bundle to
     * exist.
     */
    public static PlaylistFragment newInstance(int type) {
        PlaylistFragment fragment = new PlaylistFragment();
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    public PlaylistFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        type = getArguments().getInt("TYPE");
        playlistStore = PlaylistManager.getInstance(getContext());
        downloadStore = DownloadManager.getInstance(getContext());

        View view = inflater.inflate(R.layout.fragment_playlist, container,false);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) view.findViewById(R.id.listView);

        errorText = (TextView) view.findViewById(R.id.box_error_load_data);
        readImage = (ImageView) view.findViewById(R.id.img_read);
        guideLayout = view.findViewById(R.id.layout_guide);
        // Playlist entries are taken as stored, while download entries are first checked against
        // the files on disk.
        if(type==0)
        {
            songs = playlistStore.getSongs();
        }
        else{
            removeUnavailableDownloads();
        }
        adapter = new PlaylistAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // The adapter must be created and attached before refreshView, which calls
        // adapter.setSongs.
        refreshView();
        adapter.setItemListener(this);
        // SwipeDragCallback drives the adapter, and the helper turns swipes and drags on the list
        // into adapter calls.
        ItemTouchHelper.Callback callback = new SwipeDragCallback(adapter);
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);
        adapter.setChangeListener(new PlaylistActionListener(this));
        readImage.setOnClickListener(new PlaylistGuideClickListener(this));

        toolbar.inflateMenu(R.menu.menu_playlist);

        MenuItem refreshItem =  toolbar.getMenu().findItem(R.id.action_menu_refresh);
        // The refresh item starts a RefreshPlaylistTask, which reloads songs off the UI thread and
        // then calls refreshView.
        refreshItem.setOnMenuItemClickListener(new PlaylistRefreshMenuListener(this));
        if(type==0)
        {
            toolbar.setTitle("Playlist");
        }
        else
            toolbar.setTitle("Downloaded");
        // Works only when the host is a MainActivity; any other host throws ClassCastException
        // here.
        MainActivity act = (MainActivity) getActivity();
        act.setupDrawerToggle(toolbar);
        return view;
    }
    /**
     * Loops over a snapshot array, so removing entries from the store does not disturb the loop;
     * songs is re-read afterwards so it matches the pruned store.
     */
    final void removeUnavailableDownloads()
    {
        Song[] downloadedSongs = downloadStore.getSongs();
        for (Song s:downloadedSongs) {
            if(!SongFileStorage.getInstance().isDownloaded(s))
                downloadStore.removeSong(s);
        }
        songs = downloadStore.getSongs();

    }
    /**
     * Rebuilds the download list from cached listings: years 2016 down to 2014, each with index 0
     * through 11, makes 36 getCachedSongs lookups. Only songs whose files exist are kept. The list
     * goes newest year first, and the store is replaced with it.
     */
    final void loadDownloadsByYear()
    {
        ArrayList<Song> songList = new ArrayList<>();
        for (int i=2016;i>=2014;i--)
        {
            for(int j=0;j<=11;j++)
            {
                Song[] cachedSongs = AppSettings.getInstance().getCachedSongs(j,i,getContext());
                // A missing or empty listing for a year and index pair is skipped.
                if(cachedSongs==null||cachedSongs.length<=0)
                {
                    // Do nothing
                }
                else {
                    for (Song s:cachedSongs) {
                        if(SongFileStorage.getInstance().isDownloaded(s))
                            songList.add(s);
                    }
                }
            }
        }
        songs = new Song[songList.size()];
        songList.toArray(songs);
        downloadStore.replaceSongs(songs);
    }
    /**
     * A non-empty list is shown in the adapter, along with the guide overlay while its flag is
     * set. Otherwise the empty message for the current type is shown.
     */
    final void refreshView()
    {
        if (songs!=null &&  songs.length != 0 ) {
            errorText.setVisibility(View.GONE);
            adapter.setSongs(songs);
            recyclerView.invalidate();
            if(AppSettings.getInstance().isGuideShown(getContext()))
            {
                guideLayout.setVisibility(View.VISIBLE);
            }
        } else {
            errorText.setVisibility(View.VISIBLE);
            if(type==0)
                errorText.setText(getString(R.string.playlist_empty));
            else
                errorText.setText(getString(R.string.download_empty));
        }
    }






    /**
     * The host activity must implement OnSongsChangedListener; if it does not, the attach fails
     * with a ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnSongsChangedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * A request made while detached is dropped, because listener is null then.
     */
    @Override
    public void playSongs(Song[] songs,int position) {
        if(listener!=null)
            listener.onSongSelected(songs,position);
    }

    /**
     * position must be a valid index into songs. For downloads, the files are deleted using the
     * old array before the store entry at the same position is removed.
     */
    @Override
    public void removeItem(int position) {
        if(type==0)
        {
            playlistStore.removeSongAt(position);
            songs = playlistStore.getSongs();
        }
        else {
            SongFileStorage.getInstance().deleteSongFiles(songs[position]);
            downloadStore.removeSongAt(position);
            songs = downloadStore.getSongs();
        }
        adapter.setSongs(songs);
        recyclerView.invalidate();
        // The guide is hidden once the list becomes empty.
        if(songs==null||songs.length==0)
            guideLayout.setVisibility(View.GONE);
    }
}
