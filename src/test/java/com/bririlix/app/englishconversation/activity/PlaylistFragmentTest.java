/*
 * Tests the Playlist and Downloaded screens through the real activity. PlaylistManager or
 * DownloadManager is filled before the screen opens, and lesson files are created in the mounted
 * folder. Every test starts the server, resets singletons and mounts storage first, so the
 * managers begin empty. A lesson is kept as downloaded when both its .html and .wav files exist
 * under its lower-cased name, which files() creates.
 */
package com.bririlix.app.englishconversation.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.data.AppSettings;
import com.bririlix.app.englishconversation.activity.data.DownloadManager;
import com.bririlix.app.englishconversation.activity.data.PlaylistManager;
import com.bririlix.app.englishconversation.activity.data.model.Song;
import com.bririlix.app.englishconversation.activity.player.PlaySongFragment;
import com.bririlix.app.englishconversation.downloader.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import standin.StandInServer;

import static com.bririlix.app.englishconversation.activity.ScreenTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Playlist and Downloaded screens of the drawer. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistFragmentTest {
    private Application app;
    private File folder;
    /**
     * The one-letter names make names() of any song array read as an ordered string such as ABC.
     */
    private final Song a = song("A", "a"), b = song("B", "b"), c = song("C", "c");

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        resetSingletons();
        folder = mountStorage();
        app = RuntimeEnvironment.getApplication();
    }

    private static String names(Song[] songs) {
        StringBuilder sb = new StringBuilder();
        for (Song s : songs)
            sb.append(s.getName());
        return sb.toString();
    }

    private static RecyclerView list(PlaylistFragment screen) {
        return (RecyclerView) screen.getView().findViewById(R.id.listView);
    }

    private void files(Song song) throws IOException {
        // Song A, for example, gets a.html and a.wav in the folder.
        new File(folder, song.getName().toLowerCase() + ".html").createNewFile();
        new File(folder, song.getName().toLowerCase() + ".wav").createNewFile();
    }

    @Test
    public void playlistReordersRemovesRefreshesGuidesOnceAndPlays() throws Exception {
        PlaylistManager playlist = PlaylistManager.getInstance(app);
        playlist.addSong(a);
        playlist.addSong(b);
        playlist.addSong(c);
        MainActivity activity = startMain();
        PlaylistFragment screen = (PlaylistFragment) open(activity, 9991);
        assertEquals("ABC", names(screen.adapter.getSongs()));
        // The guide shows on the first open; the swipe below hides it, and the dismissal is
        // remembered.
        assertEquals(View.VISIBLE, screen.guideLayout.getVisibility());

        // A drag of the first row one down, then a swipe of the new first row: the stored order
        // follows the drag, and the swipe removes the row it was made on.
        screen.adapter.onItemMoved(0, 1);
        // onItemMoved(0, 1) turns ABC into BAC, and the manager's stored order changes at once,
        // not only the adapter's.
        assertEquals("BAC", names(PlaylistManager.getInstance(app).getSongs()));
        screen.adapter.onItemSwiped(0);
        assertEquals("AC", names(screen.adapter.getSongs()));
        assertEquals("AC", names(playlist.getSongs()));
        // loadSongs reads back from storage, so AC here shows that the removal was persisted.
        playlist.loadSongs();
        assertEquals("AC", names(playlist.getSongs()));
        assertEquals(View.GONE, screen.guideLayout.getVisibility());

        // B is added to the manager behind the screen's back, so only the refresh can bring the
        // adapter to three rows.
        playlist.addSong(b);
        ((Toolbar) screen.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_menu_refresh, 0);
        final PlaylistFragment refreshed = screen;
        waitFor("the refresh", () -> refreshed.adapter.getItemCount() == 3);
        assertEquals(View.GONE, screen.guideLayout.getVisibility());

        servePlayer(playlist.getSongs());
        // The list is now ACB, so row 1 is C; clicking it opens the player and marks C as watched.
        row(list(screen), 1).findViewById(R.id.layout_holder).performClick();
        idle();
        assertTrue(current(activity) instanceof PlaySongFragment);
        assertTrue(playlist.containsWatchedSong(c));
    }

    @Test
    public void guideIsDismissedForGood() throws Exception {
        PlaylistManager.getInstance(app).addSong(a);
        MainActivity activity = startMain();
        PlaylistFragment screen = (PlaylistFragment) open(activity, 9991);
        screen.getView().findViewById(R.id.img_read).performClick();
        assertEquals(View.GONE, screen.guideLayout.getVisibility());

        // Reopening builds a new fragment, and the guide still stays GONE, so the dismissal
        // outlives the screen.
        screen = (PlaylistFragment) open(activity, 9991);
        assertEquals(View.GONE, screen.guideLayout.getVisibility());
    }

    @Test
    public void downloadedDropsLessonsWhoseFilesAreGoneAndRefreshFindsCachedOnes() throws Exception {
        files(a);
        DownloadManager downloads = DownloadManager.getInstance(app);
        downloads.addSong(b);
        // C and A are cached together, but only A has files, so the refresh later finds just A.
        AppSettings.getInstance().cacheSongs(1, 2015, new Song[]{c, a}, app);
        MainActivity activity = startMain();
        final PlaylistFragment screen = (PlaylistFragment) open(activity, 9994);
        // B was added without files, so opening the screen drops it, and the list is empty with
        // the error box shown.
        assertEquals("", names(downloads.getSongs()));
        TextView empty = (TextView) screen.getView().findViewById(R.id.box_error_load_data);
        assertEquals(View.VISIBLE, empty.getVisibility());

        ((Toolbar) screen.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_menu_refresh, 0);
        // The refresh takes A from the cache because its files exist, and skips C, which has none.
        waitFor("the refresh", () -> screen.adapter.getItemCount() == 1);
        assertEquals("A", names(downloads.getSongs()));
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void aRowWhoseFilesVanishedCanBeDownloadedAgain() throws Exception {
        files(a);
        DownloadManager.getInstance(app).addSong(a);
        MainActivity activity = startMain();
        PlaylistFragment screen = (PlaylistFragment) open(activity, 9994);
        // The row's button is found while a.wav still exists; deleting the file afterwards means
        // the first click meets a missing file.
        View download = row(list(screen), 0).findViewById(R.id.imgDownload);
        new File(folder, "a.wav").delete();

        // The first click only shows the not-downloaded toast; the second one starts
        // DownloadService to fetch the lesson again.
        download.performClick();
        assertTrue(ShadowToast.showedToast("This episode hasn't been downloaded!"));
        download.performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
    }
}
