/*
 * Opens the player on a list of lessons through PlayerTestSupport and drives it by its buttons,
 * seek bar, toolbar menu, notification actions, a ringing call and the sleep timer, checking the
 * bound service's state, index and position and what the screen shows. The idleFor waits set how
 * far playback has run before each check.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.data.PlaylistManager;
import com.bririlix.app.englishconversation.activity.data.model.Song;
import com.bririlix.app.englishconversation.appconfig.prefs.SettingsStore;
import com.bririlix.app.englishconversation.media.PlayerState;
import com.bririlix.app.englishconversation.media.RepeatMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.bririlix.app.englishconversation.activity.player.PlayerTestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player's controls, menu and service, opened on a lesson as MainActivity opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaySongFragmentTest {
    /**
     * Rebuilt in setUp, so each test gets its own activity, player fragment and service.
     */
    private PlayerTestSupport screen;
    /**
     * The lessons the player is opened on; the tests use indexes 0 to 2, and next stops at 2.
     */
    private final Song[] lessons = PlayerTestSupport.lessons();

    @Before
    public void setUp() throws Exception {
        screen = new PlayerTestSupport();
    }

    private PlayerState state() {
        return screen.service.getPlayerState();
    }

    private String text(int id) {
        return ((TextView) screen.player.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void tappedLessonPlaysAndPlayPauseTogglesIt() {
        screen.open(lessons, 1);
        assertEquals(PlayerState.PLAYING, state());
        assertEquals("Ordering coffee", screen.service.getCurrentSong().getName());
        assertEquals("Ordering coffee", text(R.id.toolbar_title));

        screen.click(R.id.play_or_pause);
        // The test lets 800 ms of looper time pass before checking; the button shows the play
        // image while paused and the pause image while playing.
        idleFor(800);
        assertEquals(PlayerState.PAUSE, state());
        assertEquals(R.drawable.btn_playing_play, screen.imageOf(R.id.play_or_pause));

        screen.click(R.id.play_or_pause);
        idleFor(800);
        assertEquals(PlayerState.PLAYING, state());
        assertEquals(R.drawable.btn_playing_pause, screen.imageOf(R.id.play_or_pause));
    }

    @Test
    public void afterAPlaybackErrorPlayPauseLoadsTheSongAgain() {
        // The error is scheduled 1000 ms into lesson 1's audio, and idling 1600 ms after opening
        // carries playback past it.
        PlayerTestSupport.audio(lessons[1]).scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        screen.open(lessons, 1);
        idleFor(1600);
        // The error is reported once and the service is back in INIT, still on the same lesson.
        assertEquals("Can not play! Please check your internet connection!", ShadowToast.getTextOfLatestToast());
        assertEquals(PlayerState.INIT, state());
        assertEquals(1, screen.service.getCurrentIndex());

        // After the error, play/pause starts the same lesson again, so playback is back to PLAYING
        // on index 1.
        screen.click(R.id.play_or_pause);
        assertEquals(PlayerState.PLAYING, state());
        assertEquals(1, screen.service.getCurrentIndex());
    }

    @Test
    public void nextAndPreviousMoveThroughTheListAndStopAtItsEnds() {
        screen.open(lessons, 0);
        // Previous on the first lesson stays at index 0, and three taps of next from 0 stop at 2
        // instead of wrapping.
        screen.click(R.id.play_pre);
        assertEquals(0, screen.service.getCurrentIndex());

        screen.click(R.id.play_next);
        screen.click(R.id.play_next);
        screen.click(R.id.play_next);
        assertEquals(2, screen.service.getCurrentIndex());

        screen.click(R.id.play_pre);
        idleFor(800);
        assertEquals(1, screen.service.getCurrentIndex());
        assertEquals(PlayerState.PLAYING, state());
        assertEquals("Ordering coffee", text(R.id.toolbar_title));
    }

    @Test
    public void stopResetsTheDisplayAndPlayStartsTheLessonAgain() {
        screen.open(lessons, 0);
        // Five seconds of playback run first, so the seek bar and time label going back to zero is
        // a real change.
        idleFor(5000);
        screen.click(R.id.btnStop);
        assertEquals(PlayerState.STOP, state());
        assertEquals(0, ((SeekBar) screen.player.getView().findViewById(R.id.seek_bar_progress)).getProgress());
        assertEquals("00:00", text(R.id.txt_current_time));

        screen.click(R.id.play_or_pause);
        assertEquals(PlayerState.PLAYING, state());
        assertTrue(screen.service.getPosition() < 1000);
    }

    @Test
    public void draggingTheSeekBarSeeksAndTheTimesFollow() {
        screen.open(lessons, 0);
        SeekBar seekBar = (SeekBar) screen.player.getView().findViewById(R.id.seek_bar_progress);
        // The listener is called directly around setProgress, as a drag would call it, so the seek
        // happens when tracking stops.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(50);
        listener.onStopTrackingTouch(seekBar);
        idleFor(100);

        // Progress 50 moves playback to 10 s of the 20 s total shown.
        assertEquals(10, screen.service.getPosition() / 1000);
        assertEquals(50, seekBar.getProgress());
        assertEquals("00:10", text(R.id.txt_current_time));
        assertEquals("00:20", text(R.id.txt_total_time));
    }

    @Test
    public void aFinishedLessonGoesOnToTheNextOrRepeatsInRepeatOne() {
        screen.open(lessons, 0);
        // Idling one lesson's length plus 500 ms lets lesson 0 finish, and the service moves on to
        // index 1 and keeps playing.
        idleFor(PlayerTestSupport.DURATION + 500);
        assertEquals(1, screen.service.getCurrentIndex());
        assertEquals(PlayerState.PLAYING, state());

        // One tap on the mode button sets REPEAT_ONE; after another full lesson length the index
        // is still 1 and playback has restarted, under 2 s in.
        screen.click(R.id.play_mode);
        assertEquals(RepeatMode.REPEAT_ONE, screen.service.getRepeatMode());
        assertEquals(R.drawable.btn_playing_mode_repeat_single, screen.imageOf(R.id.play_mode));
        idleFor(PlayerTestSupport.DURATION);
        assertEquals(1, screen.service.getCurrentIndex());
        assertEquals(PlayerState.PLAYING, state());
        assertTrue(screen.service.getPosition() < 2000);
    }

    /**
     * Finds an action by its title on the service's last foreground notification and fails the
     * test when there is none.
     */
    private Notification.Action action(String title) {
        for (Notification.Action action : shadowOf(screen.service).getLastForegroundNotification().actions) {
            if (action.title.equals(title)) return action;
        }
        throw new AssertionError("no " + title + " action");
    }

    @Test
    public void notificationActionsReachTheService() {
        screen.open(lessons, 0);
        // The saved intent of each action's PendingIntent is passed to deliver, so the service
        // gets the same intent the notification button carries; Stop also takes the service out of
        // the foreground.
        screen.deliver(shadowOf(action("Pause").actionIntent).getSavedIntent());
        assertEquals(PlayerState.PAUSE, state());

        screen.deliver(shadowOf(action("Play").actionIntent).getSavedIntent());
        assertEquals(PlayerState.PLAYING, state());

        screen.deliver(shadowOf(action("Stop").actionIntent).getSavedIntent());
        assertEquals(PlayerState.STOP, state());
        assertTrue(shadowOf(screen.service).isForegroundStopped());
    }

    @Test
    public void aRingingCallPausesPlayback() {
        screen.open(lessons, 0);
        TelephonyManager telephony = (TelephonyManager) screen.activity.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call must pause playback within 100 ms of looper time.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idleFor(100);
        assertEquals(PlayerState.PAUSE, state());
    }

    /** The alarm that sends the service its Stop action, or null. */
    private ShadowAlarmManager.ScheduledAlarm stopAlarm() {
        AlarmManager alarms = (AlarmManager) screen.activity.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Only alarms whose PendingIntent starts a service with the Stop action count; alarms
            // with no PendingIntent are skipped.
            if (alarm.operation != null && shadowOf(alarm.operation).isService()
                    && "Stop".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) return alarm;
        }
        return null;
    }

    @Test
    public void sleepTimerSetsAndCancelsTheAlarmThatStopsPlayback() {
        screen.open(lessons, 0);
        screen.menu(R.id.ic_menu_alarm);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar minutes = (SeekBar) dialog.findViewById(R.id.seek_bar_alarm);

        // Progress 30 schedules the alarm 30 × 60 × 1000 = 1,800,000 ms from now; the 5000 ms
        // margin covers the time between setting and checking.
        minutes.setProgress(30);
        long inThirty = System.currentTimeMillis() + 30 * 60 * 1000;
        assertTrue(Math.abs(stopAlarm().triggerAtTime - inThirty) < 5000);
        // Progress 0 cancels the alarm and turns the stored alarm flag off.
        minutes.setProgress(0);
        assertNull(stopAlarm());
        assertFalse(new SettingsStore(screen.activity).isAlarm());

        minutes.setProgress(45);
        // The toast and the stored flag come when the dialog is dismissed, with the last chosen
        // value of 45 minutes.
        dialog.dismiss();
        idleFor(100);
        assertEquals("Stop playing after 45 minutes", ShadowToast.getTextOfLatestToast());
        assertTrue(new SettingsStore(screen.activity).isAlarm());
        // Delivering the alarm's own intent acts as the alarm going off and must stop playback.
        screen.deliver(shadowOf(stopAlarm().operation).getSavedIntent());
        assertEquals(PlayerState.STOP, state());
    }

    @Test
    public void bookmarkMenuAddsAndRemovesTheLessonFromThePlaylist() {
        screen.open(lessons, 1);
        PlaylistManager playlist = PlaylistManager.getInstance(screen.activity);
        // Each bookmark tap toggles lesson 1's place in the playlist.
        screen.menu(R.id.ic_menu_bookmark);
        assertTrue(playlist.containsSong(lessons[1]));
        screen.menu(R.id.ic_menu_bookmark);
        assertFalse(playlist.containsSong(lessons[1]));
    }

    @Test
    public void switchMenuTogglesBetweenTheTimedLinesAndTheTranscript() {
        screen.open(lessons, 0);
        TimedLyricsFragment lyrics = screen.player.pagerAdapter.getScrollFragment();
        // The timed transcript list shows first; the switch item swaps it with the web view, and
        // its title changes from "Manual scroll" to "Auto scroll" and back with each tap.
        assertTrue(lyrics.transcriptList.isShown());
        assertEquals("Manual scroll", screen.player.toolbar.getMenu().findItem(R.id.ic_menu_switch).getTitle());

        screen.menu(R.id.ic_menu_switch);
        assertTrue(lyrics.webView.isShown());
        assertFalse(lyrics.transcriptList.isShown());
        assertEquals("Auto scroll", screen.player.toolbar.getMenu().findItem(R.id.ic_menu_switch).getTitle());

        screen.menu(R.id.ic_menu_switch);
        assertTrue(lyrics.transcriptList.isShown());
        assertEquals("Manual scroll", screen.player.toolbar.getMenu().findItem(R.id.ic_menu_switch).getTitle());
    }

    @Test
    public void reopeningThePlayerOnThePlayingLessonDoesNotRestartIt() {
        screen.open(lessons, 0);
        idleFor(5000);
        // Opening the player again on the lesson already playing keeps its position, at least 5000
        // ms after five idled seconds; a different lesson starts from its beginning.
        screen.open(lessons, 0);
        assertTrue(screen.service.getPosition() >= 5000);

        screen.open(lessons, 2);
        assertEquals(2, screen.service.getCurrentIndex());
        assertTrue(screen.service.getPosition() < 1000);
    }
}
