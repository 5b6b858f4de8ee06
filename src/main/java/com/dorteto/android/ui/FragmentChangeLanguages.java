/*
 * Fragment version of the language picker. checkButton marks the box that matches the saved
 * "language". Tapping the other row blanks three stored index preferences, saves the new language,
 * applies the locale and restarts MainActivity with finishAffinity. Only row clicks are listened
 * to, and a tap on the row that is already checked does nothing.
 */
package com.dorteto.android.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.dorteto.android.CustomDialog.AlertDialog;
import com.dorteto.android.R;
import com.dorteto.android.Utils.LocalHelper;
import com.dorteto.android.Utils.SharedPreferencesKey;

public class FragmentChangeLanguages extends BaseFragment implements View.OnClickListener {
    private RelativeLayout layout_english, layout_chinese;
    private AppCompatCheckBox chb_english, chb_chinese;
    private AlertDialog mAlertDialog;
    private SharedPreferencesKey sharedPreferencesKey;
    private SharedPreferences.Editor mEditor;
    private LocalHelper localHelper;
    private boolean onClick;

    @Override
    public int setLayout() {
        return R.layout.fragment_change_languages;
    }

    @Override
    public void iniControl() {
        sharedPreferencesKey = new SharedPreferencesKey(getActivity());
        mEditor = sharedPreferencesKey.editor;
        localHelper = new LocalHelper();
    }

    @Override
    public void initlayouts(View view) {
        layout_english = view.findViewById(R.id.relative_english);
        layout_chinese = view.findViewById(R.id.relative_chinese);
        chb_english = view.findViewById(R.id.checkbox_english);
        chb_chinese = view.findViewById(R.id.checkbox_chinese);
        // This runs before setListener, and the boxes have no change listener, so checking one
        // here triggers nothing.
        checkButton();
    }

    @Override
    public void setListener() {
        layout_english.setOnClickListener(this);
        layout_chinese.setOnClickListener(this);
    }

    @Override
    public void setCustomTitleBar(String title, View view) {

    }

    @Override
    public void APICALL(int type) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.relative_english:
                // Restarts only when the tapped row's language is not the one already checked.
                if (!chb_english.isChecked()) {
                    // The three index keys are blanked before the language changes, so code
                    // reading them after the restart gets empty strings.
                    clearSharedPref();
                    setLanguageAndRestart(getString(R.string.english));
                }
                break;
            case R.id.relative_chinese:
                if (!chb_chinese.isChecked()) {
                    clearSharedPref();
                    setLanguageAndRestart(getString(R.string.chinese));
                }
                break;
        }
    }

    void setLanguageAndRestart(String value) {
        mEditor.putString("language", value);
        // The new value is committed synchronously before setLocale and the restart, so both run
        // after it is stored.
        mEditor.commit();
        localHelper.setLocale(getContext());
        Intent i = new Intent(getActivity(), MainActivity.class);
        // The extra key here is "source_screen", while ChangeLanguages sends the same value under
        // "simple_name".
        i.putExtra("source_screen", MainActivity.class.getSimpleName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(i);
        getActivity().finishAffinity();
    }

    private void checkButton() {
        // Any stored value other than the exact Chinese string checks the English box.
        if (sharedPreferencesKey.getString("language").equals(getString(R.string.chinese)))
            chb_chinese.setChecked(true);
        else
            chb_english.setChecked(true);
    }

    private void clearSharedPref() {
        mEditor.putString("prayer_index", "");
        mEditor.putString("current_index", "");
        mEditor.putString("scroll_index", "");
        mEditor.commit();
    }


}
