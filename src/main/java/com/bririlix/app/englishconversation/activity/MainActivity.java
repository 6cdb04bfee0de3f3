/*
 * Hosts the app's single content container and switches what fills it. Drawer picks arrive through
 * onPositionSelected, and song picks arrive through onSongSelected. On creation it wires the
 * drawer and the floating dictionary button. It then applies the stored config to ads and updates,
 * starts a background config refresh, listens for connectivity changes and preloads one
 * interstitial. Interstitial preloading uses AdMob when the ads category is 0 and Facebook
 * otherwise. The interstitial is shown just before the player opens, and showAdvertising is
 * metered by AdsManager's counters.
 */
package com.bririlix.app.englishconversation.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.data.model.Song;
import com.bririlix.app.englishconversation.activity.player.PlaySongFragment;
import com.bririlix.app.englishconversation.activity.quiz.QuizFragment;
import com.bririlix.app.englishconversation.appconfig.AppConfigManager;
import com.bririlix.app.englishconversation.appconfig.LoadAppConfigTask;
import com.bririlix.app.englishconversation.appconfig.ads.AdsManager;
import com.bririlix.app.englishconversation.appconfig.alarm.ReminderManager;
import com.bririlix.app.englishconversation.appconfig.model.AppConfigData;
import com.bririlix.app.englishconversation.appconfig.prefs.SettingsStore;
import com.bririlix.app.englishconversation.appconfig.update.UpdateManager;
import com.bririlix.app.englishconversation.utils.AppUtils;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.webview.selection.WebViewSelector;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The main screen: a drawer of categories and tools over one content area, the banner below it
 * and a floating button that opens the dictionary.
 */
