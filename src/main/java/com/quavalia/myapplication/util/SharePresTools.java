package com.quavalia.myapplication.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes strings in one SharedPreferences file.
 */
public class SharePresTools {

    private SharedPreferences preferences;

    private SharePresTools(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharePresTools getInstance(Context context, String name) {
        return new SharePresTools(context, name);
    }

    /**
     * The stored value, or "" when the key is missing.
     */
    public String getStringShare(String key) {
        return preferences.getString(key, "");
    }

    public void setStringShare(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
