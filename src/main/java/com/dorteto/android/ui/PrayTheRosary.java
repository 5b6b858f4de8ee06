/*
 * Lists the four sets of rosary mysteries and opens MysteriesActivity with the raw text resource
 * for the chosen set. iniControl binds the views, creates the preferences helper, and resolves one
 * raw resource id per set from the stored language. initlayouts, which needs that helper, offers
 * to resume a prayer whose progress keys are still stored. Choosing a set starts fresh with an
 * empty current_index, and the close button goes to MainActivity. Every click path finishes this
 * activity.
 */
package com.dorteto.android.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorteto.android.Controllers.PageFontSizeControler;
import com.dorteto.android.CustomDialog.AlertDialog;
import com.dorteto.android.CustomViews.CustomTextView;
import com.dorteto.android.R;
import com.dorteto.android.Utils.PreferencesKey;
import com.dorteto.android.Utils.SharedPreferencesKey;

public class PrayTheRosary extends BaseActivity implements View.OnClickListener {

    CustomTextView joyfulTitle, joyfulSubTitle, sorrowfulTitle, sorrowfulSubTitle, gloriousTitle, gloriousSubTitle, luminousTitle, luminousSubTitle;
    ConstraintLayout joyfulLayout, sorrowfulLayout, gloriousLayout, luminousLayout;
    ImageView closeButton;
    Intent nextIntent;
    private SharedPreferences.Editor editor;
    private PageFontSizeControler pageFontSizeControler;
    private SharedPreferencesKey sharedPreferencesKey;
    /**
     * Raw resource ids in the same order as mTextFile, filled in iniControl; an entry is 0 when no
     * resource of that name exists.
     */
    private int mRawFile[];
    /**
     * Base names of the text resources, in the order the PreferencesKey.prayer indexes must
     * follow.
     */
    private String[] mTextFile = {"joyfulmysteries", "sorrowfulmysteries", "gloriousfulmysteries", "luminousmysteries"};
    private AlertDialog mAlertDialog;

    @Override
    public int setLayout() {
        return R.layout.activity_pray_the_rosary;
    }

    @Override
    public void initlayouts() {
        // The resume dialog is built when any of prayer_index, current_index or scroll_index holds
        // a value; all three empty means there is nothing to resume.
        if (!(sharedPreferencesKey.getString("prayer_index").isEmpty()
                && sharedPreferencesKey.getString("current_index").isEmpty()
                && sharedPreferencesKey.getString("scroll_index").isEmpty())) {
            mAlertDialog = new AlertDialog(this)
                    .setBtnStringLeft(getString(R.string.start_over))
                    .setBtnStringRight(getString(R.string.yes))
                    .setTvStringMessage(getString(R.string.continue_where_you_left_off))
                    .setClickListener(new AlertDialog.OnClickListener() {
                        @Override
                        public void onClickLeft() {
                            // Start over clears all three progress keys, so the dialog is not
                            // built on the next visit.
                            editor.putString("prayer_index", "");
                            editor.putString("scroll_index", "");
                            editor.putString("current_index", "");
                            editor.commit();
                            mAlertDialog.dismiss();
                        }

                        @Override
                        public void onClickRight() {
                            mAlertDialog.dismiss();
                            // Resume passes the saved prayer and current indexes; scroll_index
                            // stays in preferences.
                            startActivity(new Intent(getApplicationContext(), MysteriesActivity.class)
                                    .putExtra("prayer_index", sharedPreferencesKey.getString("prayer_index"))
                                    .putExtra("current_index", sharedPreferencesKey.getString("current_index")));
                        }
                    });
        }
    }

    @Override
    public void APICall(int requestCode) {

    }

    @Override
    public void error(String message) {

    }

    @Override
    public void setCustomTitleBar(String title, View v) {

    }

    @Override
    public void iniControl() {
        joyfulLayout = findViewById(R.id.clJoyfulMysteries);
        sorrowfulLayout = findViewById(R.id.clSorrowfulMysteries);
        gloriousLayout = findViewById(R.id.clGloriousMysteries);
        luminousLayout = findViewById(R.id.clLuminousMysteries);

        joyfulTitle = findViewById(R.id.ctvJoyfulMysteriesTitle);
        joyfulSubTitle = findViewById(R.id.ctvJoyfulMysteriesSubTitle);
        sorrowfulTitle = findViewById(R.id.ctvSorrowfulMysteriesTitle);
        sorrowfulSubTitle = findViewById(R.id.ctvSorrowfulMysteriesSubTitle);
        gloriousTitle = findViewById(R.id.ctvGloriousMysteriesTitle);
        gloriousSubTitle = findViewById(R.id.ctvGloriousMysteriesSubTitle);
        luminousTitle = findViewById(R.id.ctvLuminousMysteriesTitle);
        luminousSubTitle = findViewById(R.id.ctvLuminousMysteriesSubTitle);
        closeButton = findViewById(R.id.ivClose);

        sharedPreferencesKey = new SharedPreferencesKey(this);
        editor = sharedPreferencesKey.editor;
        mRawFile = new int[mTextFile.length];
        String mCurrentLanguageSelection = sharedPreferencesKey.getString("language");
        // Every C is lowercased if the stored language contains one, otherwise every E, and the
        // result prefixes each name: a value such as E gives e_joyfulmysteries.
        if (mCurrentLanguageSelection.contains("C")) {
            mCurrentLanguageSelection = mCurrentLanguageSelection.replace("C", "c");
        } else {
            mCurrentLanguageSelection = mCurrentLanguageSelection.replace("E", "e");
        }
        for (int i = 0; i < mTextFile.length; i++) {
            // Each name is looked up in this package under the resource type named by
            // R.string.raw.
            mRawFile[i] = getResources().getIdentifier(mCurrentLanguageSelection + "_" + mTextFile[i], getString(R.string.raw), getPackageName());
        }
    }

    @Override
    public void setListener() {
        joyfulLayout.setOnClickListener(this);
        sorrowfulLayout.setOnClickListener(this);
        gloriousLayout.setOnClickListener(this);
        luminousLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clJoyfulMysteries:
                // The PreferencesKey.prayer constant is parsed as an index into mRawFile, so it
                // must lie within 0 to 3. The empty current_index marks a fresh start.
                nextIntent = new Intent(this, MysteriesActivity.class).putExtra("row_file", mRawFile[Integer.parseInt(PreferencesKey.prayer.JM)]).putExtra("current_index", "");
                break;
            case R.id.clSorrowfulMysteries:
                nextIntent = new Intent(this, MysteriesActivity.class).putExtra("row_file", mRawFile[Integer.parseInt(PreferencesKey.prayer.SM)]).putExtra("current_index", "");
                break;
            case R.id.clGloriousMysteries:
                nextIntent = new Intent(this, MysteriesActivity.class).putExtra("row_file", mRawFile[Integer.parseInt(PreferencesKey.prayer.GM)]).putExtra("current_index", "");
                break;
            case R.id.clLuminousMysteries:
                nextIntent = new Intent(this, MysteriesActivity.class).putExtra("row_file", mRawFile[Integer.parseInt(PreferencesKey.prayer.LM)]).putExtra("current_index", "");
                break;
            case R.id.ivClose:
                nextIntent = new Intent(this, MainActivity.class);
                finish();
                break;
        }
        // All cases share this start and finish, so the list is not left in the back stack.
        startActivity(nextIntent);
        finish();
    }
}
