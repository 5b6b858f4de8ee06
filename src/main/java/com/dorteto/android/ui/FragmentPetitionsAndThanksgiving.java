/*
 * Switches a two-page view pager between a petitions page (index 0) and a thanksgiving page (index
 * 1) by tapping two text views that act as tabs. Swiping is turned off, so these taps are the only
 * way to change pages. Each tap also recolors both views so the tapped one looks selected.
 * iniControl must create the font-size controller before initlayouts applies text sizes.
 * setListener builds the adapter, wires the clicks and starts with petitions selected.
 */
package com.dorteto.android.ui;

import android.util.TypedValue;
import android.view.View;

import com.dorteto.android.Controllers.PageFontSizeControler;
import com.dorteto.android.CustomAdapters.ViewpagerPetitionsAdapter;
import com.dorteto.android.CustomViews.CustomTextView;
import com.dorteto.android.CustomViews.RtlViewPager.CustomViewPager;
import com.dorteto.android.R;
import com.dorteto.android.Utils.Deprecation;

public class FragmentPetitionsAndThanksgiving extends BaseFragment implements View.OnClickListener {

    private PageFontSizeControler pageFontSizeControler;
    private CustomTextView tvPetitions, tvThanksgiving;
    private CustomViewPager viewPager;
    private ViewpagerPetitionsAdapter viewpagerAdapter;


    @Override
    public int setLayout() {
        return R.layout.fragment_petitions_and_thanksgiving;
    }

    @Override
    public void initlayouts(View v) {
        viewPager = v.findViewById(R.id.viewPager);
        tvPetitions = v.findViewById(R.id.tvPetitions);
        tvThanksgiving = v.findViewById(R.id.tvThanksgiving);

        // Sizes are in pixels from pageFontSizeControler, which must already be set by iniControl.
        tvPetitions.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize());
        tvThanksgiving.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize());


    }

    @Override
    public void iniControl() {
        pageFontSizeControler = new PageFontSizeControler(getActivity());
    }

    @Override
    public void setCustomTitleBar(String title, View parent) {

    }

    @Override
    public void setListener() {
        viewpagerAdapter = new ViewpagerPetitionsAdapter(getFragmentManager());
        viewPager.setAdapter(viewpagerAdapter);
        viewPager.setScrollDurationFactor(6);
        // The offscreen limit equals the adapter's page count, so once loaded every page stays
        // alive and switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(viewpagerAdapter.getCount());
        viewPager.setPagingEnabled(false);

        tvPetitions.setOnClickListener(this);
        tvThanksgiving.setOnClickListener(this);
        // The initial colors match page 0, the pager's default current item.
        updateSelectedBtnOnClick(tvPetitions);
        updateunSelectedBtnOnClick(tvThanksgiving);


    }

    @Override
    public void APICALL(int value) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPetitions:
                // Passing false jumps straight to the page without the scroll animation. The
                // indices 0 and 1 must match the adapter's page order.
                viewPager.setCurrentItem(0, false);
                updateSelectedBtnOnClick(tvPetitions);
                updateunSelectedBtnOnClick(tvThanksgiving);
                break;
            case R.id.tvThanksgiving:
                viewPager.setCurrentItem(1, false);
                updateSelectedBtnOnClick(tvThanksgiving);
                updateunSelectedBtnOnClick(tvPetitions);
                break;
        }
    }


    /**
     * In the selected style, the default background is ThemeSky, and both the pressed background
     * and the text use tabText.
     */
    private void updateSelectedBtnOnClick(CustomTextView tv) {
        if (tv != null) {
            tv.setTxtDeafultBgColor(Deprecation.getColor(getActivity(),R.color.ThemeSky));
            tv.setTxtPressBgColor(Deprecation.getColor(getActivity(), R.color.tabText));
            tv.setTxtDeafultTxtColor(Deprecation.getColor(getActivity(), R.color.tabText));
        }
    }


    /**
     * Differs from the selected style only in its default background, unselctedtab.
     */
    private void updateunSelectedBtnOnClick(CustomTextView tv) {
        tv.setTxtDeafultBgColor(Deprecation.getColor(getActivity(), R.color.unselctedtab));
        tv.setTxtPressBgColor(Deprecation.getColor(getActivity(), R.color.tabText));
        tv.setTxtDeafultTxtColor(Deprecation.getColor(getActivity(), R.color.tabText));
    }


}
