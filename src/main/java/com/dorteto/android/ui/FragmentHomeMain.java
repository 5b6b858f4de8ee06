/*
 * Home menu with four rows. The novena, petitions and daily-reflection rows send a local broadcast
 * with the action "lb_update_fragment", carrying an animation type, a title and, for two of them,
 * a fragment type. Whichever receiver listens for that action decides what to show. The rosary row
 * opens the PrayTheRosary activity directly. The daily-reflection row is hidden when the saved
 * language equals the Chinese language string.
 */
package com.dorteto.android.ui;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorteto.android.CustomViews.CustomTextView;
import com.dorteto.android.R;
import com.dorteto.android.Utils.SharedPreferencesKey;

public class FragmentHomeMain extends BaseFragment implements View.OnClickListener {

    private RelativeLayout mRvNovenaDevotionBooklet,
            mRvPetitionsThanksgiving,
            mRvDailyReflection,
            mRvPrayTheRosary;
    private CustomTextView mCtvNovenaDevotionBooklet, mCtvPetitionsThanksgiving, mCtvPrayTheRosary;
    private SharedPreferencesKey sharedPreferencesKey;

    @Override
    public void APICALL(int call) {

    }

    @Override
    public void iniControl() {
        // Must run before initlayouts, which reads the saved language from this preferences
        // wrapper.
        sharedPreferencesKey = new SharedPreferencesKey(getContext());
    }

    @Override
    public void setCustomTitleBar(String pageTitle, View actionBar) {

    }

    @Override
    public void initlayouts(View rootView) {
        mRvNovenaDevotionBooklet = rootView.findViewById(R.id.rvNovenaDevotionBooklet);
        mRvPetitionsThanksgiving = rootView.findViewById(R.id.rvPetitionsThanksgiving);
        mRvDailyReflection = rootView.findViewById(R.id.rvDailyReflection);
        mRvPrayTheRosary = rootView.findViewById(R.id.rvPrayTheRosary);
        mCtvNovenaDevotionBooklet = rootView.findViewById(R.id.ctvNovenaDevotionBooklet);
        mCtvPetitionsThanksgiving = rootView.findViewById(R.id.ctvPetitionsThanksgiving);
        mCtvPrayTheRosary = rootView.findViewById(R.id.ctvPrayTheRosary);

        // Compares the stored "language" value with the localized R.string.chinese text. Only an
        // exact match hides the daily-reflection row; any other value shows it.
        if (sharedPreferencesKey.getString("language").equals(getString(R.string.chinese))) {
            mRvDailyReflection.setVisibility(View.GONE);
        } else {
            mRvDailyReflection.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setListener() {
        mRvNovenaDevotionBooklet.setOnClickListener(this);
        mRvPetitionsThanksgiving.setOnClickListener(this);
        mRvDailyReflection.setOnClickListener(this);
        mRvPrayTheRosary.setOnClickListener(this);
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_home_main;
    }

    @Override
    public void onClick(View v) {
        // All three broadcast rows share this action name, and the extras below tell the receiver
        // which screen to open.
        Intent intent = new Intent("lb_update_fragment");

        switch (v.getId()) {
            case R.id.rvNovenaDevotionBooklet:
                // The petitions and daily-reflection rows both pass 3 and add a fragment_type. The
                // novena row passes 1 and no fragment_type, so the receiver must handle that extra
                // being absent.
                intent.putExtra("anim_type", 1);
                intent.putExtra("title", getString(R.string.novena_devotion_booklet));
                callBroadcastManager(intent);
                break;
            case R.id.rvPetitionsThanksgiving:
                intent.putExtra("anim_type", 3);
                intent.putExtra("title", getString(R.string.petitions_thanksgiving));
                intent.putExtra("fragment_type", "arg_petitions_thanksgiving");
                callBroadcastManager(intent);
                break;
            case R.id.rvDailyReflection:
                intent.putExtra("anim_type", 3);
                intent.putExtra("title", getString(R.string.daily_prayers));
                intent.putExtra("fragment_type", "arg_daily_prayers");
                callBroadcastManager(intent);
                break;
            case R.id.rvPrayTheRosary:
                // The rosary row opens a separate activity instead of sending the fragment-change
                // broadcast.
                startActivity(new Intent(getActivity(), PrayTheRosary.class));
                break;
        }
    }

    public void callBroadcastManager(Intent intent) {
        // Sent through LocalBroadcastManager, so only receivers registered in this app's process
        // with the same action get it.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }


}
