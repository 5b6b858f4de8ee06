/*
 * Wraps resource and HTML calls whose platform versions changed across Android releases, either
 * choosing the API by SDK level or delegating to ContextCompat.
 */
package com.dorteto.android.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import androidx.core.content.ContextCompat;

public class Deprecation {

    public static Drawable getDrawable(Context applicationContext, int resource) {
        return ContextCompat.getDrawable(applicationContext, resource);
    }

    public static Spanned fromHtml(String s) {
        // From Android N the mode flag is required; FROM_HTML_MODE_LEGACY keeps the block spacing
        // of the one-argument call used below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(s);
    }

    public static int getColor(Activity applicationContext, int resource) {
        return ContextCompat.getColor(applicationContext, resource);
    }

    public static int getColor(Context applicationContext, int resource) {
        return ContextCompat.getColor(applicationContext, resource);
    }
}
