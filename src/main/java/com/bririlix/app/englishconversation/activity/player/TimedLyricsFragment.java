/*
 * Shows the transcript of one song, either as a timed list of lyric lines in a RecyclerView or as
 * an HTML page in a WebView where a selected word opens the dictionary. The song arrives as JSON
 * in the arguments; onCreateView builds the views and calls showSong, and the transcriptLoaded
 * flag keeps onResume from loading the same song again. loadTranscript prefers a lyric file from
 * external storage or the network and falls back to loadWebView when there is none, it is too
 * short or reading fails. loadWebView shows the error box when no page can be had, and both
 * sources are saved to files after a fetch.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.webview.selection.WebViewSelector;
import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.adapter.LyricsAdapter;
import com.bririlix.app.englishconversation.activity.adapter.MyCustomLayoutManager;
import com.bririlix.app.englishconversation.activity.data.SongFileStorage;
import com.bririlix.app.englishconversation.activity.data.model.Lyric;
import com.bririlix.app.englishconversation.activity.data.model.Song;
import com.bririlix.app.englishconversation.appconfig.prefs.SettingsStore;
import com.bririlix.app.englishconversation.utils.AppLog;
import com.bririlix.app.englishconversation.utils.FileUtils;
import com.bririlix.app.englishconversation.utils.LyricValidator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class TimedLyricsFragment extends Fragment {
    private Song song;
    WebView webView;
    RecyclerView transcriptList;
    MyCustomLayoutManager layoutManager;
    private View errorBox;
    private TextView errorText;
    private Button reloadButton;
    private LyricsAdapter lyricAdapter;
    SettingsStore settings;
    private SongFileStorage songCache;
    /**
     * Cleared by setSong and set after loadTranscriptOnce runs, so that method loads each song
     * once; loadTranscript itself reloads every time.
     */
    private boolean transcriptLoaded = false;
    WebViewSelector webViewSelector;
    LyricPositionListener positionListener;
    String logTag = "SongInfoFragment";
    /**
     * Taken from the touch-translate setting in onCreate; LyricsWordSelectListener checks it on
     * every selection and LyricsAdapter receives it when the list is built.
     */
    boolean wordSelectEnabled = true;


    int scrollOffset =0;
    public int currentLine =0;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TimedLyricsFragment.
     */

    public static TimedLyricsFragment newInstance(String songJson) {
        // The song travels as its JSON text under ARG_SONG_JSON; the framework keeps arguments
        // when it recreates the fragment, and onCreate parses the JSON back.
        TimedLyricsFragment fragment = new TimedLyricsFragment();
        Bundle args = new Bundle();
        args.putString("ARG_SONG_JSON", songJson);
        fragment.setArguments(args);
        return fragment;
    }

    public TimedLyricsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            song = Song.getSongFromJson(getArguments().getString("ARG_SONG_JSON"));
            Log.d(logTag, "show song info =" + song.getName());
        }
        songCache = SongFileStorage.getInstance();
        settings = new SettingsStore(getContext());
        wordSelectEnabled = settings.isTouchTranslate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_song_info, container, false);

        webView = (WebView) rootView.findViewById(R.id.webView);
        transcriptList = (RecyclerView) rootView.findViewById(R.id.recycle_transcript);

        layoutManager = new MyCustomLayoutManager(getContext());
        transcriptList.setLayoutManager(layoutManager);


        webView.setBackgroundColor(Color.TRANSPARENT);
        errorBox = rootView.findViewById(R.id.errorBox);
        errorText = (TextView) rootView.findViewById(R.id.txtError);
        reloadButton = (Button) rootView.findViewById(R.id.btnReload);
        // Retrying from the error box runs the full loadTranscript, lyric file first.
        reloadButton.setOnClickListener(new LyricsReloadClickListener(this));

        // The selector is attached before showSong can load a page into the WebView.
        setupWebView();

        // showSong clears the loaded flag, so a recreated view loads its transcript again even for
        // the song shown before.
        showSong(song);

        return rootView;
    }

    public void showSong(Song song) {
        setSong(song);
        loadTranscriptOnce();
    }

    private void setupWebView() {
        //JavaScript bridge
        webViewSelector = WebViewSelector.attach(getActivity(), webView);
        webViewSelector.setSelectionListener(new LyricsWordSelectListener(this));

        // JavaScript has to be on for the scripts that loadWebView appends to fetched pages to
        // run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    public void setSong(Song song) {
        this.song = song;
        transcriptLoaded = false;

        Log.d(logTag, "updateSongData");
    }

    public void loadTranscriptOnce() {
        if (!transcriptLoaded) {
            loadTranscript();
            transcriptLoaded = true;
        }
    }

    /**
     * From the WebView it asks loadTranscript for the timed list, which may still end in the
     * WebView when the lyric file is missing or short; otherwise it switches straight to the
     * WebView. The result is true when the WebView is not visible afterwards, that is when the
     * list shows or showError has hidden the page.
     */
    public boolean toggleTranscript() {

        if (webView.getVisibility() == View.VISIBLE)
            loadTranscript();
        else {
            //show WebView
            transcriptList.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            loadWebView();
        }

        return webView.getVisibility() != View.VISIBLE;
    }

    public void loadTranscript(){
        String lyricLink = song.getLyric_link();
        // A missing or blank link skips straight to the WebView fallback at the end.
        if (lyricLink != null && lyricLink.trim().length()>0) {
            try {
                // Lyric files live in a Conversation folder at the external storage root, named
                // after the link's file name, so a stored file is read instead of fetching again;
                // mkdirs does nothing when the folder exists.
                String sdCardRoot = Environment.getExternalStorageDirectory() + File.separator + "Conversation";
                new File(sdCardRoot).mkdirs();
                String lyricFilePath = sdCardRoot + File.separator + FileUtils.getFileName(lyricLink);
                String[] lines;
                if (FileUtils.fileExists(lyricFilePath)){
                    lines = FileUtils.readFileText(lyricFilePath).split("\n");
                }else
                    lines = FileUtils.fetchHtml(lyricLink).split("\n");
                // Fewer than five lines counts as no timed transcript: a reply of four lines shows
                // the HTML page instead.
                if (LyricValidator.isTooShort(lines, 5)){
                    transcriptList.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    loadWebView();
                    return;
                }
                webView.setVisibility(View.GONE);
                transcriptList.setVisibility(View.VISIBLE);
                showLyrics(lines);
                // Saving comes after the list is shown, and saveLyricsToFile skips a path that
                // already has a file, so lines read from the stored file are not written back.
                saveLyricsToFile(lines, lyricFilePath);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // no usable lyric file: fall back to the html transcript
        transcriptList.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        loadWebView();
    }

    /**
     * Writes each line followed by a newline, and only when nothing is at the path yet.
     */
    private void saveLyricsToFile(String[] lines, String lyricFilePath)
            throws IOException {
        //save lyric file
        if (!FileUtils.fileExists(lyricFilePath)) {
            BufferedWriter writer;
            writer = new BufferedWriter(new FileWriter(lyricFilePath));
            for (String line : lines) {
                writer.append(line + "\n");
            }
            writer.close();
        }
    }

    /**
     * Ignored until showLyrics has built the adapter and while the WebView is the one showing, so
     * it can be called in either mode.
     */
    public void highlightLyric(int position){
        if (lyricAdapter != null && transcriptList != null && transcriptList.getVisibility() == View.VISIBLE)
            lyricAdapter.updateHighlight(position);
    }

    private void showLyrics(String[] lines) {
        errorBox.setVisibility(View.GONE);

        ArrayList<Lyric> records = new ArrayList<>();
        // An exception stops parsing but keeps the lines read so far, and the list is still built
        // from them.
        try {
            for (String line : lines) {
                // Each line is seconds, a tab, then the text: "12\tHello" gives Lyric(12000,
                // "Hello"), while "15" alone, or a line with two tabs such as "15\ta\tb", gives
                // Lyric(15000, "").
                String[] parts = line.split("\t");
                // A line without a whole number of seconds first is skipped, not the end of the list.
                if (!parts[0].trim().matches("\\d+")) continue;
                if (parts.length == 2) {
                    int seconds = Integer.parseInt(parts[0].trim());
                    records.add(new Lyric(seconds * 1000, parts[1]));
                } else{
                    //add empty line
                    int seconds = Integer.parseInt(parts[0].trim());
                    records.add(new Lyric(seconds * 1000, ""));
                }
            }
        } catch (Exception ex) {

        }

        // The adapter takes the word-select flag and the font size from settings, and
        // TranscriptScrollListener is given this fragment once the adapter is set.
        lyricAdapter = new LyricsAdapter(getActivity(), records, wordSelectEnabled, settings.getFontSize());
        transcriptList.setAdapter(lyricAdapter);
        lyricAdapter.setLyricListener(new TranscriptScrollListener(this));
    }

    private void loadWebView() {
        AppLog.debug("Fuck", "reload WebView DKM");
        errorBox.setVisibility(View.INVISIBLE);
        // Without an HTML link there is nothing to load, and showError(false) shows the
        // no-transcript message with no reload button.
        if (!LyricValidator.isEmpty(song.getHtml_link())){
            webView.stopLoading();
            webView.setVisibility(View.VISIBLE);
            // Stopping and loading a blank page first clears the previous page before new content
            // arrives.
            webView.loadUrl("about:blank");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            String html;
            if (FileUtils.fileExists(songCache.getHtmlFilePath(song))){
                html = FileUtils.readHtmlFile(songCache.getHtmlFilePath(song));
                // The base URL lets the page's relative references resolve against the app's data
                // assets.
                webView.loadDataWithBaseURL("file:///android_asset/data", html, "text/html", "utf-8", "");
            }
            else{
                AppLog.debug("Fuck", "load from server: " + song.getHtml_link());
                html = FileUtils.fetchPage(song.getHtml_link());
                if (html != null && html.length() != 0) {
                    // The appended tags pull a stylesheet and scripts from the app's assets into
                    // the fetched page.
                    webView.loadDataWithBaseURL("file:///android_asset/data", html + "\n" +
                            "<link rel=\"stylesheet\" href=\"file:///android_asset/data/css/sample.css\"/>\n" +
                            "<script src='file:///android_asset/data/jquery-1.8.3.js'></script>\n" +
                            "<script src='file:///android_asset/data/jpntext.js'></script>\n" +
                            "<script src='file:///android_asset/data/rangy-core.js'></script>\n" +
                            "<script src='file:///android_asset/data/rangy-serializer.js'></script>\n" +
                            "<script src='file:///android_asset/data/android.selection.js'></script>", "text/html", "utf-8", "");
                    try {
                        // A failed save is only logged; the page already loaded stays shown.
                        FileUtils.writeFileIfAbsent(html, songCache.getHtmlFilePath(song));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    // A null or empty reply counts as a network failure, so the reload button is
                    // offered.
                    showError(true);
                    AppLog.debug("Fuck", "error load html: "+ html);
                }
            }
            webView.setWebViewClient(new TranscriptWebViewClient(this));
        } else {
            showError(false);
        }
    }

    /**
     * network true means a fetch failed and offers reload; false means the song has no page and
     * hides the button. The WebView is made invisible rather than gone, so it keeps its place in
     * the layout.
     */
    void showError(boolean network) {
        webView.setVisibility(View.INVISIBLE);
        errorBox.setVisibility(View.VISIBLE);
        if (network) {
            errorText.setText("Cannot load Transcript! Please check your network connection and try again!");
            reloadButton.setVisibility(View.VISIBLE);
        } else {
            errorText.setText("No transcript available");
            reloadButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After onCreateView has loaded, this does nothing; it loads only when setSong was called
        // with no load following.
        loadTranscriptOnce();
    }

    public void setPositionListener(LyricPositionListener positionListener) {
        this.positionListener = positionListener;
    }
}
