/*
 * Activity with English and Chinese rows. Tapping a row checks its box, and the checkbox listener
 * saves the choice under "language" and reopens MainActivity. The English path finishes only this
 * activity. The Chinese path goes through restartWithLanguage, which also calls finishAffinity.
 */
package com.dorteto.android.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.dorteto.android.CustomDialog.AlertDialog;
import com.dorteto.android.R;
import com.dorteto.android.Utils.LocalHelper;
import com.dorteto.android.Utils.SharedPreferencesKey;

public class ChangeLanguages extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private RelativeLayout layout_english, layout_chinese;
    private AppCompatCheckBox chb_english, chb_chinese;
    private AlertDialog mAlertDialog;
    /**
     * This private field shadows BaseActivity's public sharedPreferencesKey; it is set in
     * iniControl, and the inherited field stays unassigned unless getPreferences is called.
     */
    private SharedPreferencesKey sharedPreferencesKey;
    private SharedPreferences.Editor editor;
    private LocalHelper localHelper;

    @Override
    public int setLayout() {
        return R.layout.activity_change_languages;
    }

    @Override
    public void iniControl() {
        sharedPreferencesKey = new SharedPreferencesKey(this);
        editor = sharedPreferencesKey.editor;
        localHelper = new LocalHelper();
    }

    @Override
    public void initlayouts() {

        layout_english = findViewById(R.id.relative_english);
        layout_chinese = findViewById(R.id.relative_chinese);
        chb_english = findViewById(R.id.checkbox_english);
        chb_chinese = findViewById(R.id.checkbox_chinese);
        layout_english.setOnClickListener(this);
        layout_chinese.setOnClickListener(this);
        // The listeners are registered here in initlayouts, so setListener is left empty.
        chb_english.setOnCheckedChangeListener(this);
        chb_chinese.setOnCheckedChangeListener(this);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setCustomTitleBar(String title, View view) {

    }

    @Override
    public void APICall(int type) {

    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.relative_english:
                // Checking a box that is already checked fires no change callback, so tapping the
                // current language's row does nothing further.
                chb_english.setChecked(true);
                break;
            case R.id.relative_chinese:
                chb_chinese.setChecked(true);
                break;

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        // The callback fires on both checking and unchecking, and the flag b is not read, so any
        // state change of a box saves that box's language.
        switch (compoundButton.getId()) {
            case R.id.checkbox_english:
                editor.putString("language", getResources().getString(R.string.english));
                editor.commit();
                // Clear-top ends a main screen already open in the other language; unlike
                // restartWithLanguage, no finishAffinity.
                finish();
                Intent englishIntent = new Intent(this, MainActivity.class);
                englishIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(englishIntent);
                break;
            case R.id.checkbox_chinese:
                // LocalHelper.setLocale runs before restartWithLanguage commits the new value.
                localHelper.setLocale(this);
                restartWithLanguage(getResources().getString(R.string.chinese));
                break;
            default:
                break;
        }
    }

    void restartWithLanguage(String value) {
        editor.putString("language", value);
        // commit writes synchronously, so the value is stored before MainActivity is started.
        editor.commit();
        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("simple_name", MainActivity.class.getSimpleName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        // Unlike the English path, this also finishes the activities in this task that share its
        // affinity.
        finishAffinity();
    }
}
