/*
 * Supplies a fixed pair of pages, each a new FragmentHomilyVideoInnerView told its own index. Null
 * titles leave the pages untitled.
 */
package com.dorteto.android.CustomAdapters;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dorteto.android.ui.FragmentHomilyVideoInnerView;

public class ViewpagerHomilyVideo extends FragmentStatePagerAdapter {


    public static final String POS = "pos";
    FragmentHomilyVideoInnerView fragment;

    public ViewpagerHomilyVideo(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        // A fresh fragment is built for each request, and its page index 0 or 1 goes under POS so
        // that it can tell which variant to show.
        fragment = new FragmentHomilyVideoInnerView();
        Bundle bundle = new Bundle();
        bundle.putInt(POS, position);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }


}
