/*
 * Keeps a text size level, "1" to "5", under the "text_size" preference and maps it to a
 * zero-based slider position, to dimension resources and to WebView zoom percentages. Every setter
 * goes through updatedTextSize. That method commits the new value and then sends the local
 * broadcast "lbr_update_text_size", carrying the value, so that listening screens can resize. The
 * getters read the stored string fresh on each call instead of caching it. txtSize and oldTextType
 * are instance fields, so a setter call can leave a value behind for the next call on the same
 * instance.
 */
package com.dorteto.android.Controllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorteto.android.R;
import com.dorteto.android.Utils.SharedPreferencesKey;

public class PageFontSizeControler {
    public Activity activity;
    public Context context;
    private SharedPreferencesKey preferences;
    private SharedPreferences.Editor editor;
    private String txtSize;
    private String oldTextType;

    public PageFontSizeControler(Activity activity) {
        this.activity = activity;
        preferences = new SharedPreferencesKey(activity);
        editor = preferences.getprefsPrivate().edit();
    }

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException.
     */
    public PageFontSizeControler(Context context) {
        this.activity = (Activity) context;
        preferences = new SharedPreferencesKey(context);
        editor = preferences.getprefsPrivate().edit();
    }

    /**
     * commit writes synchronously before the broadcast is sent, so a receiver that reads the
     * preference sees the new value.
     */
    private void updatedTextSize(String textSize) {

        editor.putString("text_size", textSize);
        editor.commit();

        Intent intent = new Intent("lbr_update_text_size");
        intent.putExtra("text_size", textSize);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * Converts the stored level to a slider position that is one less than the level; for example,
     * "3" gives 2. A missing value is treated like "2" and gives 1, while "1" and any unknown text
     * give 0.
     */
    public int changeSizeFromAppSetting() {
        String textType = preferences.getString("text_size");
        oldTextType = textType;
        // A switch on a null String throws NullPointerException, so a missing value is turned into
        // "" first.
        if (textType == null) {
            textType = "";
        }
        switch (textType) {
            case "2":
            case "":
                return 1;

            case "3":
                return 2;

            case "4":
                return 3;

            case "5":
                return 4;

            default:
                return 0;
        }
    }

    /**
     * The inverse of the reader above: position 2 saves "3". Any position outside 0 to 4 leaves
     * txtSize unchanged, so the value from this instance's previous call is saved and broadcast
     * again.
     */
    public String changeSizeFromAppSetting(int value) {
        switch (value) {
            case 0:
                txtSize = "1";
                break;
            case 1:
                txtSize = "2";
                break;
            case 2:
                txtSize = "3";
                break;
            case 3:
                txtSize = "4";
                break;
            case 4:
                txtSize = "5";
                break;
            default:
                break;
        }
        updatedTextSize(txtSize);

        return txtSize;
    }

    /**
     * getDimension returns pixels as a float, and the cast truncates, so 15.75 becomes 15. Any
     * value outside "1" to "5" falls back to the medium size.
     */
    public int getTextSize() {
        String oldTextType = preferences.getString("text_size");
        switch (oldTextType) {
            case "1":
                return (int) activity.getResources().getDimension(R.dimen.app_small);
            case "2":
                return (int) activity.getResources().getDimension(R.dimen.app_medium);
            case "3":
                return (int) activity.getResources().getDimension(R.dimen.app_large1);
            case "4":
                return (int) activity.getResources().getDimension(R.dimen.app_large2);
            case "5":
                return (int) activity.getResources().getDimension(R.dimen.app_large3);
            default:
                return (int) activity.getResources().getDimension(R.dimen.app_medium);
        }
    }

    /**
     * Uses the same five levels as getTextSize, but with a separate set of dimensions.
     */
    public int getTextSizeDaily_Prayer() {
        String oldTextType = preferences.getString("text_size");
        switch (oldTextType) {
            case "1":
                return (int) activity.getResources().getDimension(R.dimen.app_small_daily_prayer);
            case "2":
                return (int) activity.getResources().getDimension(R.dimen.app_medium_daily_prayer);
            case "3":
                return (int) activity.getResources().getDimension(R.dimen.app_large1_daily_prayer);
            case "4":
                return (int) activity.getResources().getDimension(R.dimen.app_large2_daily_prayer);
            case "5":
                return (int) activity.getResources().getDimension(R.dimen.app_large3_daily_prayer);
            default:
                return (int) activity.getResources().getDimension(R.dimen.app_medium_daily_prayer);
        }
    }

    /**
     * Returns a zoom percentage for a WebView; an unknown level gives 115, which lies between
     * levels 2 and 3.
     */
    public int getWebviewTextSize() {
        String oldTextType = preferences.getString("text_size");
        switch (oldTextType) {
            case "1":
                return 100;
            case "2":
                return 110;
            case "3":
                return 120;
            case "4":
                return 140;
            case "5":
                return 150;
            default:
                return 115;
        }
    }

    /**
     * Steps one level smaller; at "1", missing or unknown, the stored size is saved again.
     */
    public String textZoomIN() {
        String textType = preferences.getString("text_size");
        oldTextType = textType;
        // Starting from the stored value means that the cases with no match save that value again
        // unchanged.
        txtSize = textType;
        if (textType == null) {
            textType = "";
        }
        switch (textType) {
            // For example, a stored "3" becomes "2".
            case "2":
                txtSize = "1";
                break;

            case "3":
                txtSize = "2";
                break;

            case "4":
                txtSize = "3";
                break;

            case "5":
                txtSize = "4";
                break;
        }
        updatedTextSize(txtSize);
        return txtSize;
    }

    /**
     * Steps one level larger; missing goes to "2", and at "5" or an unknown value the stored size
     * is saved again.
     */
    public String textZoomOut() {
        String textType = preferences.getString("text_size");
        oldTextType = textType;
        // Starts from the stored value so that unmatched cases save it again unchanged.
        txtSize = textType;
        if (textType == null) {
            textType = "";
        }
        switch (textType) {
            case "1":
                txtSize = "2";
                break;

            case "2":
                txtSize = "3";
                break;

            case "3":
                txtSize = "4";
                break;

            case "4":
                txtSize = "5";
                break;
            // Reached when the stored value is missing or empty, and it moves to level "2".
            case "":
                txtSize = "2";

        }
        updatedTextSize(txtSize);

        return txtSize;
    }
}
