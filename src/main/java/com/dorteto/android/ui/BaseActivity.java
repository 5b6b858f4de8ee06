/*
 * Template for the app's activities. onCreate sets the layout, locks portrait, creates the
 * progress dialog, then calls the subclass hooks iniControl, initlayouts and setListener in that
 * order. attachBaseContext wraps the context through LocalHelper before onCreate, and onResume and
 * onPause report to MyApplication. Helpers expose colored toasts, the progress dialog, preferences
 * and keyboard hiding.
 */
package com.dorteto.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dorteto.android.CustomViews.ProgressDialogCustom;
import com.dorteto.android.Utils.CustomToastMessage;
import com.dorteto.android.Utils.KeyboardUtils;
import com.dorteto.android.Utils.LocalHelper;
import com.dorteto.android.Utils.SharedPreferencesKey;

public abstract class BaseActivity extends AppCompatActivity {
    private ProgressDialogCustom progressDialogCustom;
    public SharedPreferences preferences;
    public SharedPreferencesKey sharedPreferencesKey;

    //set layout
    public abstract int setLayout();

    //initialize controls
    public abstract void iniControl();

    //initialize layout
    public abstract void initlayouts();

    //set listener
    public abstract void setListener();


    //set custome title bar
    public abstract void setCustomTitleBar(String title, View view);

    //set api  wise success
    public abstract void APICall(int type);

    //api wise error handling
    public abstract void error(String msg);


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing zero for both animations suppresses the transition animation; onPause does the
        // same when the activity leaves.
        overridePendingTransition(0, 0);
        // The content view is set before the hooks run, so a subclass's initlayouts can find its
        // views with findViewById.
        setContentView(setLayout());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The dialog is created here, so hideProgress depends on onCreate having run first.
        progressDialogCustom = new ProgressDialogCustom(this);
        iniControl();
        initlayouts();
        setListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
        MyApplication.activityPaused();
    }

    /*Method : To get shared preference*/
    public SharedPreferences getPreferences() {
        // Within this class, the public preferences and sharedPreferencesKey fields are assigned
        // only here, and each call replaces them with a new SharedPreferencesKey.
        sharedPreferencesKey = new SharedPreferencesKey(this);
        preferences = sharedPreferencesKey.getprefsPrivate();
        return preferences;
    }


    public void animGreenTextMethod(String message) {
        CustomToastMessage.animGreenTextMethod(BaseActivity.this, message);
    }

    public void animRedTextMethod(String message) {
        CustomToastMessage.animRedTextMethod(BaseActivity.this, message);
    }

    public void hideProgress() {
        progressDialogCustom.dismiss();
    }

    public void showProgress() {

        if(progressDialogCustom==null)progressDialogCustom=new ProgressDialogCustom(this);
        if(progressDialogCustom!=null && !progressDialogCustom.isShowing())progressDialogCustom.dismiss();
        progressDialogCustom.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // This runs before onCreate, so the context from LocalHelper supplies the resources used
        // to inflate setLayout() and for later getString calls.
        LocalHelper localHelper = new LocalHelper();
        super.attachBaseContext(localHelper.setLocale(newBase));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity itself is passed on resume, while activityPaused takes no argument.
        MyApplication.activityResumed(BaseActivity.this);
    }

    //hide keyboard initially
    public void hideSoftInput(Activity activity)
    {
        KeyboardUtils.hideSoftInput(activity);
    }
}
