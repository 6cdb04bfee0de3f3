package com.bririlix.app.englishconversation.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.data.SongFileStorage;
import com.bririlix.app.englishconversation.activity.data.model.Song;
import com.bririlix.app.englishconversation.media.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the list, playlist, settings and quiz tests: the app keeps its stores in static
 * singletons, which outlive one test's application, so each test starts them afresh.
 */
public final class ScreenTestSupport {
    private static final String[] SINGLETONS = {
            "activity.data.PlaylistManager", "activity.data.DownloadManager", "activity.data.AppSettings",
            "activity.data.SongNoteStore", "activity.data.YearRangeManager", "appconfig.AppConfigManager",
            "appconfig.ads.AdsManager", "appconfig.ads.HomeAdsManager", "appconfig.update.UpdateManager",
            "appconfig.alarm.ReminderManager", "utils.SoundEffectPlayer"};

    private ScreenTestSupport() {
    }

    public static void resetSingletons() throws Exception {
        for (String name : SINGLETONS) {
            Field f = Class.forName("com.bririlix.app.englishconversation." + name).getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        for (String queue : new String[]{"utils.ImageLoaderHolder.imageLoader", "activity.network.RemoteLoader.requestQueue"}) {
            int dot = queue.lastIndexOf('.');
            Field f = Class.forName("com.bririlix.app.englishconversation." + queue.substring(0, dot)).getDeclaredField(queue.substring(dot + 1));
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /**
     * Mounts external storage where SongFileStorage looks for downloads (its folder is fixed when
     * the class loads, while each test gets a new storage root), and empties that folder.
     */
    public static File mountStorage() {
        File folder = new File(SongFileStorage.conversationDir);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(folder.getParentFile().toPath());
        folder.mkdirs();
        for (File f : folder.listFiles())
            f.delete();
        return folder;
    }

    /** The player a tapped lesson opens binds the music service, and plays the songs' audio. */
    public static void servePlayer(Song... songs) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(new Intent()));
        for (Song song : songs)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAudio_link()), new ShadowMediaPlayer.MediaInfo(20000, 0));
    }

    public static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens a drawer entry and returns the screen it put in the content area. */
    public static Fragment open(MainActivity activity, int drawerPosition) {
        activity.onPositionSelected(drawerPosition);
        idle();
        return current(activity);
    }

    /** The lesson list of the home screen's first year page. */
    public static SongListFragment lessonList(MainActivity activity) throws Exception {
        final SubCategoryFragment years = (SubCategoryFragment) current(activity);
        waitFor("the year page", () -> !years.getChildFragmentManager().getFragments().isEmpty());
        return (SongListFragment) years.getChildFragmentManager().getFragments().get(0);
    }

    public static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for replies of the network or a thread. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call())
                return;
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The row view at an adapter position, laid out in the list. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static Song song(String name, String key) {
        return Song.getSongFromJson("{\"name\":\"" + name + "\",\"desc\":\"d\",\"url\":\"https://media.example/lesson/" + key
                + "\",\"html_link\":\"https://media.example/transcript/" + key + ".html\",\"audio_link\":\"https://media.example/audio/"
                + key + ".wav\",\"image_link\":\"https://media.example/image/" + key + ".png\",\"voc\":\"\"}");
    }
}
