/*
 * Player screen for a list of songs: it reads the song array and start index from its arguments,
 * builds the controls and a ViewPager of info pages, binds and starts MusicService, and keeps the
 * screen in step with the service by polling. The poll loop is progressUpdater posted on handler:
 * it is an IdleRunnable until setupControls installs ProgressRunnable, onResume and onPause start
 * and stop it, and the seek and song-selection paths remove and repost it. musicService and
 * playerReady are not assigned in this class; until they are, ProgressRunnable only waits.
 * updateUi pushes currentSong and position into the pager's child fragments and the toolbar.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.OnPositionSelectedListener;
import com.bririlix.app.englishconversation.activity.data.PlaylistManager;
import com.bririlix.app.englishconversation.activity.data.SongFileStorage;
import com.bririlix.app.englishconversation.activity.data.model.Song;
import com.bririlix.app.englishconversation.appconfig.prefs.SettingsStore;
import com.bririlix.app.englishconversation.media.MusicService;
import com.bririlix.app.englishconversation.utils.ImageLoaderHolder;
import com.bririlix.app.englishconversation.utils.LyricValidator;
import com.bririlix.app.englishconversation.view.BlurredNetworkImageView;
import com.bririlix.app.englishconversation.view.CirclePageIndicator;

public class PlaySongFragment extends Fragment implements OnSongSelectedListener {
    /**
     * Read by ProgressRunnable, which only reschedules while this is false.
     */
    boolean playerReady = false;
    /**
     * Every removeCallbacks and post in the player goes through this field, so a runnable posted
     * under an earlier value can't be removed through it.
     */
    Runnable progressUpdater = new IdleRunnable(this);
    /**
     * Stays null until assigned outside this class; onSongSelected and showSleepTimerDialog check
     * it before use.
     */
    MusicService musicService;
    boolean serviceBound;

    /**
     * Also serves as a guard, so bindMusicService binds and starts the service only once per
     * fragment instance.
     */
    private Intent serviceIntent;
	private ServiceConnection serviceConnection = new PlaybackServiceConnection(this);

	Song [] songs;
	int currentPage = 0;
    Song currentSong;
    private SongFileStorage appData;
    Handler handler;
    private OnPositionSelectedListener navigationCallbacks;
    SeekBar progressBar;
    ImageView playPauseButton;
    private ImageView stopButton;
    /**
     * Index into songs of the song on screen; ProgressRunnable compares it with the service's
     * current index to detect track changes.
     */
    int position;
    TextView currentTimeView;
    TextView totalTimeView;
    private TextView titleView;
    private ImageView prevButton;
    private ImageView nextButton;
    ImageView playModeButton;
    private BlurredNetworkImageView backgroundImage;
    PlayerPagerAdapter pagerAdapter;
    private CirclePageIndicator pageIndicator;
    private ViewPager infoPager;
    Toolbar toolbar;

    /**
     * Songs travel as one JSON string in the arguments; the position is stored as a plain int
     * under ARG_POSITION_JSON.
     */
    public static PlaySongFragment newInstance(Song[] songs, int position) {
		PlaySongFragment fragment = new PlaySongFragment();
		Bundle args = new Bundle();
		args.putString("ARG_SONG_JSON", Song.toJsonString(songs));
		args.putInt("ARG_POSITION_JSON", position);
		fragment.setArguments(args);
		return fragment;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appData = SongFileStorage.getInstance();
        handler = new Handler();

        // Create through newInstance: without arguments currentSong stays null, and updateUi in
        // onCreateView dereferences it.
        if (getArguments() != null) {
            String songJson = getArguments().getString("ARG_SONG_JSON");
            position = getArguments().getInt("ARG_POSITION_JSON");
            songs = Song.getListSongFromJson(songJson);
            // position must be within the decoded array, or this throws
            // ArrayIndexOutOfBoundsException.
            currentSong = songs[position];

            Log.d("PlaySongFragment", "play song index=" + position);
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.player_activity, container, false);

        progressBar = (SeekBar) rootView.findViewById(R.id.seek_bar_progress);
        playPauseButton = (ImageView) rootView.findViewById(R.id.play_or_pause);
        prevButton = (ImageView) rootView .findViewById(R.id.play_pre);
        nextButton = (ImageView) rootView .findViewById(R.id.play_next);
        stopButton = (ImageView) rootView .findViewById(R.id.btnStop);
        currentTimeView = (TextView) rootView .findViewById(R.id.txt_current_time);
        totalTimeView = (TextView) rootView .findViewById(R.id.txt_total_time);
        playModeButton = (ImageView) rootView .findViewById(R.id.play_mode);
        pageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.layout_indicator);
        backgroundImage = (BlurredNetworkImageView) rootView.findViewById(R.id.img_play_background);
        toolbar = (Toolbar)rootView. findViewById(R.id.toolbar);
        titleView = (TextView)toolbar.findViewById(R.id.toolbar_title);

        toolbar.inflateMenu(R.menu.play_song);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        toolbar.setOnMenuItemClickListener(new MenuItemClickListener(this));

        infoPager = (ViewPager) rootView.findViewById(R.id.pagerInfo);
        PlayerSeekListener listener = new PlayerSeekListener(this);
        // updateUi later asks this adapter for its child fragments, any of which may still be
        // null.
        pagerAdapter = new PlayerPagerAdapter(getChildFragmentManager(), songs, position, this, listener);
        infoPager.setAdapter(pagerAdapter);
        infoPager.addOnPageChangeListener(new PageChangeListener(this));
        // Keeps pages within three of the current one alive instead of the default one, so their
        // fragments aren't torn down while swiping.
        infoPager.setOffscreenPageLimit(3);
        pageIndicator.setViewPager(infoPager);

        // updateUi runs before the controls exist, relying on its null checks; setupControls runs
        // last and posts the first ProgressRunnable.
        updateUi();
        bindMusicService();
        setupControls();

        return rootView;
	}

    @Override
    public void onResume() {
        super.onResume();

        // Polling restarts, and idles until the service connects. removeCallbacks comes first so a
        // second post cannot double the rate.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            // ProgressRunnable reposts itself, even before the service connects, so polling
            // continues while hidden unless it is removed here.
            handler.removeCallbacks(progressUpdater);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

	private void setupControls() {
		// The bar runs 0..100; ProgressRunnable and ProgressSeekListener convert between that
		// scale and track time through PlaybackTimeUtils.
		progressBar.setMax(100);
		progressBar.setProgress(0);

        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
		prevButton.setOnClickListener(new PreviousClickListener(this));
		nextButton.setOnClickListener(new NextClickListener(this));
		stopButton.setOnClickListener(new StopClickListener(this));

        progressBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        playModeButton.setOnClickListener(new RepeatModeClickListener(this));

		// First post of the loop; onResume then removes and reposts it, so it is never queued
		// twice.
		progressUpdater = new ProgressRunnable(this);
		handler.post(progressUpdater);

        if (PlaylistManager.getInstance(getActivity()).containsSong(currentSong)) {
            toolbar.getMenu().findItem(R.id.ic_menu_bookmark).setIcon(R.drawable.ic_action_bookmark_normal);
        }
        else {
            toolbar.getMenu().findItem(R.id.ic_menu_bookmark).setIcon(
                    R.drawable.ic_action_not_bookmark_normal);
        }
	}

    private void bindMusicService() {
        if(serviceIntent == null){
            serviceIntent = new Intent(getActivity(), MusicService.class);
            // BIND_AUTO_CREATE plus startService means the service keeps running after onDestroy
            // unbinds.
            getActivity().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            getActivity().startService(serviceIntent);
        }
        // Set true on every call, including ones where no new bind is made.
        serviceBound = true;
    }

    /**
     * Each child-fragment update has its own try, so one failing fragment doesn't stop the others
     * or the toolbar update.
     */
    final void updateUi() {
        titleView.setText(currentSong.getName());

        final TimedLyricsFragment songFragment = pagerAdapter.getScrollFragment();
        if (songFragment != null) {
            try {
                songFragment.setSong(currentSong);
                songFragment.loadTranscriptOnce();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        final SongBaseFragment infoFragment = pagerAdapter.getInfoFragment();
        if (infoFragment != null) {
            try {
                infoFragment.setSong(currentSong);
                infoFragment.refresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        final PlaylistInfoFragment playlistFragment = pagerAdapter.getPlaylistFragment();
        if (playlistFragment != null) {
            try {
                playlistFragment.setCurrentIndex(position);
                playlistFragment.scrollToCurrentSong();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (PlaylistManager.getInstance(getActivity()).containsSong(currentSong)) {
            toolbar.getMenu().findItem(R.id.ic_menu_bookmark).setIcon(R.drawable.ic_action_bookmark_normal);
        }
        else {
            toolbar.getMenu().findItem(R.id.ic_menu_bookmark).setIcon(
                    R.drawable.ic_action_not_bookmark_normal);
        }

        // The switch item is hidden when LyricValidator reports no lyric link; otherwise it is
        // shown and its title reset on every song change.
        if (LyricValidator.isEmpty(currentSong.getLyric_link())) {
            toolbar.getMenu().findItem(R.id.ic_menu_switch).setVisible(false);
        }
        else {
            toolbar.getMenu().findItem(R.id.ic_menu_switch).setVisible(true);
            toolbar.getMenu().findItem(R.id.ic_menu_switch).setTitle("Manual scroll");
        }

        backgroundImage.setImageUrl(currentSong.getImage_link(), ImageLoaderHolder.getImageLoader(getContext()));
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
        try {
            // Unbinding a connection that is not bound throws IllegalArgumentException, which this
            // catch absorbs.
            getActivity().unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    /**
     * The songs argument is unused; only the index goes to the service. position is not updated
     * here: the next ProgressRunnable tick sees the index change and calls updateUi.
     */
    @Override
    public void onSongSelected(Song[] songs, int position) {
        if (musicService == null) return;

        musicService.setCurrentIndex(position);
        musicService.playCurrentSong();
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }

    public void showSleepTimerDialog() {
        // Reads the alarm flag, shows the remaining minutes, then hands changes to
        // SleepTimerSeekListener and SleepTimerDismissListener.
        final SettingsStore store = new SettingsStore(getActivity());

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alarm);

        SeekBar alarmSeekBar = (SeekBar) dialog.findViewById(R.id.seek_bar_alarm);
        TextView alarmTextView = (TextView) dialog.findViewById(R.id.txt_alarm);

        int remainingMinutes = 0;

        // Until the service connects, its timer cannot be read, and 0 is shown.
        if (store.isAlarm() && musicService != null) {
            remainingMinutes = musicService.getRemainingMinutes();
            // Values outside 0..120 count as a stale timer: shown as 0 and the stored alarm flag
            // cleared; e.g. -3 becomes 0 with the alarm off.
            if (remainingMinutes > 120 || remainingMinutes < 0) {
                remainingMinutes = 0;
                store.setAlarm(false);
            }
        }

        alarmTextView.setText("Stop playing after " + String.valueOf(remainingMinutes) + " minutes");
        alarmSeekBar.setProgress(remainingMinutes);

        alarmSeekBar.setOnSeekBarChangeListener(new SleepTimerSeekListener(this, store, alarmTextView));
        dialog.setOnDismissListener(new SleepTimerDismissListener(this, alarmSeekBar));

        dialog.show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnPositionSelectedListener, or attaching fails with
            // ClassCastException.
            navigationCallbacks = (OnPositionSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a detached activity.
        navigationCallbacks = null;
    }
}
