/*
 * Plays a playlist of songs in a service that is both bound and started. Clients bind through
 * MusicBinder, set the playlist and index, then call playCurrentSong. That method resets the
 * MediaPlayer, picks an asset, a downloaded file or the remote link as the source, and prepares it
 * asynchronously. onPrepared starts playback and posts a foreground notification whose Play, Pause
 * and Stop buttons come back as actions through onStartCommand. playerState gates play, pause,
 * seek and position queries, and the fade tasks and CallStateListener share it. A sleep timer
 * delivers the Stop action through AlarmManager.
 */
package com.bririlix.app.englishconversation.media;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.MainActivity;
import com.bririlix.app.englishconversation.activity.data.SongFileStorage;
import com.bririlix.app.englishconversation.activity.data.model.Song;
import com.bririlix.app.englishconversation.appconfig.prefs.SettingsStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class MusicService extends Service implements
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener {

    private final IBinder binder = new MusicBinder(this);
    /**
     * Package-private so FadeOutTask can pause it directly; it is null after onDestroy, and play()
     * then creates a new one.
     */
    MediaPlayer mediaPlayer;

    /**
     * Written by this class and by FadeOutTask, which sets PAUSE when a fade reaches silence.
     */
    PlayerState playerState;

    private SongFileStorage songRepository;
    private ArrayList<Song> playlist;
    /**
     * Index into playlist; playCurrentSong, showNotification and onPrepared require it to be below
     * playlist.size().
     */
    private int currentIndex;
    private RepeatMode repeatMode;

    /**
     * Each string serves both as an intent action and as a button label; onStartCommand compares
     * them ignoring case.
     */
    private final String PLAY_ACTION = "Play", PAUSE_ACTION = "Pause", STOP_ACTION = "Stop";
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    private SettingsStore timerSettings;
    private int timerMinutes;
    /**
     * Used only by getRemainingMinutes; the alarm itself is what stops playback.
     */
    private long timerStartMillis;
    private AlarmManager alarmManager;
    private PendingIntent stopPendingIntent;

    /**
     * 100 after every init, load and resetError; onError sets 101 for the unknown-error and
     * IO-error pair.
     */
    private int errorCode = 100;


    @Override
    public void onCreate() {
        Log.d("MEDIA SERVICE", "onCreate");
        super.onCreate();
        //initialize position
        currentIndex = 0;
        mediaPlayer = new MediaPlayer();
        // Defaults to REPEAT_ALL, so by default onCompletion loops through the playlist.
        repeatMode = RepeatMode.REPEAT_ALL;

        songRepository = SongFileStorage.getInstance();

        // Must run after the MediaPlayer is created, since it configures that instance.
        initPlayer();

        timerSettings = new SettingsStore(getApplicationContext());

        Intent stopIntent = new Intent(this, MusicService.class);
        stopIntent.setAction(STOP_ACTION);
        // The sleep timer's alarm sends this to onStartCommand, which calls stop(). It matches the
        // Stop button's intent in showNotification by component, action and request code.
        stopPendingIntent = PendingIntent.getService(this, 0, stopIntent, 0);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = null;
        if (intent != null)
            action = intent.getAction();
        if (action != null) {
            if (action.equalsIgnoreCase(PLAY_ACTION)) {
                // Any other action, or a null intent, is ignored.
                play();
            } else if (action.equalsIgnoreCase(PAUSE_ACTION)) {
                pause();
            } else if (action.equalsIgnoreCase(STOP_ACTION)) {
                stop();
            }
        }
        // START_NOT_STICKY means the system doesn't recreate the service after killing it until it
        // is started again.
        return START_NOT_STICKY;
    }

    private void initPlayer() {
        Log.d("MEDIA SERVICE", "initMusicPlayer");
        // PARTIAL_WAKE_LOCK keeps the CPU running while the player plays with the screen off.
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(false);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);

        playerState = PlayerState.INIT;
        errorCode = 100;

        phoneStateListener = new CallStateListener(this);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    }

    public void startTimer(int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.MINUTE, minutes);
        timerMinutes = minutes;
        timerStartMillis = System.currentTimeMillis();
        // RTC_WAKEUP fires even if the device sleeps. With minutes = 30, Stop arrives 30 minutes
        // from now; calling again with the same pending intent replaces the earlier alarm.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), stopPendingIntent);
        timerSettings.setAlarm(true);
        Log.i("Timer Set", String.valueOf(minutes));
    }

    public int getRemainingMinutes() {
        // Whole elapsed minutes are truncated: after 12.5 minutes of a 30-minute timer this
        // returns 18. Nothing clamps it at zero, so it goes negative once the timer expires.
        return timerMinutes - (int) ((System.currentTimeMillis() - timerStartMillis) / (1000 * 60));
    }

    public void stopTimer() {
        alarmManager.cancel(stopPendingIntent);
        timerSettings.setAlarm(false);
        Log.i("Timer", "Stop");
    }

    public void setPlaylist(Song[] listSong) {
        Log.d("MEDIA SERVICE", "setList");
        // The array is copied into a new list, so later changes to the caller's array don't reach
        // the playlist.
        playlist = new ArrayList<>(Arrays.asList(listSong));
    }

    public Song getCurrentSong() {
        // Returns null when no playlist is set or the index is past the end.
        if (playlist != null && playlist.size() > currentIndex) {
            return playlist.get(currentIndex);
        }
        return null;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void playCurrentSong() {
        Log.d("MEDIA SERVICE", "playSong index=" + currentIndex);
        // reset puts the player back in the idle state, where a new data source may be set.
        mediaPlayer.reset();

        startListeningPhoneState();

        Song song = playlist.get(currentIndex);
        String music_link = song.getAudio_link();
        Log.d("MEDIA SERVICE", "playSong url=" + music_link);
        try {
            playerState = PlayerState.LOADING;
            errorCode = 100;
            // isExcluded songs are read from app assets by file name, downloaded songs from local
            // storage, and all others are streamed from the audio link.
            if (songRepository.isExcluded(song)) {
                AssetFileDescriptor afd = getAssets().openFd(songRepository.getAudioFileName(song));
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // MediaPlayer holds its own reference once setDataSource returns, so the
                // descriptor can be closed here.
                afd.close();
            } else if (songRepository.isDownloaded(song)) {
                mediaPlayer.setDataSource(songRepository.getAudioFileUrl(song));
            } else {
                mediaPlayer.setDataSource(music_link);
            }
        } catch (Exception e) {
            // A failed setDataSource is reported and leaves the ERROR state, which the player shows
            // and a later play retries. prepareAsync still runs and its IllegalStateException is
            // caught.
            playerState = PlayerState.ERROR;
            Log.e("MEDIA SERVICE", "Error setting data source", e);
            Toast.makeText(this, "Error setting data source!", Toast.LENGTH_LONG).show();
        }
        try {
            // This returns at once; onPrepared or onError follows later. Until then the state
            // stays LOADING and play() does nothing.
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
    public void setCurrentIndex(int songIndex) {
        Log.d("MEDIA SERVICE", "setSong=" + songIndex);
        // No range check is done here; out-of-range values surface only when a song is played.
        currentIndex = songIndex;
    }

    public PlayerState getPlayerState() {
        return playerState;
    }

    public int getPosition() {
        int position = 0;
        // Returns 0 in every state but PLAYING, so a paused song reports position 0.
        if (playerState != PlayerState.PLAYING) {
            Log.d("MEDIA SERVICE", "getPosition: media is not playing");
            return position;
        }
        try {
            position = mediaPlayer.getCurrentPosition();
            return position;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return position;
    }

    public int getDuration() {
        int duration = 0;
        // Likewise returns 0 unless PLAYING.
        if (playerState != PlayerState.PLAYING) {
            Log.d("MEDIA SERVICE", "getDuration: media is not playing");
            return duration;
        }
        try {
            duration = mediaPlayer.getDuration();
            return duration;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }


    public void pause() {
        if (playerState != PlayerState.PLAYING) {
            Log.d("MEDIA SERVICE", "pause: media is not playing");
            return;
        }
        if (mediaPlayer != null) {
            // With zero duration, fadeOut pauses at once and sets PAUSE; the notification then
            // offers Play instead of Pause.
            fadeOut(0);
            showNotification(PLAY_ACTION);
        }
    }

    public void seekTo(int position) {
        if (playerState != PlayerState.PLAYING) {
            Log.d("MEDIA SERVICE", "seekTo: media is not playing");
            return;
        }
        if (mediaPlayer != null) {
            // Seeks are ignored unless the player is PLAYING.
            mediaPlayer.seekTo(position);
        }
    }

    public void play() {
        if (mediaPlayer == null) {
            Log.d("MEDIA SERVICE", "start: media is null -> re init!");
            mediaPlayer = new MediaPlayer();
            initPlayer();
        }
        // ERROR and STOP reload the current song from scratch, INIT, LOADING and COMPLETE are left
        // alone, and any other state resumes the paused player.
        if (playerState == PlayerState.ERROR) {
            Log.d("MEDIA SERVICE", "start: media is error, try to play again!");
            playCurrentSong();
        } else if (playerState == PlayerState.INIT || playerState == PlayerState.LOADING || playerState == PlayerState.COMPLETE) {
            Log.d("MEDIA SERVICE", "start: media is init or loading or complete");
        } else if (playerState == PlayerState.STOP) {
            Log.d("MEDIA SERVICE", "start: media is stopped!");
            playCurrentSong();
        } else {
            playerState = PlayerState.PLAYING;
            // With zero duration, fadeIn only sets the volume field and starts the player;
            // setVolume isn't called, so the player keeps its last level.
            fadeIn(0);
            showNotification(PAUSE_ACTION);
            startListeningPhoneState();
        }

    }

    public void stop() {
        // STOP is set first so the next play() goes through playCurrentSong, because a stopped
        // MediaPlayer must be prepared again.
        playerState = PlayerState.STOP;
        stopForeground(true);

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            stopListeningPhoneState();
        }
    }

    public boolean playPrevious() {
        boolean ret = false;
        // Doesn't wrap: returns false at the first song and leaves playback unchanged.
        if (currentIndex > 0) {
            currentIndex--;
            playCurrentSong();
            ret = true;
        }
        return ret;
    }

    public boolean playNext() {
        boolean ret = false;
        // Requires a playlist; returns false at the last song, whereas REPEAT_ALL completion does
        // wrap.
        if (currentIndex < playlist.size() - 1) {
            currentIndex++;
            playCurrentSong();
            ret = true;
        }
        return ret;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("MEDIA SERVICE", "onBind");
        return binder;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Playback starts at full volume, and the notification shows Pause.
        playerState = PlayerState.PLAYING;
        fadeIn(0);
        Log.d("MEDIA SERVICE", "onPrepared song: " + playlist.get(currentIndex).getName());
        showNotification(PAUSE_ACTION);
    }

    private void showNotification(String action) {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        Song[] listSong = new Song[playlist.size()];
        playlist.toArray(listSong);
        // The whole playlist is sent as JSON along with the index, so tapping the notification
        // lets MainActivity rebuild what is playing.
        notificationIntent.putExtra("NOT_INTENT_LISTSONG", Song.toJsonString(listSong));
        notificationIntent.putExtra("NOT_INTENT_INDEX", getCurrentIndex());
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_CANCEL_CURRENT replaces the previous pending intent, so the extras always match the
        // current playlist and index.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);


        Intent actionIntent = new Intent(this, MusicService.class);
        actionIntent.setAction(action);
        // Play and Pause differ only by action, so each gets its own pending intent despite
        // sharing request code 0.
        PendingIntent pendingActionIntent = PendingIntent.getService(this, 0, actionIntent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.app_icon)
                .setTicker(playlist.get(currentIndex).getName())
                .setOngoing(true)
                .setContentTitle("Playing")
                .setContentText(playlist.get(currentIndex).getName())
                .setPriority(Notification.PRIORITY_MAX)
                .setWhen(0);
        // Only one of Play or Pause is added; the Stop button below is always added.
        if (action.equalsIgnoreCase(PLAY_ACTION))
            builder.addAction(R.drawable.ic_action_play, PLAY_ACTION, pendingActionIntent);
        else if (action.equalsIgnoreCase(PAUSE_ACTION))
            builder.addAction(R.drawable.ic_action_pause, PAUSE_ACTION, pendingActionIntent);
        else if (action.equalsIgnoreCase(STOP_ACTION))
        {
            //Do nothing
        }
        Intent stopIntent = new Intent(this, MusicService.class);
        stopIntent.setAction(STOP_ACTION);
        PendingIntent pendingStopIntent = PendingIntent.getService(this, 0, stopIntent, 0);
        builder.addAction(R.drawable.ic_action_stop, STOP_ACTION, pendingStopIntent);

        Notification notification = builder.build();
        // The fixed id 100 makes each call update the same foreground notification; stop() and
        // onDestroy remove it.
        startForeground(100, notification);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // onError returns false, which makes MediaPlayer call onCompletion too; this check keeps
        // that call from moving to the next song.
        if (playerState == PlayerState.ERROR) {
            Log.d("MEDIA SERVICE", "onCompletion with error -> return");
            return;
        }
        Log.d("MEDIA SERVICE", "onCompletion");

        switch (repeatMode) {
            case REPEAT_ALL:
                if (playlist.size() > 0) {
                    // Example: with 3 songs and index 2, (2+1) % 3 = 0, so playback wraps to the
                    // first song.
                    currentIndex = (currentIndex + 1) % playlist.size();
                    playCurrentSong();
                    Log.d("MEDIA SERVICE", "onCompletion: nextSong=" + currentIndex);
                } else {
                    playerState = PlayerState.COMPLETE;
                    Log.d("MEDIA SERVICE", "onCompletion: complete");
                }
                break;
            case REPEAT_ONE:
                // REPEAT_ONE reloads the same index; any other mode leaves playerState unchanged.
                if (playlist.size() > 0) {
                    playCurrentSong();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.d("MEDIA SERVICE", "Error " + what + "  " + extra);
        playerState = PlayerState.ERROR;
        // errorCode 101 is set only for MEDIA_ERROR_UNKNOWN with MEDIA_ERROR_IO; every other error
        // leaves it unchanged.
        if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN && extra == MediaPlayer.MEDIA_ERROR_IO) {
            errorCode = 101;
        }
        // The reset player is idle; a later play() sees ERROR and reloads the song.
        mediaPlayer.reset();
        return false;
    }

    /**
     * Fade level from 0 to 100, shared with the fade tasks; adjustVolume turns it into a player
     * volume.
     */
    int volume;

    public void fadeIn(final int duration) {
        Log.i("Play fade", String.valueOf(duration));
        if (duration > 0) {
            // A positive duration fades from silence to 100; a zero duration only records full
            // volume.
            volume = 0;
        } else {
            volume = 100;
        }

        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }

        if (duration > 0) {
            // Adjust volume to make sure that volume is set properly
            adjustVolume(0);
            // Then schedule volume update
            final Timer timer = new Timer(true);
            TimerTask timerTask = new FadeInTask(this,timer);
            int interval = duration / 100;
            // Each of the 100 steps waits duration/100 ms, e.g. 2000 ms gives 20 ms steps.
            // Durations under 100 ms would give 0, which Timer rejects as a period, so 1 ms is
            // used.
            if (interval == 0) interval = 1;
            timer.schedule(timerTask, interval, interval);
        }
    }

    public void fadeOut(final int duration) {
        Log.i("Pause fade", String.valueOf(duration));
        if (duration > 0) {
            // A positive duration fades down from 100 and FadeOutTask pauses at zero; a zero
            // duration pauses immediately below.
            volume = 100;
        } else {
            volume = 0;
        }

        if (duration > 0) {
            // Adjust volume to make sure that volume is set properly
            adjustVolume(0);
            // Then schedule volume update
            final Timer timer = new Timer(true);
            TimerTask timerTask = new FadeOutTask(this,timer);
            int interval = duration / 100;
            if (interval == 0) interval = 1;
            timer.schedule(timerTask, interval, interval);
        } else {
            if (mediaPlayer.isPlaying()) {
                playerState = PlayerState.PAUSE;
                mediaPlayer.pause();
            }
        }
    }

    final void adjustVolume(int delta) {
        volume += delta;
        if (volume < 0) volume = 0;
        if (volume > 100) volume = 100;
        // Map the 0..100 level onto a logarithmic volume curve
        float vol = 1.0F - (float) Math.log(100 - volume) / (float) Math.log(100.0);
        if (vol < 0) vol = 0;
        if (vol > 1) vol = 1;
        mediaPlayer.setVolume(vol, vol);
    }

    public void resetError() {
        // Only clears ERROR; play() then treats INIT as nothing to do, so the caller must call
        // playCurrentSong to retry.
        if (playerState == PlayerState.ERROR) {
            playerState = PlayerState.INIT;
            errorCode = 100;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d("MEDIA SERVICE", "onUnbind");
        // Returning false means onRebind won't be called when clients bind again.
        return false;
    }

    @Override
    public void onDestroy() {
        Log.d("MEDIA SERVICE", "onDestroy");
        stopForeground(true);
        if (mediaPlayer != null) {
            // Setting the field to null after release lets play() detect the released player and
            // build a new one.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        stopListeningPhoneState();
    }

    private void startListeningPhoneState() {
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    private void stopListeningPhoneState() {
        if (telephonyManager != null)
            try {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    public boolean isSamePlaylist(Song[] songs) {
        boolean ret = true;
        // Compares URLs position by position, ignoring case. A null array or a different length
        // gives false, and two empty lists count as the same.
        if (playlist != null && songs != null && playlist.size() == songs.length) {
            for (int i = 0; i < playlist.size(); i++) {
                if (!playlist.get(i).getUrl().equalsIgnoreCase(songs[i].getUrl())) {
                    ret = false;
                    break;
                }
            }
        } else {
            ret = false;
        }
        return ret;
    }

    public boolean isCurrentSong(Song song) {
        // Returns false instead of throwing when there is no playlist, the index is past the end
        // or the song is null.
        if (playlist == null || currentIndex >= playlist.size() || song == null) {
            return false;
        }
        return playlist.get(currentIndex).getUrl().equalsIgnoreCase(song.getUrl());
    }

    public RepeatMode getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }
}
