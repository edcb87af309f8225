/*
 * Stand-in for the maker's common library (com.zhixueyun.commonlib.utils): a small cache of
 * strings, kept in the app's SharedPreferences.
 */
package com.zhixueyun.commonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class LightCache {
    private static LightCache instance;
    private final SharedPreferences preferences;

    private LightCache(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("LightCache", Context.MODE_PRIVATE);
    }

    public static synchronized LightCache getInstance(Context context) {
        if (instance == null) {
            instance = new LightCache(context);
        }
        return instance;
    }

    /** The stored string, or "" when there is none. */
    public String get(String key) {
        return preferences.getString(key, "");
    }
}
