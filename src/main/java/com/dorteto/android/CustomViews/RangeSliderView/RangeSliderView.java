/*
 * Draws a horizontal bar through five evenly spaced marks, with a filled knob on the selected one,
 * all sized from the view's height. A touch picks the mark nearest the finger's x. The listener is
 * told only when the index changes, while setInitialIndex moves the knob silently.
 */
package com.dorteto.android.CustomViews.RangeSliderView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorteto.android.R;
import com.dorteto.android.Utils.Deprecation;

/**
 * A bar of five steps with a mark on each; a tap or drag moves the knob to the nearest step and
 * reports its index, 0 to 4.
 */
public class RangeSliderView extends View {

    private static final int STEPS = 5;
    private int currentIndex;
    private OnSlideListener onSlideListener;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnSlideListener {
        void onSlide(int index);
    }

    public RangeSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Deprecation.getColor(context, R.color.unselctedtab));
        barPaint.setStrokeWidth(6);
        knobPaint.setColor(Deprecation.getColor(context, R.color.ThemeSky));
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    /**
     * Places the knob without reporting a slide.
     */
    public void setInitialIndex(int index) {
        // Clamps into 0..4: 7 becomes 4 and -2 becomes 0.
        currentIndex = Math.max(0, Math.min(index, STEPS - 1));
        invalidate();
    }

    /**
     * Both ends are inset by the knob radius so the knob fits. For width 400 and height 40 the
     * radius is 10 and the gap is (400-20)/4 = 95, so the marks fall at 10, 105, 200, 295 and 390.
     */
    private float stepX(int index) {
        float radius = getHeight() / 4f;
        return radius + index * (getWidth() - 2 * radius) / (STEPS - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float radius = getHeight() / 4f;
        canvas.drawLine(stepX(0), y, stepX(STEPS - 1), y, barPaint);
        for (int i = 0; i < STEPS; i++)
            canvas.drawCircle(stepX(i), y, radius / 3, barPaint);
        canvas.drawCircle(stepX(currentIndex), y, radius, knobPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            int nearest = 0;
            for (int i = 1; i < STEPS; i++) {
                // Strict less-than keeps the lower index on a tie, so x = 57.5, halfway between 10
                // and 105, stays at 0.
                if (Math.abs(event.getX() - stepX(i)) < Math.abs(event.getX() - stepX(nearest)))
                    nearest = i;
            }
            if (nearest != currentIndex) {
                currentIndex = nearest;
                invalidate();
                if (onSlideListener != null)
                    onSlideListener.onSlide(currentIndex);
            }
            // Returning true for the down event is what makes the view receive the move and up
            // events that follow; other actions, such as cancel, go to View.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
