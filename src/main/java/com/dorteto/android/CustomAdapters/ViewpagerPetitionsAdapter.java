/*
 * Supplies two pages, each a new FragmentPetitionsInner that receives its index. Titles are null,
 * so the pages are untitled.
 */
package com.dorteto.android.CustomAdapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dorteto.android.ui.FragmentPetitionsInner;

public class ViewpagerPetitionsAdapter extends FragmentStatePagerAdapter {


    public static final String POS = "pos";
    FragmentPetitionsInner fragment;

    public ViewpagerPetitionsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {

        fragment = new FragmentPetitionsInner();
        Bundle bundle = new Bundle();
        // Page 0 or 1 is passed under the "pos" key, and this index is all that distinguishes the
        // two fragments.
        bundle.putInt(POS, position);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }


}
