/*
 * Persists user preferences (alarm flag, touch translation, font size, chosen dictionary and
 * dictionary list) as typed key/value pairs in one private SharedPreferences file. Each public
 * accessor maps to a fixed key and to one private helper, which opens the file on every call.
 * Getters supply their own defaults when a key was never saved, and the dictionary values are kept
 * as raw JSON strings that this class never parses.
 */
package com.bririlix.app.englishconversation.appconfig.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SettingsStore {
    private Context context;
    /**
     * Every key lives in this single file, so a new key must not reuse an existing name with a
     * different type, or the typed getter for it will throw ClassCastException.
     */
    private final String prefsName = "BBC_PREFS";

    public SettingsStore(Context c) {
        this.context = c;
    }

    public boolean isAlarm() {
        return loadFlag("alarm");
    }

    public void setAlarm(boolean alarm) {
        saveBoolean("alarm", alarm);
    }

    public boolean isTouchTranslate() {
        // Defaults to true, unlike the alarm flag, so translation on touch stays on until the user
        // turns it off.
        return loadBoolean("touch_translate", true);
    }

    public void setTouchTranslate(boolean turnOn) {
        saveBoolean("touch_translate", turnOn);
    }

    public void setFontSize(int size) {
        saveInt("font_size", size);
    }

    public int getFontSize() {
        // Returns 1 when no size has been saved; what the number means is left to the callers.
        return loadInt("font_size", 1);
    }


    public void setDictTranslate(String dictJson){
        saveString("dict_translate", dictJson);
    }
    public String getDictTranslate(){
        // The default is a JSON object with name and url fields that describes a single
        // dictionary.
        return loadString("dict_translate", "{\"name\":\"English - English Dictionary\",\"url\":\"http:203.0.113.10:5000/dict/en_en/\"}");
    }
    public void setDictList(String dictListJson){
        Log.i("List Dict", dictListJson);
        saveString("dict_list", dictListJson);
    }
    public String getDictList(){
        // The default is a JSON array of two entries, each with the same name and url fields used
        // by getDictTranslate.
        return loadString("dict_list", "[{\"name\":\"Don't use dictionary\",\"url\":\"\"},{\"name\":\"English - English Dictionary\",\"url\":\"http:203.0.113.10:5000/dict/en_en/\"}]");
    }


    private void saveInt(String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        // commit writes synchronously and returns whether it succeeded; the result is dropped here
        // and in the other save helpers.
        editor.commit();
    }

    private int loadInt(String pKey, int pDefValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt(pKey, pDefValue);
    }

    private void saveString(String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    private String loadString(String pKey, String pDefValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(pKey, pDefValue);
    }

    private void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    private boolean loadBoolean(String pKey, boolean pDefValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(pKey, pDefValue);
    }


    /**
     * Behaves exactly like loadBoolean with a false default.
     */
    private boolean loadFlag(String pFlag) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(pFlag, false);
    }
}
