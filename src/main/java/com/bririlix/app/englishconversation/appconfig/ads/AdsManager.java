/*
 * Decides whether an interstitial ad may be loaded by combining an enable flag, a minimum delay
 * since the last shown ad and a daily cap, keeping the last show time and today's count in private
 * SharedPreferences. A single shared instance holds the settings passed to setAdsSetting and the
 * context of the latest getInstance call. shouldLoadInterstitialAd only reads that stored state,
 * and onInterstitialAdShowed advances it, so the caller must report each shown ad or the delay and
 * cap never take effect. It also picks the ad category, hands out unit ids from the settings and
 * creates the home ads manager on first use.
 */
package com.bririlix.app.englishconversation.appconfig.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.bririlix.app.englishconversation.appconfig.model.AdsSetting;

import java.util.Calendar;

/**
 * Class manage Ads behavior: when should load ads, and keep track: shown count.
 */

public class AdsManager {
    private static final String TAG = AdsManager.class.getSimpleName();

    /**
     * One preferences file holds both the last show time and the daily count; renaming it starts
     * every user from a clean state.
     */
    private final String prefsName = "AdsManager_PREFSNAME";

    private static AdsManager instance;

    Context context;
    /**
     * Null until setAdsSetting is called; shouldLoadInterstitialAd and getAdsCategory tolerate
     * that, but the id getters and getHomeAdsManager read it directly, so it must be set first.
     */
    AdsSetting adsSetting;

    HomeAdsManager homeAdsManager;

    private AdsManager(Context context) {
        this.context = context;
    }

    public void setAdsSetting(AdsSetting adsSetting) {
        this.adsSetting = adsSetting;
    }

    public HomeAdsManager getHomeAdsManager() {
        // Built once from the home settings present at the first call; a later setAdsSetting does
        // not reach the cached manager through this method.
        if (homeAdsManager == null)
            homeAdsManager = HomeAdsManager.getInstance(context, adsSetting.homeAds);
        return homeAdsManager;
    }

    /**
     * Check if it can load Interstitial ad, base on its rule of delay seconds, and times limit
     * per day.
     */
    public boolean shouldLoadInterstitialAd() {
        boolean result = false;
        if (adsSetting != null && adsSetting.isEnable != 0) {
            long lastOpenAdsOld = getLastOpenAdsMillis();
            long deltaTime = System.currentTimeMillis() - lastOpenAdsOld;
            Log.d(TAG, "checkToLoadInterstitialAd: " + lastOpenAdsOld + "__" + deltaTime + "__" + adsSetting.dsecond);
            // A stored time of 0 means no ad has been shown yet, so the delay is skipped; for
            // example, with dsecond 60 an ad shown 45 s ago gives 45000 <= 60000 and blocks, while
            // 90 s ago passes if today's count is still below timeperday.
            if ((lastOpenAdsOld == 0 || deltaTime > adsSetting.dsecond * 1000L) && getShownAdsToday() < adsSetting.timeperday) {
                result = true;
                Log.d(TAG, "checkToLoadInterstitialAd: true");
            } else {
                Log.d(TAG, "checkToLoadInterstitialAd: false");
            }
        } else {
            Log.d(TAG, "checkToLoadInterstitialAd: AdsSetting is null or disabled.");
        }

        return result;
    }

    /**
     * @return Category: 0: Admod. 1: FB
     */
    public int getAdsCategory() {
        int result = 0;

        if (Build.VERSION.SDK_INT > 10) {
            // API level 10 and below always use the default category.
            if (adsSetting != null && adsSetting.adsCat != null) {
                // Only the exact lowercase value "fb" gives 1; any other text, a null category or
                // null settings gives 0.
                if (adsSetting.adsCat.equals("fb")) {
                    Log.d(TAG, "Ads CAT FB");
                    result = 1;
                } else {
                    Log.d(TAG, "Ads CAT ADMOB");
                    result = 0;
                }
            }
        }

        return result;
    }

