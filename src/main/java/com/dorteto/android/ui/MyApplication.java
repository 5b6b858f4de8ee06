/*
 * Keeps app-wide static state: the application context stored in onCreate, and the resumed
 * activity reported through activityResumed and activityPaused. It also keeps an
 * unread-notification counter in shared preferences and announces each change with a local
 * broadcast. On configuration changes it keeps AppCompat's night mode in step with the system dark
 * setting. The static getters return null before onCreate or while no activity is resumed.
 */
package com.dorteto.android.ui;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import com.dorteto.android.Utils.LocalHelper;
import com.dorteto.android.Utils.SharedPreferencesKey;

public class MyApplication extends Application {
    private static Context context;
    private static boolean activityVisible;
    private static Activity activity;
    private static SharedPreferencesKey sharedPreferencesKey;

    /**
     * Tests the night bits of the current uiMode; it needs onCreate to have stored the context
     * first.
     */
    public static boolean isThemeDark() {
        return (getApplicationContexts().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void activityResumed(Activity acty) {
        activityVisible = true;
        activity = acty;
    }

    /**
     * Clears both the flag and the reference, so getActivity returns null between screens.
     */
    public static void activityPaused() {
        activityVisible = false;
        activity = null;
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static Context getApplicationContexts() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * Adds one to last_notification_count (treated as 0 when unset) and broadcasts
     * lbm_updated_notification_count so listeners can refresh; a null context changes nothing.
     */
    public static void UpdateNotifcationCount(Context mContext) {
        if (sharedPreferencesKey == null && mContext != null)
            sharedPreferencesKey = new SharedPreferencesKey(mContext);
        if (sharedPreferencesKey != null && mContext != null) {
            sharedPreferencesKey.editor.putInt("last_notification_count", sharedPreferencesKey.getInt("last_notification_count", 0) + 1);
            sharedPreferencesKey.editor.commit();
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("lbm_updated_notification_count"));
        }
    }

    /**
     * Resets the counter to 0, broadcasts the same update, and then cancels every notification
     * this app has posted.
     */
    public static void notificationReaded(Context mContext) {
        if (sharedPreferencesKey == null && mContext != null)
            sharedPreferencesKey = new SharedPreferencesKey(mContext);
        if (sharedPreferencesKey != null && mContext != null) {
            sharedPreferencesKey = new SharedPreferencesKey(mContext);
            sharedPreferencesKey.editor.putInt("last_notification_count", 0);
            sharedPreferencesKey.editor.commit();
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("lbm_updated_notification_count"));
        }
        ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new LocalHelper().setLocale(newBase));
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        checkThemeApp();
    }

    /**
     * Sets AppCompat's default night mode to match the system: off when the system is light, on
     * when it is dark.
     */
    public void checkThemeApp() {
        if (!isThemeDark()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (isThemeDark()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }
}
