// Stand-in for the Stash library (com.fxn.stash), which no registry here serves: a small working
// replacement with the members this project calls. Objects are kept as JSON in SharedPreferences.
package com.fxn.stash;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class Stash {

    private static SharedPreferences preferences;
    private static final Gson GSON = new Gson();

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("stash", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        preferences.edit().putString(key, GSON.toJson(value)).apply();
    }

    /** The object stored under key, or null where nothing is. */
    public static Object getObject(String key, Class<?> type) {
        String json = preferences.getString(key, null);
        return json == null ? null : GSON.fromJson(json, type);
    }
}
