/*
 * Settings fragment that ties a range slider to the page font size controller, and a switch to the
 * "notification" preference that MyFirebaseMessagingService checks before posting. The bottom view
 * is hidden when the saved language equals the Chinese string. BaseFragment's order matters here:
 * initlayouts sets the switch from the stored value before setListener attaches the change
 * listener.
 */
package com.dorteto.android.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.dorteto.android.Controllers.PageFontSizeControler;
import com.dorteto.android.CustomViews.CustomBottomView;
import com.dorteto.android.CustomViews.CustomTextView;
import com.dorteto.android.CustomViews.RangeSliderView.RangeSliderView;
import com.dorteto.android.R;
import com.dorteto.android.Utils.SharedPreferencesKey;

public class FragmentAppSetting extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    private RangeSliderView rangesliderview;
    private PageFontSizeControler pageFontSizeControler;
    private boolean checkNotification;
    private CustomBottomView bottomView;
    private CustomTextView ctv_showNoti;
    private SharedPreferencesKey sharedPreferencesKey;
    private SwitchCompat swbtn_noti;
    private SharedPreferences.Editor editor;

    @Override
    public int setLayout() {
        return R.layout.fragment_app_setting;
    }

    @Override
    public void iniControl() {
        pageFontSizeControler = new PageFontSizeControler(getActivity());
        sharedPreferencesKey = new SharedPreferencesKey(getContext());
        editor = sharedPreferencesKey.editor;
    }

    @Override
    public void initlayouts(View view) {
        rangesliderview = view.findViewById(R.id.rsv_small);
        bottomView = view.findViewById(R.id.bottom_view);
        ctv_showNoti = view.findViewById(R.id.ctv_showNoti);
        swbtn_noti = view.findViewById(R.id.swbtn_noti);
        // The bottom view is hidden only when the stored value equals the Chinese string exactly;
        // any other value shows it.
        if (sharedPreferencesKey.getString("language").equals(getString(R.string.chinese)))
            bottomView.setVisibility(View.GONE);
        else
            bottomView.setVisibility(View.VISIBLE);
        // Only "1", compared without case, counts as on; the listener is not yet attached, so this
        // does not write the preference back.
        swbtn_noti.setChecked(sharedPreferencesKey.getString("notification").equalsIgnoreCase("1"));
    }

    @Override
    public void setListener() {
        rangesliderview.setOnSlideListener(new RangeSliderView.OnSlideListener() {
            @Override
            public void onSlide(int index) {
                // Each slide passes the new stop index to the controller; the overload with no
                // argument, called below, supplies the index the slider starts from.
                pageFontSizeControler.changeSizeFromAppSetting(index);
            }
        });
        rangesliderview.setInitialIndex(pageFontSizeControler.changeSizeFromAppSetting());
        swbtn_noti.setOnCheckedChangeListener(this);
    }

    @Override
    public void setCustomTitleBar(String title, View view) {

    }

    @Override
    public void APICALL(int type) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        // The switch itself is read instead of the callback flag; both agree because this listener
        // is registered only on swbtn_noti.
        if (swbtn_noti.isChecked()) {
            checkNotification = true;
            editor.putString("notification", "1");
        } else {
            checkNotification = false;
            editor.putString("notification", "0");
        }
        // commit writes synchronously, so a push that arrives right after the toggle already sees
        // the new value.
        editor.commit();
    }
}
