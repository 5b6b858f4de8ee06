/*
 * Opens a URL in a custom tab with the ThemeSky toolbar color. The tab is pinned to Chrome when
 * Chrome is installed and enabled; otherwise the system picks the handler. The Activity overloads
 * are used when the argument's static type is Activity. The Context variant adds the new-task flag
 * for contexts that are not activities. A null context makes both openers return without launching
 * anything.
 */
package com.dorteto.android.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import com.dorteto.android.R;

public class OpenCustomTabsIntent {
    public static void openCustomTabsIntent(Activity activity, String url){
        if(activity != null) {

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

            builder.setToolbarColor(Deprecation.getColor(activity, R.color.ThemeSky));
            CustomTabsIntent customTabsIntent = builder.build();
            if (appInstalledOrNot(activity, "com.android.chrome")) {
                customTabsIntent.intent.setPackage("com.android.chrome");
            }

            customTabsIntent.launchUrl(activity, Uri.parse(url));
        }
    }

    public static void openCustomTabsIntent(Context activity, String url){
        if(activity != null) {

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

            builder.setToolbarColor(Deprecation.getColor(activity, R.color.ThemeSky));
            CustomTabsIntent customTabsIntent = builder.build();
            if (appInstalledOrNot(activity, "com.android.chrome")) {
                customTabsIntent.intent.setPackage("com.android.chrome");
            }
            // Outside an activity, the tab needs a task of its own.
            if (!(activity instanceof Activity)) {
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            customTabsIntent.launchUrl(activity, Uri.parse(url));
        }
    }
    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which gives
     * false. A package that is installed but disabled also gives false, through
     * ApplicationInfo.enabled.
     */
    public static boolean appInstalledOrNot(Activity activity, String uri) {
        PackageManager pm = activity.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = activity.getPackageManager().getApplicationInfo(uri, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * The same check for any Context, used by the Context opener.
     */
    public static boolean appInstalledOrNot(Context activity, String uri) {
        PackageManager pm = activity.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = activity.getPackageManager().getApplicationInfo(uri, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
