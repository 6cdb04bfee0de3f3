/*
 * Test helper that joins MainActivity and MusicService under Robolectric and opens the player the
 * way a tapped lesson does. Its constructor clears singletons, starts StandInServer, creates the
 * service and registers its binder for bindService, and only then sets up the activity. open
 * registers 20 s of audio for each lesson, calls onSongSelected and keeps the player fragment that
 * appears. The other members click views, fire menu items, read image resources or deliver service
 * intents, and each then idles briefly so posted work can run.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.MainActivity;
import com.bririlix.app.englishconversation.activity.ScreenTestSupport;
import com.bririlix.app.englishconversation.activity.data.model.Song;
import com.bririlix.app.englishconversation.media.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the player the way MainActivity does for a tapped lesson. The device's parts are done
 * here: the service the fragment binds is created, and the MediaPlayer shadow is told each
 * lesson's audio (20 s long).
 */
class PlayerTestSupport {
    /**
     * Base of every audio, transcript, image and lyric link that song builds.
     */
    static final String MEDIA = "https://media.example/";
    /**
     * Audio length in milliseconds given to each lesson's MediaPlayer shadow.
     */
    static final int DURATION = 20000;

    /**
     * Kept so tests can recreate the activity; after that, the caller must refresh activity and
     * player itself.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;
    /**
     * Held so deliver sends start commands to this same service instance.
     */
    ServiceController<MusicService> serviceController;
    MusicService service;
    PlaySongFragment player;

    PlayerTestSupport() throws Exception {
        // Singletons are cleared first so stores and settings from an earlier test do not leak in.
        ScreenTestSupport.resetSingletons();
        StandInServer.start();
        serviceController = Robolectric.buildService(MusicService.class).create();
        service = serviceController.get();
        // From here on, any bindService for MusicService's component gets this service's own
        // binder, so tests inspect the same object the fragment controls.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class), service.onBind(new Intent()));
        // The binding is registered before setup, so a bind made while the activity starts already
        // resolves.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** A lesson of the stand-in's media; no grammar page makes the second page the vocabulary. */
    static Song song(String key, String name, boolean grammarPage) {
        // When grammarPage is true this transcript link also serves as the grammar link; otherwise
        // g_html_link is empty.
        String transcript = MEDIA + "transcript/" + key + ".html";
        // Every lesson gets the same two words, order and receipt, written as a bracketed list of
        // pairs.
        return Song.getSongFromJson("{\"name\":\"" + name + "\",\"url\":\"" + MEDIA + "lesson/" + key
                + "\",\"audio_link\":\"" + MEDIA + "audio/" + key + ".wav\",\"html_link\":\"" + transcript
                + "\",\"g_html_link\":\"" + (grammarPage ? transcript : "") + "\",\"image_link\":\"" + MEDIA + "image/" + key
                + ".png\",\"lyric_links\":\"" + MEDIA + "lyric/" + key + ".txt\",\"voc\":\"[('order','to ask for food or drink'),"
                + "('receipt','a paper that shows what you paid')]\"}");
    }

    static Song[] lessons() {
        // Three lessons with grammar pages, in this playlist order: greetings, coffee, hotel.
        return new Song[]{song("greetings", "Greetings at work", true), song("coffee", "Ordering coffee", true),
                song("hotel", "Booking a hotel", true)};
    }

    static ShadowMediaPlayer.MediaInfo audio(Song song) {
        // Duration 20000 ms and zero preparation delay, registered against the audio link's data
        // source so a MediaPlayer given that link can prepare.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(DURATION, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAudio_link()), info);
        return info;
    }

    PlaySongFragment open(Song[] songs, int position) {
        for (Song song : songs) {
            // Audio is added only where none is registered yet, so reopening the same lessons
            // keeps the existing media info.
            if (ShadowMediaPlayer.getMediaInfo(DataSource.toDataSource(song.getAudio_link())) == null) audio(song);
        }
        // The same entry point MainActivity uses for a tapped lesson; the 100 ms idle lets the
        // fragment transaction and the service start run before the current fragment is read.
        activity.onSongSelected(songs, position);
        idleFor(100);
        player = (PlaySongFragment) ScreenTestSupport.current(activity);
        return player;
    }

    /** Lets time pass: playback moves on and the player polls every 800 ms. */
    static void idleFor(long millis) {
        // Advances the main looper's clock and runs every task due within that time; this is how
        // playback progress and polling happen in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    void click(int id) {
        player.getView().findViewById(id).performClick();
        idleFor(100);
    }

    void menu(int id) {
        // Fires a toolbar menu item by id as if it were chosen, without opening the menu.
        player.toolbar.getMenu().performIdentifierAction(id, 0);
        idleFor(100);
    }

    int imageOf(int id) {
        // Returns the resource id the ImageView's current drawable was created from, so tests can
        // compare icons by id.
        return shadowOf(((ImageView) player.getView().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Delivers an intent to the service as the system does for a PendingIntent it fires. */
    void deliver(Intent intent) {
        // Every delivery uses flags 0 and start id 1.
        serviceController.withIntent(intent).startCommand(0, 1);
        idleFor(100);
    }
}