public class MainActivity extends AppCompatActivity implements OnSongsChangedListener, OnPositionSelectedListener {
    LinearLayout adsContainer;
    com.facebook.ads.AdView facebookBannerAd;
    AdsManager adsManager;
    int dragOffsetX;
    int dragOffsetY;
    RelativeLayout layoutRoot;
    /**
     * Package-private so ToolbarDrawerToggle can reach it and mark the drawer as learned; it stays
     * null until onCreate has found the fragment.
     */
    NavigationNewDrawerFragment navigationDrawerFragment;
    /**
     * Set by the first top-level back press; while true, the next press falls through to the
     * default back handling.
     */
    boolean backPressedOnce = false;
    private DrawerLayout drawerLayout;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;
    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private NetworkStatusReceiver networkStatusReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adsContainer = (LinearLayout) findViewById(R.id.ads_container);
        layoutRoot = (RelativeLayout) findViewById(R.id.main_root);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationDrawerFragment = (NavigationNewDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // setUp needs the DrawerLayout, so the fragment can only be wired after the layout has
        // been inflated and looked up above.
        navigationDrawerFragment.setUp(R.id.navigation_drawer, drawerLayout);

        // A tap on the floating button opens the dictionary; a drag moves the button.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        GestureDetector gestureDetector = new GestureDetector(this, new SingleTapListener(this));
        // The screen size is read once here; the listener keeps these pixel sizes and will not see
        // later rotations of this activity instance.
        findViewById(R.id.img_cart).setOnTouchListener(new CartTouchListener(this, gestureDetector, metrics.widthPixels, metrics.heightPixels));

        // The saved (or built-in) config drives ads and the update offer; a fresh one is fetched
        // in the background and reschedules the reminder.
        AppConfigData config = AppConfigManager.getInstance(getApplicationContext()).getConfig();
        adsManager = AdsManager.getInstance(this);
        // Ads settings must be applied before the interstitial choice below, because
        // getAdsCategory and shouldLoadInterstitialAd read them.
        adsManager.setAdsSetting(config.getAdsSetting());
        UpdateManager updateManager = UpdateManager.getInstance(this);
        updateManager.setUpdateSetting(config.getUpdateSetting());
        updateManager.checkAndShowUpdateDialog(this);
        LoadAppConfigTask loadAppConfigTask = new LoadAppConfigTask();
        loadAppConfigTask.setContext(getApplicationContext());
        loadAppConfigTask.setListener(new ConfigChangeListener(this));
        // The config above is whatever is stored now; the fresh result only reaches
        // ConfigChangeListener later, so this launch's ads and update dialog use the older values.
        loadAppConfigTask.execute();

        networkStatusReceiver = new NetworkStatusReceiver(this);
        registerReceiver(networkStatusReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Only one interstitial network is preloaded per launch: AdMob for category 0, and
        // Facebook for any other value.
        if (adsManager.getAdsCategory() == 0) {
            loadInterstitialAd();
        } else {
            loadFacebookInterstitialAd();
        }
        new Handler().post(new StartupRunnable(this));

        // On recreation the FragmentManager restores the container's fragment itself, so selecting
        // the start category again would replace the restored screen.
        if (savedInstanceState == null) {
            // Id 10 opens the matching category screen as the start page, and the song from a
            // notification intent then opens on top of it.
            onPositionSelected(10);
            openSongFromIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A later intent sent to the running activity may also carry a playlist, so it gets the
        // same handling as the launch intent.
        openSongFromIntent(intent);
    }

    /**
     * The player's notification carries the playlist as JSON and the index of its song.
     */
    private void openSongFromIntent(Intent intent) {
        // When the key is missing nothing opens. When the JSON cannot be parsed into songs, the
        // null array also leaves the screen unchanged.
        String songsJson = intent.getStringExtra("NOT_INTENT_LISTSONG");
        if (songsJson != null) {
            Song[] songs = Song.getListSongFromJson(songsJson);
            if (songs != null) {
                // The index defaults to 0, and it must lie inside the parsed array because
                // onSongSelected indexes it directly.
                onSongSelected(songs, intent.getIntExtra("NOT_INTENT_INDEX", 0));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppUtils.onStoragePermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so that the receiver is released while the activity is still
        // valid; this pairs with the registration in onCreate.
        unregisterReceiver(networkStatusReceiver);
        super.onDestroy();
    }

    /**
     * Lets a fragment's toolbar drive the drawer.
     */
    public void setupDrawerToggle(Toolbar toolbar) {
        ToolbarDrawerToggle drawerToggle = new ToolbarDrawerToggle(this, this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // DrawerLayout keeps one listener, so this replaces the DrawerToggle that the drawer
        // fragment set in setUp.
        drawerLayout.setDrawerListener(drawerToggle);
        // syncState makes the toolbar icon match whether the drawer is open at the moment this is
        // called.
        drawerToggle.syncState();
    }

    @Override
    public void onPositionSelected(int position) {
        // Ids 1, 10 and 9999 set only a title, and the category screen is built below. The other
        // known ids build their fragment directly. Any unmatched id leaves both values null, so
        // the screen does not change.
        Fragment fragment = null;
        String categoryTitle = null;
        switch (position) {
            case 1:
                categoryTitle = getString(R.string.nav_category_one);
                break;
            case 10:
                categoryTitle = getString(R.string.nav_category_ten);
                break;
            case 9999:
                categoryTitle = getString(R.string.nav_category_all);
                break;
            case 9991:
                fragment = PlaylistFragment.newInstance(0);
                break;
            case 9994:
                fragment = PlaylistFragment.newInstance(1);
                break;
            case 9997:
                fragment = SettingsFragment.newInstance();
                break;
            case 9998:
                fragment = QuizFragment.newInstance();
                break;
        }
        if (categoryTitle != null) {
            // The category id is the drawer id, but "All" (9999) is category 0; its year tabs come
            // from the year setting.
            fragment = SubCategoryFragment.newInstance(position == 9999 ? 0 : position, categoryTitle);
            AnalyticsEvents.sendCategoryEvent(((MyApp) getApplication()).getTracker(), categoryTitle);
        }
        if (fragment != null) {
            // No back stack entry is added, so the back button does not return to the previous
            // drawer screen; only the player is stacked.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    @Override
    public void onYearsChanged(List<Integer> years) {
        // Year changes are only logged here; the screen is not updated.
        Log.d("MainActivity", "ids: " + years);
    }

    /**
     * Opens the player over the current screen; back returns to it.
     */
    @Override
    public void onSongSelected(Song[] songs, int position) {
        // Position must be a valid index into songs, or both the analytics call and the fragment
        // creation fail.
        AnalyticsEvents.sendPlaySongEvent(((MyApp) getApplication()).getTracker(), songs[position].getName(), songs[position].getUrl());
        // The ad is shown before the player transaction, so the player is already in place when
        // the ad closes.
        showInterstitialAd();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, PlaySongFragment.newInstance(songs, position))
                .addToBackStack(null)
                .commit();
    }

    /**
     * Called from outside this class, for example by the ad or network callbacks; each call adds a
     * fresh AdView to adsContainer without removing an earlier one.
     */
    void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(adsManager.getBannerId());
        adView.setAdListener(new AdListener(this));
        adsContainer.addView(adView);
        adView.loadAd();
    }

    void loadFacebookBannerAd() {
        facebookBannerAd = new com.facebook.ads.AdView(this, adsManager.getBannerIdFb());
        facebookBannerAd.setAdListener(new FacebookAdListener(this));
        adsContainer.addView(facebookBannerAd);
        facebookBannerAd.loadAd();
    }

    /**
     * Loads an AdMob interstitial when AdsManager's delay and daily cap allow one.
     */
    void loadInterstitialAd() {
        // When AdsManager declines, interstitialAd keeps its previous value, which may be null,
        // and showInterstitialAd then shows nothing.
        if (adsManager.shouldLoadInterstitialAd()) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(adsManager.getIntersId());
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener());
            interstitialAd.loadAd();
        }
    }

    /**
     * A failed Facebook interstitial falls back to AdMob's through FacebookInterstitialListener.
     */
    private void loadFacebookInterstitialAd() {
        // It is guarded by the same AdsManager check as the AdMob load, so the two networks share
        // one delay and daily cap.
        if (adsManager.shouldLoadInterstitialAd()) {
            facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, adsManager.getIntersIdFb());
            facebookInterstitialAd.setAdListener(new FacebookInterstitialListener(this));
            facebookInterstitialAd.loadAd();
        }
    }

    /**
     * AdMob wins when both ads are loaded. Each successful show calls onInterstitialAdShowed
     * exactly once, so the shared cap counts one show.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            adsManager.onInterstitialAdShowed();
        } else if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()) {
            facebookInterstitialAd.show();
            adsManager.onInterstitialAdShowed();
        }
    }

    /**
     * Restarts the reminder countdown with the current config's ReminderSetting.
     */
    void scheduleReminder() {
        ReminderManager reminderManager = ReminderManager.getInstance(this);
        // The config is read at call time, so the countdown picks up a refreshed config if one has
        // been saved since onCreate.
        reminderManager.setReminderSetting(AppConfigManager.getInstance(getApplicationContext()).getConfig().getReminderSetting());
        reminderManager.setAlarmOnAppOpen();
    }

    /**
     * Push messages need Google Play services on the device.
     */
    boolean checkPlayServices() {
        // This only checks that the package is installed; it does not check its version or whether
        // it is enabled.
        return AppUtils.isPackageInstalled("com.google.android.gms", this);
    }

    /**
     * Opens the dictionary of SettingsStore's chosen entry over the screen, looking up word unless
     * it is null.
     */
    public void showDictionary(String word) {
        String baseUrl = "";
        try {
            // If the stored dictionary entry is not JSON with a "url" string, the error is printed
            // and baseUrl stays empty.
            baseUrl = new JSONObject(new SettingsStore(this).getDictTranslate()).getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_dictionary);
        EditText searchInput = (EditText) dialog.findViewById(R.id.edt_dict_search);
        View searchButton = dialog.findViewById(R.id.btn_dict_search);
        WebView webView = (WebView) dialog.findViewById(R.id.web_dict);
        webView.getSettings().setJavaScriptEnabled(true);
        // The same baseUrl, input field and WebView are shared by the page client, the text
        // selection callback, the button and the keyboard action.
        webView.setWebViewClient(new UrlLoadingWebViewClient(this, webView, baseUrl, searchInput));
        WebViewSelector.attach(this, webView).setSelectionListener(new WordSelectCallback(this, baseUrl, webView, searchInput));
        searchButton.setOnClickListener(new SearchClickListener(this, searchInput, baseUrl, webView));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this, searchInput, baseUrl, webView));
        dialog.show();
        // The word is searched only after show, so the dialog's views are already on screen when
        // the search runs. A null word just opens the empty dictionary.
        if (word != null) {
            searchInput.setText(word);
            // performClick runs the same SearchClickListener that a user tap would run, so both
            // paths search in the same way.
            searchButton.performClick();
        }
    }

