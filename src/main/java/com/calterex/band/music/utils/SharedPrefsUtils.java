/*
 * Wraps one SharedPreferences instance opened in the constructor. Each write opens its own editor
 * and applies it, so a read straight after sees the new value in memory while the disk write may
 * lag. Reads return the default when the key is absent.
 */
package com.calterex.band.music.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes single values in the preference file PREF ("MY_PREF"), the same file that the
 * other classes open directly. Writes are applied asynchronously.
 */
public class SharedPrefsUtils implements Config {

    public SharedPreferences prefs;

    public SharedPrefsUtils(Context context) {
        prefs = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    public void writeSharedPrefs(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void writeSharedPrefs(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Throws ClassCastException if the key holds a value that is not an int.
     */
    public int readSharedPrefsInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public String readSharedPrefsString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }
}
