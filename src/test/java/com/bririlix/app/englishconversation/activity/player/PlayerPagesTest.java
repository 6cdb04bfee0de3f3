/*
 * Robolectric tests that open the player for a list of lessons and check each page of its pager.
 * Each test gets a fresh PlayerTestSupport, which starts MainActivity with a created MusicService
 * bound in. The test then opens lessons through it and drives the pages by clicking views, calling
 * the web view's JavaScript interface, or moving the main looper's clock forward with idleFor.
 * Some tests write lyric or transcript files under external storage before opening, to control
 * what the timed page shows. The dictionary dialog that selected text opens is read back as the
 * latest shown dialog.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.ScreenTestSupport;
import com.bririlix.app.englishconversation.activity.data.SongFileStorage;
import com.bririlix.app.englishconversation.activity.data.SongNoteStore;
import com.bririlix.app.englishconversation.activity.data.model.Song;
import com.bririlix.app.englishconversation.appconfig.prefs.SettingsStore;
import com.bririlix.app.englishconversation.media.PlayerState;
import com.webview.selection.WebViewSelector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import static com.bririlix.app.englishconversation.activity.player.PlayerTestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player's three pages: timed lines or transcript, grammar note or vocabulary, and playlist.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerPagesTest {
    /**
     * Text color the timed list gives the line for the current playback time; rows that are not
     * current are checked against white.
     */
    private static final int HIGHLIGHT = Color.parseColor("#F7FE2E");
    /**
     * Rebuilt in setUp before every test, so no test sees another test's activity or service.
     */
    private PlayerTestSupport screen;
    private final Song[] lessons = PlayerTestSupport.lessons();

    @Before
    public void setUp() throws Exception {
        screen = new PlayerTestSupport();
        // A dictionary entry must be set before selected words can open a lookup dialog; several
        // tests read that dialog through lookedUpWord.
        new SettingsStore(screen.activity).setDictTranslate("{\"name\":\"English - English Dictionary\",\"url\":\"https://dict.example/dict/en_en/\"}");
    }

    /**
     * Where the player caches a lesson's timed lyrics, under the same key the song helper uses in
     * its links; the first test checks that this file exists once the lesson is opened.
     */
    private static File lyricFile(String key) {
        return new File(Environment.getExternalStorageDirectory(), "Conversation/" + key + ".txt");
    }

    private static void write(File file, String text) throws IOException {
        // The Conversation folder may not exist yet in a fresh test's storage, and FileWriter
        // fails when the parent directory is missing.
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
    }

    /**
     * Each row's text sits in its transcript TextView, whose current color shows whether that line
     * is the one playing.
     */
    private static TextView line(RecyclerView list, int position) {
        return (TextView) ScreenTestSupport.row(list, position).findViewById(R.id.txt_data_transcript);
    }

    /**
     * Fails the test unless the latest dialog is still showing, then returns what its search field
     * holds, which is the text sent to the dictionary.
     */
    private static String lookedUpWord() {
        Dialog dictionary = ShadowDialog.getLatestDialog();
        assertTrue(dictionary.isShowing());
        return ((EditText) dictionary.findViewById(R.id.edt_dict_search)).getText().toString();
    }

    /**
     * Depth-first search of a view tree for the first ExpandableListView, returning null if there
     * is none; the all-words dialog's list is found this way, by type rather than by id.
     */
    private static ExpandableListView find(View view) {
        if (view instanceof ExpandableListView) return (ExpandableListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ExpandableListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void timedLinesFollowPlaybackAndTheJumpIconSeeks() {
        // Opens the first lesson, greetings, which gets the timed list rather than the web
        // transcript.
        screen.open(lessons, 0);
        TimedLyricsFragment page = screen.player.pagerAdapter.getScrollFragment();
        RecyclerView list = page.transcriptList;
        // The greetings lyrics are expected to give six timed rows.
        assertEquals(6, list.getAdapter().getItemCount());
        assertTrue(lyricFile("greetings").exists());

        // At 7 s into playback, row 2 is the current line and row 3 has not been reached, so only
        // row 2 carries the highlight.
        idleFor(7000);
        assertEquals(HIGHLIGHT, line(list, 2).getCurrentTextColor());
        assertEquals(Color.WHITE, line(list, 3).getCurrentTextColor());

        // The jump icon on row 4 seeks the service; after 100 ms its position, in whole seconds,
        // is 12.
        ScreenTestSupport.row(list, 4).findViewById(R.id.img_jump).performClick();
        idleFor(100);
        assertEquals(12, screen.service.getPosition() / 1000);
    }

    @Test
    public void aCachedLyricFileIsUsedAndOneTooShortFallsBackToTheTranscript() throws Exception {
        // With this four-line file cached for coffee, the page shows the web transcript and hides
        // the timed list, and the loaded data carries the lesson title.
        write(lyricFile("coffee"), "0\tWaiter: Hello.\n3\tMia: Hi.\n6\tWaiter: Coffee?\n9\tMia: Yes.\n");
        screen.open(lessons, 1);
        TimedLyricsFragment page = screen.player.pagerAdapter.getScrollFragment();
        assertTrue(page.webView.isShown());
        assertFalse(page.transcriptList.isShown());
        assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("Ordering coffee"));
    }

    @Test
    public void aLineWithOnlyATimeIsABlankLineAndALineWithoutATimeIsSkipped() throws Exception {
        // Trace: "0\tAnna: Hi." is row 0; "3" has a time but no text and becomes the blank row 1;
        // "6\tBen: Hello." is row 2; "note\tnot timed" has no numeric time and is dropped;
        // "9\tAnna: Bye." is row 3, giving four rows.
        write(lyricFile("greetings"), "0\tAnna: Hi.\n3\n6\tBen: Hello.\nnote\tnot timed\n9\tAnna: Bye.\n");
        screen.open(lessons, 0);
        RecyclerView list = screen.player.pagerAdapter.getScrollFragment().transcriptList;
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("", line(list, 1).getText().toString());
        assertEquals("Anna: Bye.", line(list, 3).getText().toString());

        // At 4 s the latest line to have started is the blank one at 3 s, so the highlight lands
        // on row 1 even though that row shows nothing.
        idleFor(4000);
        assertEquals(HIGHLIGHT, line(list, 1).getCurrentTextColor());
    }

    @Test
    public void aFailedTranscriptOffersReloadWhichShowsItOnceAvailable() throws Exception {
        // A lesson with empty lyric links, so the page must use its HTML transcript; that
        // transcript cannot be loaded when the page opens, so the page shows the error box and a
        // reload button.
        Song song = Song.getSongFromJson("{\"name\":\"Lost\",\"url\":\"https://media.example/lesson/lost\","
                + "\"audio_link\":\"https://media.example/audio/greetings.wav\","
                + "\"html_link\":\"https://media.example/transcript/lost.html\",\"lyric_links\":\"\"}");
        screen.open(new Song[]{song}, 0);
        TimedLyricsFragment page = screen.player.pagerAdapter.getScrollFragment();
        View errorBox = page.getView().findViewById(R.id.errorBox);
        assertTrue(errorBox.isShown());
        assertTrue(page.getView().findViewById(R.id.btnReload).isShown());

        // Writing the HTML to the path SongFileStorage gives for this song lets the reload find
        // it; the click then hides the error box and loads that HTML into the web view.
        write(new File(SongFileStorage.getInstance().getHtmlFilePath(song)), "<p>Found again</p>");
        page.getView().findViewById(R.id.btnReload).performClick();
        assertFalse(errorBox.isShown());
        assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("Found again"));
    }

    @Test
    public void grammarNotePageShowsTheTranscriptAndASelectedWordOpensTheDictionary() {
        screen.open(lessons, 0);
        // The standard lessons have grammar pages, so the second page is a SongInfoFragment
        // showing the transcript.
        SongInfoFragment page = (SongInfoFragment) screen.player.pagerAdapter.getInfoFragment();
        assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("colleague"));

        ((WebViewSelector) shadowOf(page.webView).getJavascriptInterface(WebViewSelector.INTERFACE_NAME)).textSelected(" colleague ");
        // The call above runs on the test thread; the padded selection reaches the dictionary
        // trimmed to colleague once the short idle lets the dialog show.
        idleFor(100);
        assertEquals("colleague", lookedUpWord());
    }

    @Test
    public void aRecreatedPlayerStillHighlightsTimedLinesAndPlaysATappedLesson() {
        screen.open(lessons, 0);
        // Recreating replaces both the activity and the fragment, so both fields are refreshed.
        // The service object is kept, and the new fragment must follow its playback to highlight
        // row 2 at 7 s.
        screen.activity = screen.controller.recreate().get();
        screen.player = (PlaySongFragment) ScreenTestSupport.current(screen.activity);
        idleFor(7000);
        RecyclerView list = screen.player.pagerAdapter.getScrollFragment().transcriptList;
        assertEquals(HIGHLIGHT, line(list, 2).getCurrentTextColor());

        ListView playlist = (ListView) screen.player.pagerAdapter.getPlaylistFragment().getView().findViewById(R.id.listView);
        // Clicking a row built by the playlist adapter plays that lesson; 900 ms is longer than
        // the player's 800 ms poll, so the index is read after that poll has run.
        playlist.getAdapter().getView(2, null, playlist).performClick();
        idleFor(900);
        assertEquals(2, screen.service.getCurrentIndex());
    }

    @Test
    public void vocabularyPageNotesWordsWhichTheAllWordsDialogListsAndRemoves() throws Exception {
        // Without a grammar page, the second page is the vocabulary list, with the lesson's two
        // words, order and receipt, as its groups.
        Song song = PlayerTestSupport.song("coffee", "Ordering coffee", false);
        screen.open(new Song[]{song}, 0);
        SongNoteFragment page = (SongNoteFragment) screen.player.pagerAdapter.getInfoFragment();
        ExpandableListView words = (ExpandableListView) page.getView().findViewById(R.id.listView);
        Button all = (Button) page.getView().findViewById(R.id.btn_add_remove_vocs);
        assertEquals(2, words.getExpandableListAdapter().getGroupCount());

        // With no word noted yet, the all-words button only shows a toast.
        page.getView().findViewById(R.id.btn_all_vocs).performClick();
        assertEquals("You have not add any vocabulary. Please try to add one!", ShadowToast.getTextOfLatestToast());

        // Noting receipt, child 0 of group 1, leaves order unnoted, so the bulk button offers Add
        // all; clicking it notes both words and the button flips to Remove all.
        View receipt = words.getExpandableListAdapter().getChildView(1, 0, true, null, words);
        receipt.findViewById(R.id.imgbtn_add_note).performClick();
        assertEquals("Add all", all.getText().toString());
        all.performClick();
        assertEquals("Remove all", all.getText().toString());

        // The all-words dialog lists both noted words; un-noting order in group 0 removes it from
        // the dialog's list at once, leaving receipt.
        page.getView().findViewById(R.id.btn_all_vocs).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ExpandableListView noted = find(dialog.getWindow().getDecorView());
        ExpandableListAdapter notedAdapter = noted.getExpandableListAdapter();
        assertEquals(2, notedAdapter.getGroupCount());
        notedAdapter.getChildView(0, 0, true, null, noted).findViewById(R.id.imgbtn_add_note).performClick();
        assertEquals(1, notedAdapter.getGroupCount());
        assertEquals("receipt", notedAdapter.getGroup(0));
        dialog.dismiss();

        // After the singletons are reset, the store obtained below must still report order as
        // unnoted and receipt as noted, which shows the changes were saved.
        ScreenTestSupport.resetSingletons();
        SongNoteStore stored = SongNoteStore.getInstance(screen.activity);
        assertFalse(stored.getNote(song).getVocabularies().get(0).isNote);
        assertTrue(stored.getNote(song).getVocabularies().get(1).isNote);

        // The receipt row was built before the dialog steps and still holds its definition label.
        TextView definition = (TextView) receipt.findViewById(R.id.label);
        // Creating the label's custom selection action mode, as a text selection would, opens the
        // dictionary for the label's text, which here is the receipt definition.
        definition.getCustomSelectionActionModeCallback().onCreateActionMode(null, new PopupMenu(screen.activity, definition).getMenu());
        assertEquals("a paper that shows what you paid", lookedUpWord());
    }

    @Test
    public void playlistPageMarksTheCurrentLessonAndPlaysATappedOne() {
        // Opening at index 1 makes coffee the playing lesson, so only its row shows the playing
        // marker.
        screen.open(lessons, 1);
        ListView list = (ListView) screen.player.pagerAdapter.getPlaylistFragment().getView().findViewById(R.id.listView);
        // getView with a null convertView builds a new row on every call, so each check reflects
        // the adapter's current state.
        ListAdapter rows = list.getAdapter();
        assertEquals(View.VISIBLE, rows.getView(1, null, list).findViewById(R.id.txtPlaying).getVisibility());
        assertEquals(View.GONE, rows.getView(0, null, list).findViewById(R.id.txtPlaying).getVisibility());

        // Tapping hotel, row 2, switches the service to index 2 and starts it playing; rows
        // rebuilt afterwards show the marker moved from row 1 to row 2.
        rows.getView(2, null, list).performClick();
        idleFor(900);
        assertEquals(2, screen.service.getCurrentIndex());
        assertEquals(PlayerState.PLAYING, screen.service.getPlayerState());
        assertEquals(View.VISIBLE, rows.getView(2, null, list).findViewById(R.id.txtPlaying).getVisibility());
        assertEquals(View.GONE, rows.getView(1, null, list).findViewById(R.id.txtPlaying).getVisibility());
    }
}
