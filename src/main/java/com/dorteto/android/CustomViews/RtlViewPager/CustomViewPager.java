/*
 * Extends ViewPager with a switch that blocks swipes and a factor that stretches the scroll time
 * of page changes. The constructor swaps ViewPager's private scroller for one that multiplies each
 * scroll duration by the factor. If that reflection fails, the factor setter does nothing and
 * scrolls keep their normal speed.
 */
package com.dorteto.android.CustomViews.RtlViewPager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager whose swiping can be turned off and whose page change can be slowed down.
 */
public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled = true;
    private ScrollerCustomDuration scroller;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // ViewPager keeps its Scroller private; a scaled one takes its place.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            // sInterpolator is static, so get(null) reads it; reusing it keeps the usual easing
            // curve.
            scroller = new ScrollerCustomDuration(getContext(), (Interpolator) interpolator.get(null));
            field.set(this, scroller);
        } catch (ReflectiveOperationException e) {
            scroller = null;
        }
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    /**
     * A factor of 2 makes a page change take twice its usual time.
     */
    public void setScrollDurationFactor(double factor) {
        if (scroller != null)
            scroller.factor = factor;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When paging is off, the && short-circuits: super never runs and false is returned, so
        // the pager neither swipes nor takes touches from its children.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    private static class ScrollerCustomDuration extends Scroller {
        double factor = 1;

        ScrollerCustomDuration(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The product is truncated to int: 250 ms with a factor of 1.5 becomes 375 ms, and a
            // factor of 0 gives 0 ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