    void showFeedbackDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.feedback_title)
                .setMessage(R.string.feedback_message)
                .setPositiveButton(android.R.string.ok, new DialogOkListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .create().show();
    }

    void sendFeedbackEmail() {
        // The mailto URI holds only the address from resources; the subject travels as the
        // standard EXTRA_SUBJECT extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject));
        startActivity(intent);
    }

    /**
     * A quiz on screen handles back itself. A screen pushed on the back stack (the player) closes
     * at once. At the top level the first press only warns; a second one within two seconds exits.
     */
    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
        // The quiz receives the activity so it can finish through callSuperOnBackPressed, which
        // skips this override.
        if (current instanceof QuizFragment) {
            ((QuizFragment) current).onBackPressed(this);
        } else if (backPressedOnce || getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            backPressedOnce = true;
            Toast.makeText(this, R.string.press_back_again, Toast.LENGTH_SHORT).show();
            // A press within the delay finds backPressedOnce still true and takes the default back
            // path above.
            new Handler().postDelayed(new ResetFlagRunnable(this), 2000);
        }
    }

    /**
     * Public so a fragment can run the default back handling without re-entering the quiz and
     * double-press checks of onBackPressed.
     */
    public void callSuperOnBackPressed() {
        super.onBackPressed();
    }
}
