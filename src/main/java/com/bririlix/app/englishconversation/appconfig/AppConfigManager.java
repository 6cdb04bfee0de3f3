/*
 * Keeps one shared copy of the app's remote configuration: ad, message, recommended app, reminder,
 * update, year and dictionary settings. On creation it loads the last saved JSON from
 * SharedPreferences, or a built-in default. fetchRemoteConfig downloads fresh JSON over HTTP. It
 * writes the year and dictionary lists to AppSettings and SettingsStore, and replaces the
 * in-memory config. That result stays in memory only until saveConfig stores it, so the expected
 * order is fetch, then save, as LoadAppConfigTask does. getConfig returns whatever was loaded or
 * fetched last.
 */
package com.bririlix.app.englishconversation.appconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bririlix.app.englishconversation.activity.data.AppSettings;
import com.bririlix.app.englishconversation.appconfig.model.AppConfigData;
import com.bririlix.app.englishconversation.appconfig.prefs.SettingsStore;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfigManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AppConfigManager instance;
    private final String prefsName = "APPCONFIG_PREFSNAME";

    /**
     * Set by the constructor through loadSavedConfig. It can be null only if that parse fails, and
     * a failed fetch leaves it unchanged.
     */
    AppConfigData config;
    private Context context;

    private AppConfigManager(Context context){
        this.context = context;
        loadSavedConfig();
    }

    /**
     * Only the context passed on the first call is stored. Contexts passed later are ignored.
     */
    public static AppConfigManager getInstance(Context context){
        if(instance==null){
            instance = new AppConfigManager(context);
        }
        return  instance;
    }

    /**
     * Performs blocking network I/O on the calling thread, so it must run off the Android main
     * thread, as LoadAppConfigTask does. It returns false on a non-200 response, an I/O error or
     * unparsable config. It returns true only when AppConfigData accepts the body.
     */
    public boolean fetchRemoteConfig(){
        StringBuilder sb = new StringBuilder();
        try {
            URL url = new URL("https://config.example/transcript/acfg_env.txt");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            //Set method and header of the request
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "application/json");

            //Execute the request
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {  //response code 200
                BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream())));
                String line = null;
                while ((line = br.readLine()) != null) {
                    // The added newlines keep the lines apart and do not affect JSON parsing.
                    sb.append(line).append("\n");
                }
                br.close();
            }else{
                conn.disconnect();
                return false;
            }
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // These two settings go straight to their own stores instead of living only in config.
        // They are not written on the default load path.
        try {
            JSONObject jsonObject = new JSONObject(sb.toString());

            // getJSONArray throws if year_setting is missing, which also skips list_dict below.
            // The exception is only printed, so the method still goes on to parse the full config.
            AppSettings.getInstance().setYearSetting(context, jsonObject.getJSONArray("year_setting").toString());
            // list_dict is optional. Without it the dictionary list in SettingsStore keeps its
            // previous value.
            if(jsonObject.has("list_dict")) {
                new SettingsStore(context).setDictList(jsonObject.getJSONArray("list_dict").toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The same body is parsed a second time into the typed model. A null result keeps the old
        // config and reports failure, even though year_setting may already have been stored.
        AppConfigData appConfigData = AppConfigData.getAppConfigDataFromJson(sb.toString());
        if(appConfigData!=null){
            this.config = appConfigData;
            return true;
        }else{
            return false;
        }
    }

    /**
     * Stores the current config under the key json2, which loadSavedConfig reads back. Returns
     * false only when there is no config to save.
     */
    public boolean saveConfig(){
        if(config == null) return false;
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("json2", config.toJsonString());
        // commit writes synchronously, so the data is on disk before the method returns.
        editor.commit();
        Log.d("AppConfigManager", "saved:"+config.toJsonString());
        return true;
    }

    public boolean loadSavedConfig(){
        Log.d("AppConfigManager", "loadSavedAppSetting");
        SharedPreferences preferences = getPreferences(context);
        // A missing key yields an empty string, which leads to the built-in default below.
        String json = preferences.getString("json2","");
        if(json.length()==0) {
            Log.d("AppConfigManager", "Json setting not found. Parse default Json data.");
            // The built-in default JSON has the same shape as the remote config, so the app has
            // usable settings before the first successful fetch. It is not written to preferences
            // here.
            json = "{\n  \"ads_setting\": {\n    \"dsecond\": 5,\n    \"isEnable\": 0,\n    \"timeperday\": 5,\n    \"bannerId\": \"ADMOB_BANNER_ID\",\n    \"intersId\": \"ADMOB_INTERSTITIAL_ID\",\n    \"bannerIdFb\": \"FB_BANNER_PLACEMENT_ID\",\n    \"intersIdFb\": \"FB_INTERSTITIAL_PLACEMENT_ID\",\n    \"adsCat\": \"admob\"\n  },\n  \"msg_box\": [\n    {\n      \"title\": \"New English App\",\n      \"des\": \"Radio FM Online: Learn English from BBC radio.\",\n      \"time\": \"0\",\n      \"link\": \"https://play.google.com/store/apps/details?id=com.example.app.radiofm\",\n      \"id\": 1,\n      \"action\": 1\n    },\n    {\n      \"title\": \"New English App\",\n      \"des\": \"Radio FM Online: Learn English from BBC radio.\",\n      \"time\": \"0\",\n      \"link\": \"https://play.google.com/store/apps/details?id=com.example.app.radiofm\",\n      \"id\": 2,\n      \"action\": 1\n    }\n  ],\n  \"rcm_app\": [\n    {\n      \"des\": \"Listening English from VOA Learning English Program\",\n      \"icon_link\": \"https://icons.example/voalearningenglish.png\",\n      \"name\": \"VOA LEARNING ENGLISH\",\n      \"pid\": \"com.example.app.voalearningenglish\",\n      \"playStore_link\": \"https://play.google.com/store/apps/details?id=com.example.app.voalearningenglish\"\n    },\n    {\n      \"des\": \"Practice Speaking English with 100 lessons, 2500 common vocabulary and phrases\",\n      \"icon_link\": \"https://icons.example/englishspeakvocal.png\",\n      \"name\": \"ENGLISH SPEAK AND VOCABULARY\",\n      \"pid\": \"com.example.app.englishspeakvocal\",\n      \"playStore_link\": \"https://play.google.com/store/apps/details?id=com.example.app.englishspeakvocal\"\n    },\n    {\n      \"des\": \"Learn English by listening and reading over 10,000 audio books for free\",\n      \"icon_link\": \"https://icons.example/audio_book_librivox.png\",\n      \"name\": \"LEARNING ENGLISH BY AUDIO BOOK\",\n      \"pid\": \"com.example.app.audio_book_librivox\",\n      \"playStore_link\": \"https://play.google.com/store/apps/details?id=com.example.app.audio_book_librivox\"\n    }\n  ],\n  \"reminder_setting\": {\n    \"isEnable\": 1,\n    \"maxTimes\": 5,\n    \"pRemindSeconds\": 345600\n  },\n  \"update_setting\": {\n    \"switchApp_isEnable\": 0,\n    \"switchApp_isForce\": 1,\n    \"switchApp_title\": \"Update\",\n    \"switchApp_msg\": \"Check out new store app version.\",\n    \"switchApp_link\": \"https://play.google.com/store/apps/details?id=com.example.app.radiofm\",\n    \"switchApp_package\": \"com.example.app.radiofm\",\n    \"update_isEnable\": 1,\n    \"update_isForce\": 0,\n    \"update_title\": \"New Update avaiable\",\n    \"update_msg\": \"\",\n    \"update_version\": 1\n  },\n  \"year_setting\":[\n  \t{\"id\":0,\"year\":\"2016,2015,2014,2013,2012,2011,2010,2009,2008\"},\n  \t{\"id\":1,\"year\":\"2015\"},\n  \t{\"id\":2,\"year\":\"2015\"},\n  \t{\"id\":3,\"year\":\"2015,2014\"},\n  \t{\"id\":4,\"year\":\"2016,2015,2014\"},\n  \t{\"id\":5,\"year\":\"2016,2015,2014\"},\n  \t{\"id\":6,\"year\":\"2016,2015\"},\n  \t{\"id\":7,\"year\":\"2016,2015\"},\n    {\"id\":10,\"year\":\"2015,2014\"}\n  ],\n  \"list_dict\":[\n  \t{\"name\":\"Don't use dictionary\",\"url\":\"\"},\n    {\"name\":\"English - Arabic Dictionary\",\"url\":\"http://203.0.113.10:5000/dict/en_ar/\"},\n    {\"name\":\"English - Chinese Dictionary\",\"url\":\"http://203.0.113.10:5000/dict/en_cn/\"},\n    {\"name\":\"English - Dutch dictionary\",\"url\":\"http://203.0.113.10:5000/dict/en_du/\"},\n  \t{\"name\":\"English - English Dictionary\",\"url\":\"http://203.0.113.10:5000/dict/en_en/\"},\n    {\"name\":\"English - French Dictionary\",\"url\":\"http://203.0.113.10:5000/dict/en_fr/\"},\n  \t{\"name\":\"English - German Dictionary\",\"url\":\"http://203.0.113.10:5000/dict/en_de/\"},\n    {\"name\":\"English - Hindi Dictionary\",\"url\":\"http://203.0.113.10:5000/dict/en_hi/\"},\n    {\"name\":\"English - Indonesian Dictionary\",\"url\":\"http://203.0.113.10:5000/dict/en_id/\"},\n  \t{\"name\":\"English - Italian Dictionary\",\"url\":\"http://203.0.113.10:5000/dict/en_it/\"},\n  \t{\"name\":\"English - Japanese Dictionary\",\"url\":\"http://203.0.113.10:5000/dict/en_jp/\"},\n  \t{\"name\":\"English - Korean Dictionary\",\"url\":\"http://203.0.113.10:5000/dict/en_kr/\"},\n    {\"name\":\"English - Polish Dictionary\",\"url\":\"http://203.0.113.10:5000/dict/en_pl/\"},\n  \t{\"name\":\"English - Portuguese Dictionary\",\"url\":\"http://203.0.113.10:5000/dict/en_pt/\"},\n    {\"name\":\"English - Russian Dictionary\",\"url\":\"http://203.0.113.10:5000/dict/en_ru/\"},\n    {\"name\":\"English - Spanish Dictionary\",\"url\":\"http://203.0.113.10:5000/dict/en_es/\"},\n  \t{\"name\":\"English - Thai Dictionary\",\"url\":\"http://203.0.113.10:5000/dict/en_th/\"},\n    {\"name\":\"English - Turkish Dictionary\",\"url\":\"http://203.0.113.10:5000/dict/en_tr/\"},\n    {\"name\":\"English - Vietnamese Dictionary\",\"url\":\"http://203.0.113.10:5000/dict/en_vi/\"}\n  ]\n}";
        }

        config = AppConfigData.getAppConfigDataFromJson(json);
        if(config!=null){
            Log.d("AppConfigManager", config.toJsonString());
            return true;
        }else{
            Log.d("AppConfigManager", "error parse from json");
            return false;
        }
    }

    /**
     * All saved config shares one private preferences file named by prefsName.
     */
    private SharedPreferences getPreferences(Context context){
        return context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
    }

    public AppConfigData getConfig() {
        return config;
    }
}
