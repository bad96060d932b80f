/*
 * Wraps the app's default SharedPreferences for reading and writing booleans. putBoolean saves
 * with apply, so getBoolean sees the value at once while the disk write finishes later.
 */
package com.almenix.womantattoosnew.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {

    private SharedPreferences preferences;
    private String defaultValue = "";

    public PreferenceHelper(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean getBoolean(String key, boolean defValue){
        return preferences.getBoolean(key, defValue);
    }


    public void putBoolean(String key, boolean value){
        preferences.edit().putBoolean(key, value).apply();
    }

}
