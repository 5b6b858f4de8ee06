/*
 * Caps a CustomTextView at two lines and lifts the cap on each toggle call, telling an optional
 * listener which way it went; it starts collapsed.
 */
package com.dorteto.android.CustomViews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text that shows its first two lines until toggled open.
 */
public class ExpandableTextView extends CustomTextView {

    private static final int COLLAPSED_LINES = 2;
    private boolean expanded;
    private OnExpandListener onExpandListener;

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onCollapse(ExpandableTextView view);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the XML constructor exists, so this view has to be created from a layout.
        setMaxLines(COLLAPSED_LINES);
    }

    public void setOnExpandListener(OnExpandListener onExpandListener) {
        this.onExpandListener = onExpandListener;
    }

    public void toggle() {
        expanded = !expanded;
        // Integer.MAX_VALUE stands for no line limit; the listener hears of the change only after
        // the new limit is set.
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        if (onExpandListener != null) {
            if (expanded)
                onExpandListener.onExpand(this);
            else
                onExpandListener.onCollapse(this);
        }
    }
}
