/*
 * Builds one detail page per ViewPagerModel in the list it is given, in list order. The list is
 * stored by reference, so getCount and getPageTitle read whatever it holds at call time. A model
 * flagged as having a list becomes a FragmentDetailList that receives the whole model. Any other
 * model becomes a FragmentDetailWebview that receives a page name taken from a string-array
 * resource.
 */
package com.dorteto.android.CustomAdapters;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dorteto.android.Models.ViewPagerModel;
import com.dorteto.android.ui.FragmentDetailList;
import com.dorteto.android.ui.FragmentDetailWebview;

import java.util.ArrayList;
import java.util.List;

public class ViewpagerAdapter extends FragmentStatePagerAdapter {


    public static final String POS = "pos";
    public static final String ARG_LIST = "arg_list";
    private List<ViewPagerModel> list = new ArrayList<>();
    /**
     * Overwritten by every getItem call, so it holds whichever fragment was built last, not
     * necessarily the one on screen.
     */
    Fragment currentFragment;
    private Activity activity;

    public ViewpagerAdapter(Activity activity, FragmentManager fm, List<ViewPagerModel> list) {
        super(fm);
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        Bundle bundle;

        if (list.get(position).isHasList()) {
            currentFragment = new FragmentDetailList();
            bundle = new Bundle();
            bundle.putParcelable(ARG_LIST, list.get(position));
        } else {
            currentFragment = new FragmentDetailWebview();
            bundle = new Bundle();
            // getPageId is treated as a string-array resource id, and the first array entry is
            // passed on. For example, an array whose first item is "about" yields "about", while
            // -1 yields "".
            bundle.putString("htmlpagename", list.get(position).getPageId() != -1 ? activity.getResources().getStringArray(list.get(position).getPageId())[0] : "");
        }
        currentFragment.setArguments(bundle);

        return currentFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getTitle();
    }


}
