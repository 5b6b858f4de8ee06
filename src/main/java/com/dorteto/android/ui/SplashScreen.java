/*
 * Shows the splash layout and stores a default notification setting. After
 * AppConstants.SPLASH_TIME_OUT it opens the language picker when no language is stored, otherwise
 * MainActivity, and then finishes.
 */
package com.dorteto.android.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorteto.android.R;
import com.dorteto.android.Utils.AppConstants;
import com.dorteto.android.Utils.Deprecation;
import com.dorteto.android.Utils.SharedPreferencesKey;

public class SplashScreen extends BaseActivity {
    SharedPreferencesKey preferencesKey;
    SharedPreferences.Editor editor;

    @Override
    public int setLayout() {
        return R.layout.splashscreen;
    }

    @Override
    public void iniControl() {
        // On API 21 and up the window draws the status bar itself, in the ThemeSkyLight color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Deprecation.getColor(this, R.color.ThemeSkyLight));
        }
        preferencesKey = new SharedPreferencesKey(this);
        editor = preferencesKey.editor;

        // The value 1 is written only when the key is empty, so later launches leave any stored
        // value alone.
        if (preferencesKey.getString("notification").isEmpty()){
            editor.putString("notification","1");
            editor.commit();
        }

        // The no-argument Handler uses the calling thread's looper, so the delayed Runnable runs
        // on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A splash screen the user has left with back opens nothing.
                if (isFinishing())
                    return;
                // An empty language means none has been picked yet, so ChangeLanguages is opened
                // first.
                if (preferencesKey.getString("language").isEmpty())
                    startActivity(new Intent(SplashScreen.this, ChangeLanguages.class));
                else
                    startActivity(new Intent(SplashScreen.this, MainActivity.class));
                // Finishing removes the splash from the back stack, so back from the next screen
                // does not return to it.
                finish();

            }
        }, AppConstants.SPLASH_TIME_OUT);
    }

    @Override
    public void initlayouts() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void APICall(int requestCode) {

    }

    @Override
    public void error(String message) {

    }

    @Override
    public void setCustomTitleBar(String title, View view) {

    }
}
