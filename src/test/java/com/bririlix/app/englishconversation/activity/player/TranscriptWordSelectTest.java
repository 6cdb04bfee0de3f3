/*
 * Checks that selecting text in the timed-lyrics page's web transcript opens the dictionary, and
 * that it does not when touch translation is off. Each test places a TimedLyricsFragment, for a
 * lesson with no lyric links, into MainActivity's container. It then calls the page's
 * TextSelection interface from a separate thread, as page script would, waits for that thread, and
 * idles the main looper before reading the latest dialog.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.MainActivity;
import com.bririlix.app.englishconversation.appconfig.prefs.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TranscriptWordSelectTest {
    /**
     * No audio link and empty lyric links, so the fragment shows the HTML transcript in its web
     * view.
     */
    private static final String SONG = "{\"name\":\"Greetings at work\",\"url\":\"https://media.example/lesson/greetings-at-work\","
            + "\"html_link\":\"https://media.example/transcript/greetings.html\",\"lyric_links\":\"\"}";

    private MainActivity activity;

    @Before
    public void setUp() {
        StandInServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Chooses the dictionary the lookup dialog uses; the entry shown in web_dict is checked
        // below.
        new SettingsStore(activity).setDictTranslate("{\"name\":\"English - English Dictionary\",\"url\":\"https://dict.example/dict/en_en/\"}");
    }

    /** Calls the page's JavaScript interface the way android.selection.js does, from another thread. */
    private static void selectInPage(WebView webView, final String word) throws Exception {
        // Found by the name the page's script uses; calling textSelected by reflection means the
        // test does not depend on the bridge's class.
        final Object bridge = shadowOf(webView).getJavascriptInterface("TextSelection");
        assertNotNull("the transcript page has no selection interface", bridge);
        final Method textSelected = bridge.getClass().getMethod("textSelected", String.class);
        // A one-slot array lets the worker thread hand back an exception, because an inner class
        // can only capture effectively final locals.
        final Exception[] failure = new Exception[1];
        Thread jsThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    textSelected.invoke(bridge, word);
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        jsThread.start();
        // join makes the call finish before any checks run; an exception the bridge threw is
        // rethrown on the test thread.
        jsThread.join();
        if (failure[0] != null) throw failure[0];
        // Work that the bridge posted to the main thread runs only when the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wordSelectedInTranscriptOpensDictionaryEntry() throws Exception {
        TimedLyricsFragment transcript = TimedLyricsFragment.newInstance(SONG);
        // commitNow creates the fragment's view immediately, so its web view already has the
        // transcript loaded.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, transcript).commitNow();
        String page = shadowOf(transcript.webView).getLastLoadDataWithBaseURL().data;
        // The page must contain the word and load the selection script that calls the bridge.
        assertTrue(page, page.contains("colleague") && page.contains("android.selection.js"));

        // The spaces around the word check that the lookup trims it.
        selectInPage(transcript.webView, " colleague ");

        Dialog dictionary = ShadowDialog.getLatestDialog();
        assertNotNull(dictionary);
        assertTrue(dictionary.isShowing());
        assertEquals("colleague", ((EditText) dictionary.findViewById(R.id.edt_dict_search)).getText().toString());
        // The dictionary's web view must show the entry for the word.
        String entry = shadowOf((WebView) dictionary.findViewById(R.id.web_dict)).getLastLoadDataWithBaseURL().data;
        assertTrue(entry, entry.contains("a person you work with"));
    }

    @Test
    public void selectionIsIgnoredWithTouchTranslateOff() throws Exception {
        // Switched off before the fragment is created.
        new SettingsStore(activity).setTouchTranslate(false);
        TimedLyricsFragment transcript = TimedLyricsFragment.newInstance(SONG);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, transcript).commitNow();

        selectInPage(transcript.webView, "colleague");

        Dialog shown = ShadowDialog.getLatestDialog();
        // Passes if no dialog was shown at all, or if the latest dialog lacks the dictionary's
        // search field.
        assertTrue(shown == null || shown.findViewById(R.id.edt_dict_search) == null);
    }
}
