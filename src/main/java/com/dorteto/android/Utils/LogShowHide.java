/*
 * Keeps the app title from AppConstants in a static field and offers two overloads that take a
 * Context or an Activity along with a message.
 */
package com.dorteto.android.Utils;

import android.app.Activity;
import android.content.Context;

public class LogShowHide {
    static String appTitle = AppConstants.APP_TITLE;

    public static void LogShowHideMethod(Context con, String s){
    }
    public static void LogShowHideMethod(Activity con, String s){
    }
}
