package com.dorteto.android.CustomViews.RtlViewPager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Turns pages like a booklet: the leaving page folds away around its spine and the coming page
 * opens from its own.
 */
public class PageCurlPageTransformer implements ViewPager.PageTransformer {

    private static final float MAX_ROTATION = 60f;

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1 || position >= 1) {
            page.setRotationY(0);
            page.setAlpha(1);
            return;
        }
        page.setAlpha(1 - Math.abs(position) / 2);
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        page.setPivotY(page.getHeight() / 2f);
        page.setRotationY(-MAX_ROTATION * position);
    }
}
