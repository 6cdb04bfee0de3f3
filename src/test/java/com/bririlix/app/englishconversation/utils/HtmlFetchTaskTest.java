package com.bririlix.app.englishconversation.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The page fetch behind FileUtils, which the transcripts and the dictionary read through. */
@RunWith(RobolectricTestRunner.class)
public class HtmlFetchTaskTest {

    @Test
    public void pagesComeWholeAndFailuresComeEmpty() {
        StandInServer.start();
        String lyric = FileUtils.fetchHtml("https://media.example/lyric/weekend.txt");
        assertTrue(lyric.endsWith("\n"));
        assertTrue(lyric.split("\n").length > 1);
        String page = FileUtils.fetchHtmlWithStyles("https://media.example/transcript/weekend.html");
        assertTrue(page.contains("<link rel=\"stylesheet\" href=\"file:///android_asset/data/css/sample.css\"/>"));

        // A page the server does not have, and a host nobody answers, both give "" and no styles.
        assertEquals("", FileUtils.fetchHtmlWithStyles("https://media.example/transcript/none.html"));
        assertEquals("", FileUtils.fetchPage("https://127.0.0.1:1/"));
    }
}
