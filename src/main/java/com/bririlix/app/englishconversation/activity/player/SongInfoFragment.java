/*
 * Transcript page for one song: it shows the song's HTML transcript in a WebView, where selecting
 * a word can open the dictionary. The song arrives as JSON arguments. loadTranscript shows a
 * locally stored copy when one exists; otherwise it fetches the page, shows it with bundled
 * scripts and styles, and stores it. The loaded flag limits refresh to one load per song, and
 * failures switch the view to an error box.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.data.SongFileStorage;
import com.bririlix.app.englishconversation.activity.data.model.Song;
import com.bririlix.app.englishconversation.appconfig.prefs.SettingsStore;
import com.bririlix.app.englishconversation.utils.FileUtils;
import com.bririlix.app.englishconversation.utils.LyricValidator;
import com.webview.selection.WebViewSelector;

public class SongInfoFragment extends SongBaseFragment {
    String tag = SongInfoFragment.class.getSimpleName();
    WebView webView;
    WebViewSelector webViewSelector;
    /**
     * False until refresh has loaded the current song. setSong clears it, so the next refresh
     * loads again.
     */
    private boolean loaded = false;
    private Song song;
    boolean wordSelectEnabled = true;

    private SongFileStorage songFileStorage;
    private View errorBox;
    private TextView errorText;
    private Button reloadButton;

    SettingsStore settings;

    public SongInfoFragment() {
// Required empty public constructor
    }

/**
 * Creates a new instance showing the transcript of the given song.
 */
    public static SongInfoFragment newInstance(String songJson) {
        SongInfoFragment fragment = new SongInfoFragment();
        Bundle args = new Bundle();
        args.putString("ARG_SONG_JSON", songJson);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            String songJson = getArguments().getString("ARG_SONG_JSON");
            // song must be set here, because onCreateView passes it to showSong and loadTranscript
            // reads its link.
            song = Song.getSongFromJson(songJson);
            Log.d(tag, "show song info =" + song.getName());
        }
        songFileStorage = SongFileStorage.getInstance();

        settings = new SettingsStore(getContext());
        wordSelectEnabled = settings.isTouchTranslate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
// Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_song_grammar_note,
                container, false);

        webView = (WebView) rootView.findViewById(R.id.webView);
        webView.setBackgroundColor(Color.TRANSPARENT);
        errorBox = rootView.findViewById(R.id.errorBox);

        errorText = (TextView) rootView.findViewById(R.id.txtError);
        reloadButton = (Button) rootView.findViewById(R.id.btnReload);
        // The reload button calls loadTranscript directly, bypassing the loaded flag.
        reloadButton.setOnClickListener(new ReloadClickListener(this));

        setupWebView();
        showSong(song);

        return rootView;
    }

    /**
     * setSong clears the loaded flag first, so the refresh that follows loads this song even if
     * another was shown before.
     */
    public void showSong(Song song) {
        setSong(song);
        refresh();
    }

    private void setupWebView() {
        webViewSelector = WebViewSelector.attach(getActivity(), webView);
        webViewSelector.setSelectionListener(new WordSelectCallback(this));
        // JavaScript is enabled so the appended selection scripts can run. On API 16 and up, pages
        // loaded from file URLs are also barred from reaching other file or universal origins.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

    }

    @Override
    public void setSong(Song song) {
        this.song = song;
        this.loaded = false;

        Log.d(tag, "updateSongData");

    }

    @Override
    public void refresh() {
        // loaded is set after loadTranscript returns, so it stays true even when loading ended in
        // the error box. After that, only setSong or the reload button load again.
        if (!loaded) {
            loadTranscript();
            loaded = true;
        }
    }

    final void loadTranscript() {
        errorBox.setVisibility(View.INVISIBLE);
        if (!LyricValidator.isEmpty(song.getG_html_link())) {
            webView.stopLoading();
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl("about:blank");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            }
            // use the cached transcript if there is one, otherwise download and cache it
            if (FileUtils.fileExists(songFileStorage.getLocalPath(song.getG_html_link()))) {

                String data = FileUtils.readHtmlFile(songFileStorage.getLocalPath(song.getG_html_link()));
                // Relative links in the page resolve against the bundled asset folder through this
                // base URL.
                webView.loadDataWithBaseURL("file:///android_asset/data", data, "text/html", "utf-8", "");
            } else {
                String content = FileUtils.fetchPage(song.getG_html_link());

                // A null or empty download counts as a network failure and shows the error box
                // with the reload button.
                if (content != null && content.length() != 0) {
                    // The stylesheet and selection scripts are appended after the fetched HTML and
                    // load from the app's assets.
                    webView.loadDataWithBaseURL(
                            "file:///android_asset/data",
                            content + "\n" +
                                    "<link rel=\"stylesheet\" href=\"file:///android_asset/data/css/sample.css\"/>\n" +
                                    "<script src='file:///android_asset/data/jquery-1.8.3.js'></script>\n" +
                                    "<script src='file:///android_asset/data/jpntext.js'></script>\n" +
                                    "<script src='file:///android_asset/data/rangy-core.js'></script>\n" +
                                    "<script src='file:///android_asset/data/rangy-serializer.js'></script>\n" +
                                    "<script src='file:///android_asset/data/android.selection.js'></script>",
                            "text/html",
                            "utf-8",
                            ""
                    );

                    try {
                        // The fetched HTML is stored for the next load. A failed write is only
                        // printed, and the page already handed to the view stays shown.
                        FileUtils.writeFileIfAbsent(content, songFileStorage.getLocalPath(song.getG_html_link()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showError(true);
                }

            }

            // The client is set after loading begins; it applies page-finished styling and reports
            // load errors.
            webView.setWebViewClient(new SongInfoWebViewClient(this));

        } else {
            // No link means there is no transcript at all, so the box shows without the reload
            // button.
            showError(false);
        }
    }

    /**
     * networkError picks the message and whether a retry is offered: true shows the reload button,
     * false hides it.
     */
    void showError(boolean networkError) {
        webView.setVisibility(View.INVISIBLE);
        errorBox.setVisibility(View.VISIBLE);
        if (networkError) {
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
        // Loads on return to the page only if this song has not been loaded yet.
        refresh();
    }

}
