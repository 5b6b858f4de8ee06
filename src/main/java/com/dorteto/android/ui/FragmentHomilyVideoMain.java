/*
 * Hosts two tab labels above a non-swipeable pager. Tapping tvHomilies shows page 0 and tapping
 * tvDevotion shows page 1, with no animation. The two labels swap their colours so the current tab
 * uses the ThemeSky background. Both labels take their text size in pixels from
 * PageFontSizeControler. Homilies is the tab selected at start.
 */
package com.dorteto.android.ui;

import android.util.TypedValue;
import android.view.View;

import com.dorteto.android.Controllers.PageFontSizeControler;
import com.dorteto.android.CustomAdapters.ViewpagerHomilyVideo;
import com.dorteto.android.CustomViews.CustomTextView;
import com.dorteto.android.CustomViews.RtlViewPager.CustomViewPager;
import com.dorteto.android.R;
import com.dorteto.android.Utils.Deprecation;

public class FragmentHomilyVideoMain extends BaseFragment implements View.OnClickListener {


    private CustomViewPager viewPager;
    private CustomTextView tvHomilies, tvDevotion;
    private PageFontSizeControler pageFontSizeControler;
    private ViewpagerHomilyVideo viewpagerAdapter;

    @Override
    public void APICALL(int call) {

    }

    @Override
    public void iniControl() {
        pageFontSizeControler = new PageFontSizeControler(getActivity());
    }

    @Override
    public void setCustomTitleBar(String pageTitle, View actionBar) {

    }

    @Override
    public void initlayouts(View rootView) {
        viewPager = rootView.findViewById(R.id.viewPager);
        tvHomilies = rootView.findViewById(R.id.tvHomilies);
        tvDevotion = rootView.findViewById(R.id.tvDevotion);

        tvDevotion.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize());
        tvHomilies.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize());
    }

    @Override
    public void setListener() {
        // Uses getFragmentManager, the host's manager, rather than the child fragment manager, for
        // the pages inside this fragment.
        viewpagerAdapter = new ViewpagerHomilyVideo(getFragmentManager());
        viewPager.setAdapter(viewpagerAdapter);
        // Paging is turned off so the pages change only through the tab clicks; the call is
        // repeated after the offscreen limit is set.
        viewPager.setPagingEnabled(false);
        // Sets the scroll duration factor to 6 for programmatic page changes; the clicks below
        // pass false, so they switch without that animation.
        viewPager.setScrollDurationFactor(6);
        // Keeps every page of the adapter alive off screen, so switching tabs does not recreate a
        // page or reload its list.
        viewPager.setOffscreenPageLimit(viewpagerAdapter.getCount());
        viewPager.setPagingEnabled(false);
        tvHomilies.setOnClickListener(this);
        tvDevotion.setOnClickListener(this);
        // The initial colours match page 0, the default current item of the pager.
        updateSelectedBtnOnClick(tvHomilies);
        updateunSelectedBtnOnClick(tvDevotion);
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_homily_video_main;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvHomilies:
                // Page index 0 is tied to tvHomilies and index 1 to tvDevotion; the adapter must
                // keep that order.
                viewPager.setCurrentItem(0, false);
                updateSelectedBtnOnClick(tvHomilies);
                updateunSelectedBtnOnClick(tvDevotion);
                break;
            case R.id.tvDevotion:
                viewPager.setCurrentItem(1, false);
                updateSelectedBtnOnClick(tvDevotion);
                updateunSelectedBtnOnClick(tvHomilies);
                break;

        }

    }

    private void updateSelectedBtnOnClick(CustomTextView selectedBtnName) {
        // The default and pressed backgrounds are set to the same colour, so the selected tab does
        // not change colour while touched.
        selectedBtnName.setTxtDeafultBgColor(Deprecation.getColor(getActivity(), R.color.ThemeSky));
        selectedBtnName.setTxtPressBgColor(Deprecation.getColor(getActivity(), R.color.ThemeSky));
        selectedBtnName.setTxtDeafultTxtColor(Deprecation.getColor(getActivity(), R.color.tabText));


    }

    private void updateunSelectedBtnOnClick(CustomTextView unselectedBtnName) {

        unselectedBtnName.setTxtDeafultBgColor(Deprecation.getColor(getActivity(), R.color.unselctedtab));
        unselectedBtnName.setTxtPressBgColor(Deprecation.getColor(getActivity(), R.color.unselctedtab));
        // Text colour is tabText for both states; only the background tells the selected tab from
        // the other one.
        unselectedBtnName.setTxtDeafultTxtColor(Deprecation.getColor(getActivity(), R.color.tabText));

    }


}
