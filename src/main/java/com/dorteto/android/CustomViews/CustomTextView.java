/*
 * Applies one of four app typefaces, chosen by an integer style, and optionally a pair of pressed
 * and default background and text colours. The XML constructor reads the styleable attributes and
 * fills any missing pressed value from its default. It then sets the typeface, and builds the
 * state backgrounds only when a non-zero default background is given. The context-only constructor
 * sets just the regular typeface. Each setter stores its field and re-applies its part at once, so
 * the look builds up from whichever setters run.
 */
package com.dorteto.android.CustomViews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorteto.android.R;
import com.dorteto.android.TypeFaceHandler.TypeFaceInstance;

/**
 * TextView with the app's typefaces and, once a background colour is given, the pressed and
 * default states of CustomBtn.
 */
public class CustomTextView extends AppCompatTextView {

    /**
     * Colours are packed ARGB ints; 0 is fully transparent and also means "no background" to the
     * XML constructor.
     */
    int defaultBgColor, pressBgColor, defaultTxtColor, pressTxtColor;
    int typefaceStyle;

    public CustomTextView(Context context) {
        super(context);
        updateTextTypeFace();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomTextView, 0, 0);
        this.defaultBgColor = ta.getColor(R.styleable.CustomTextView_txtDefaultBgColor, 0);
        // Pressed values default to the unpressed ones, so a view given only txtDefaultBgColor
        // looks the same pressed and unpressed.
        this.pressBgColor = ta.getColor(R.styleable.CustomTextView_txtPressBgColor, defaultBgColor);
        // getCurrentTextColor already holds the XML textColor, because the super constructor read
        // it first.
        this.defaultTxtColor = ta.getColor(R.styleable.CustomTextView_txtDefaultTxtColor, getCurrentTextColor());
        this.pressTxtColor = ta.getColor(R.styleable.CustomTextView_txtPressTxtColor, defaultTxtColor);
        this.typefaceStyle = ta.getInt(R.styleable.CustomTextView_txtTypeface, 0);
        ta.recycle();
        updateTextTypeFace();
        if (defaultBgColor != 0)
            setBackGroundStates();
    }

    /**
     * 1 gives bold, 2 light italic, 3 light regular and any other value regular, as in CustomBtn.
     */
    private void updateTextTypeFace() {
        Typeface typeface;
        if (typefaceStyle == TypeFaceInstance.BOLD_REGULAR)
            typeface = TypeFaceInstance.getboldFont(getContext());
        else if (typefaceStyle == TypeFaceInstance.LIGHT_ITALIC)
            typeface = TypeFaceInstance.getLightItalicFont(getContext());
        else if (typefaceStyle == TypeFaceInstance.LIGHT_REGULAR)
            typeface = TypeFaceInstance.getLightregularFont(getContext());
        else
            typeface = TypeFaceInstance.getRegularFont(getContext());
        setTypeface(typeface);
    }

    private void setBackGroundStates() {
        StateListDrawable states = new StateListDrawable();
        // A StateListDrawable uses the first state that matches. The pressed entry must therefore
        // come before the empty catch-all, or the default would always win. The ColorStateList
        // below follows the same order.
        states.addState(new int[]{android.R.attr.state_pressed}, GradientDrawable.setDrawableBackGround(pressBgColor, 0, 0, 0, 0, 0, 0));
        states.addState(new int[]{}, GradientDrawable.setDrawableBackGround(defaultBgColor, 0, 0, 0, 0, 0, 0));
        setBackground(states);
        setTextColor(new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{pressTxtColor, defaultTxtColor}));
    }

    public void setTxtTypeface(int typefaceStyle) {
        this.typefaceStyle = typefaceStyle;
        updateTextTypeFace();
    }

    public void setTxtDeafultBgColor(int defaultBgColor) {
        this.defaultBgColor = defaultBgColor;
        setBackGroundStates();
    }

    public void setTxtPressBgColor(int pressBgColor) {
        this.pressBgColor = pressBgColor;
        setBackGroundStates();
    }

    public void setTxtDeafultTxtColor(int defaultTxtColor) {
        this.defaultTxtColor = defaultTxtColor;
        setBackGroundStates();
    }
}