    /**
     * @return Timeline in Mili second  when last time show Ads.
     */
    private long getLastOpenAdsMillis() {
        final SharedPreferences prefs = getPrefs(context);
        // Default 0 is the "never shown" marker that the other methods test for.
        return prefs.getLong("PROPERTY_LASTOPENADS", 0);
    }

    /**
     * @return Number of Ads today.
     */
    private int getShownAdsToday() {
        // Has a side effect: on first use or a new day it writes 0 back, so the stored count never
        // carries over from an earlier day.
        int result = 0;

        long oldTimeInMillis = getLastOpenAdsMillis();

        if (oldTimeInMillis == 0) {
            Log.d(TAG, "getNtimeToday: Haven't show ads yet. => reset NTime and return 0");
            saveShownAdsToday(0);
        } else {
            Calendar calNow = Calendar.getInstance();
            calNow.setTimeInMillis(System.currentTimeMillis());

            Calendar calLastOpen = Calendar.getInstance();
            calLastOpen.setTimeInMillis(oldTimeInMillis);

            if (isSameDay(calNow, calLastOpen)) {
                final SharedPreferences prefs = getPrefs(context);
                result = prefs.getInt("PROPERTY_NSHOWADS", 0);
                Log.d(TAG, "getNtimeToday: " + result);
            } else {
                Log.d(TAG, "getNtimeToday: Not a same day.");
                saveShownAdsToday(0); // reset
                result = 0;
            }
        }

        return result;
    }

    private boolean isSameDay(Calendar c1, Calendar c2) {
        // Compares calendar fields in the device's time zone, so 23:59 and 00:01 the next day are
        // different days although only minutes apart.
        if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)) {
            return true;
        }
        return false;
    }

    private void saveShownAdsToday(int count) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt("PROPERTY_NSHOWADS", count);
        // commit writes synchronously, so the value is stored before the next read in the same
        // call chain.
        editor.commit();
        Log.d(TAG, "saveNtimeOpen: " + count);
    }

    private void saveLastOpenAdsMillis(long time) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong("PROPERTY_LASTOPENADS", time);
        editor.commit();
        Log.d(TAG, "setLastTimeOpenMillis: " + time);
    }

    /**
     * Always stores the current time as the last show; the count becomes 1 on the first ever show
     * or a new day, otherwise the stored count plus one, e.g. 2 earlier today becomes 3.
     */
    public void onInterstitialAdShowed() {
        long oldTimeInMillis = getLastOpenAdsMillis();
        if (oldTimeInMillis == 0) {

            Log.d(TAG, "onShowedInterstitialAd: Haven't show ads yet.");
            saveLastOpenAdsMillis(System.currentTimeMillis());
            saveShownAdsToday(1); // reset to 1

        } else {
            Calendar calNow = Calendar.getInstance();
            calNow.setTimeInMillis(System.currentTimeMillis());

            Calendar calLastOpen = Calendar.getInstance();
            calLastOpen.setTimeInMillis(oldTimeInMillis);

            if (isSameDay(calNow, calLastOpen)) {
                final SharedPreferences prefs = getPrefs(context);
                // Reads the raw stored count rather than getShownAdsToday, which is sound here
                // because the same day was just confirmed.
                int nTime = prefs.getInt("PROPERTY_NSHOWADS", 0);
                nTime++;
                saveLastOpenAdsMillis(System.currentTimeMillis());
                saveShownAdsToday(nTime);
                Log.d(TAG, "increase ++NtimeToday: " + nTime);
            } else {
                Log.d(TAG, "getNtimeToday: Not a same day.");
                saveLastOpenAdsMillis(System.currentTimeMillis());
                saveShownAdsToday(1); // reset to 1

            }
        }
    }

    public String getBannerId() {
        return adsSetting.bannerId;
    }

    public String getIntersId() {
        return adsSetting.intersId;
    }

    public String getBannerIdFb() {
        return adsSetting.bannerIdFb;
    }

    public String getIntersIdFb() {
        return adsSetting.intersIdFb;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Later calls keep the existing instance and its settings but replace the context with the
     * caller's.
     */
    public static AdsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdsManager(context);
        } else {
            instance.setContext(context);
        }
        return instance;
    }

    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
}
