/*
 * Exercises the buttons of the first lesson row: the bookmark toggles the lesson in the playlist,
 * the download button starts DownloadService, which the test runs itself to write the transcript
 * and audio, a second tap confirms and deletes the download, and tapping the row opens the player
 * and marks the lesson watched. setUp mounts external storage with an emptied download folder.
 */
package com.bririlix.app.englishconversation.activity;

import android.app.Application;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.data.DownloadManager;
import com.bririlix.app.englishconversation.activity.data.PlaylistManager;
import com.bririlix.app.englishconversation.activity.data.SongFileStorage;
import com.bririlix.app.englishconversation.activity.data.model.Song;
import com.bririlix.app.englishconversation.activity.player.PlaySongFragment;
import com.bririlix.app.englishconversation.downloader.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.StandInServer;

import static com.bririlix.app.englishconversation.activity.ScreenTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The buttons of a lesson row in the home screen's list. */
@RunWith(RobolectricTestRunner.class)
public class SongRowTest {
    private Application app;
    /**
     * The download folder returned by mountStorage, where the files named after the lesson's key
     * are looked for.
     */
    private File folder;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        resetSingletons();
        folder = mountStorage();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void rowBookmarksDownloadsDeletesAndMarksWatched() throws Exception {
        MainActivity activity = startMain();
        final SongListFragment list = lessonList(activity);
        // The server's six lessons must have arrived before the first row is read.
        waitFor("the lessons", () -> list.songs != null && list.songs.length == 6);
        Song song = list.songs[0];
        View row = row(list.recyclerView, 0);

        row.findViewById(R.id.imgPlayList).performClick();
        assertTrue(PlaylistManager.getInstance(app).containsSong(song));
        row.findViewById(R.id.imgPlayList).performClick();
        assertFalse(PlaylistManager.getInstance(app).containsSong(song));

        row.findViewById(R.id.imgDownload).performClick();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        // The started service intent is only recorded, so the service is built and its intent
        // handled on this thread, and the download has finished before the checks below.
        Robolectric.buildIntentService(DownloadService.class, download).create().handleIntent();
        assertTrue(new File(folder, "airport.html").isFile());
        assertEquals(4044, new File(folder, "airport.wav").length());
        assertTrue(DownloadManager.getInstance(app).containsSong(song));
        Notification done = shadowOf(app.getSystemService(android.app.NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Download Success!", done.extras.getString(Notification.EXTRA_TITLE));

        // Rebinding the rows lets the download button reflect the finished download, so the next
        // tap asks to delete instead of downloading again.
        list.adapter.notifyDataSetChanged();
        row = row(list.recyclerView, 0);
        row.findViewById(R.id.imgDownload).performClick();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowToast.showedToast("Deleted"));
        assertFalse(SongFileStorage.getInstance().isDownloaded(song));
        assertFalse(DownloadManager.getInstance(app).containsSong(song));

        assertEquals(View.GONE, row.findViewById(R.id.txt_watched).getVisibility());
        // The row tap opens the player, which binds MusicService and plays the lessons' audio, so
        // both are registered before the tap.
        servePlayer(list.songs);
        row.findViewById(R.id.layout_holder).performClick();
        idle();
        assertTrue(current(activity) instanceof PlaySongFragment);
        assertTrue(PlaylistManager.getInstance(app).containsWatchedSong(song));
        // Popping the back stack rebuilds the year page and its list, so a fresh SongListFragment
        // is looked up and waited for.
        activity.getSupportFragmentManager().popBackStackImmediate();
        final SongListFragment back = lessonList(activity);
        waitFor("the list again", () -> back.songs != null && back.adapter.getItemCount() > 0);
        assertEquals(View.VISIBLE, row(back.recyclerView, 0).findViewById(R.id.txt_watched).getVisibility());
    }
}
