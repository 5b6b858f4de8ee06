/*
 * Wraps the app's one private preferences file, PREFS_PRIVATE. Both constructors open that same
 * file, so instances made from any context read and write the same values.
 */
package com.dorteto.android.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesKey {

    public static final String PREFS_PRIVATE = "PREFS_PRIVATE";
    public SharedPreferences prefsPrivate = null;
    public SharedPreferences.Editor editor;

    private Activity activity;
    private Context context;

    public static final String IS_LOGIN = "isLoggedIn";
    public static final String USER_ID = "mUserId";

    public SharedPreferencesKey(Activity a) {
        activity = a;
        context = activity.getApplicationContext();
        prefsPrivate = activity.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
        // The editor is public so callers can put values into it. The apply here saves nothing,
        // and later changes are kept only after the caller applies or commits them.
        editor = prefsPrivate.edit();
        editor.apply();
    }

    public SharedPreferencesKey(Context a) {
        context = a;
        prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
        editor = prefsPrivate.edit();
        editor.apply();
    }

    public boolean getBoolean(String key, boolean value) {
        return prefsPrivate.getBoolean(key, value);
    }
    public int getInt(String key, int value) {
        return prefsPrivate.getInt(key, value);
    }
    /**
     * A missing key returns the empty string rather than null.
     */
    public String getString(String key) {
        return prefsPrivate.getString(key, "");
    }

    public SharedPreferences getprefsPrivate() {
        return prefsPrivate;
    }

}
