/*
 * A button that either draws its own rounded, bordered background from XML attributes or uses one
 * of two prebuilt selector drawables. The two-argument constructor reads the attributes, sets the
 * typeface, then builds state lists through setBackGroundStates or picks a drawable by btnStyle.
 * The fields hold the current look. Some setters rebuild the background at once, while others only
 * store a value that shows up at the next rebuild. From Lollipop on, the press elevation animation
 * is removed.
 */
package com.dorteto.android.CustomViews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.dorteto.android.R;
import com.dorteto.android.TypeFaceHandler.TypeFaceInstance;
import com.dorteto.android.Utils.Deprecation;

public class CustomBtn extends AppCompatButton {

    /**
     * Compared with btnStyle: SKY picks the sky selector, and any other value, including an absent
     * attribute's 0, picks the black one.
     */
    public static final int BLACK = 2;
    public static final int SKY = 1;

    private Context context;
    StateListDrawable states;
    /**
     * The initial 8s last only for constructors that skip attributes; the two-argument constructor
     * overwrites every one, with 0 where an attribute is absent.
     */
    int borderStroke = 8, defaultBgColor, pressBgColor, borderColor;
    float leftTopRadius = 8, rightTopRadius = 8, rightBottomRadius = 8, leftBottomRadius = 8;
    int defaultTxtColor, pressTxtColor;
    int borderWidth = 0;
    TypeFaceInstance typeFaceInstance;
    boolean useDrawableBackground;
    int typefaceStyle, btnStyle;

    public CustomBtn(Context context) {
        super(context);
        this.context = context;
    }

    public CustomBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // An absent attribute yields the given default of 0 or false.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomBtn, 0, 0);

        typeFaceInstance = new TypeFaceInstance(context);
        this.defaultBgColor = ta.getColor(R.styleable.CustomBtn_btnDefaultBgColor, 0);
        this.pressBgColor = ta.getColor(R.styleable.CustomBtn_btnPressBgColor, 0);
        this.borderColor = ta.getColor(R.styleable.CustomBtn_btnBorderColor, 0);
        this.borderStroke = ta.getInt(R.styleable.CustomBtn_btnBorderStroke, 0);

        this.defaultTxtColor = ta.getColor(R.styleable.CustomBtn_btnDefaultTxtColor, 0);
        this.pressTxtColor = ta.getColor(R.styleable.CustomBtn_btnPressTxtColor, 0);
        this.leftTopRadius = ta.getDimension(R.styleable.CustomBtn_btnLeftTopRadius, 0);
        this.rightTopRadius = ta.getDimension(R.styleable.CustomBtn_btnRightTopRadius, 0);
        this.rightBottomRadius = ta.getDimension(R.styleable.CustomBtn_btnRightBottomRadius, 0);
        this.leftBottomRadius = ta.getDimension(R.styleable.CustomBtn_btnLeftBottomRadius, 0);
        // The cast drops the fraction: 2.75 px becomes 2.
        this.borderWidth = (int) ta.getDimension(R.styleable.CustomBtn_btnOutlineWidth, 0);
        this.typefaceStyle = ta.getInt(R.styleable.CustomBtn_btnTypeface, 0);
        this.btnStyle = ta.getInt(R.styleable.CustomBtn_btnStyle, 0);
        this.useDrawableBackground = ta.getBoolean(R.styleable.CustomBtn_btnDrawableBackground, false);
        ta.recycle();

        updateTextTypeFace();
        // With a drawable background, the colour, border and radius attributes are read but not
        // drawn. The setters that check the same flag then leave the background alone.
        if (!useDrawableBackground)
            setBackGroundStates();
        else {
            if (btnStyle == SKY)
                setBackground(Deprecation.getDrawable(context, R.drawable.skybtn_selectore));
            else
                setBackground(Deprecation.getDrawable(context, R.drawable.blackbtn_selectore));

        }
        // setStateListAnimator exists only from API 21. Passing null removes the default pressed
        // elevation and shadow animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            setStateListAnimator(null);
    }

    /**
     * No custom attributes are read here.
     */
    public CustomBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * StateListDrawable and ColorStateList use the first matching entry, so pressed and selected
     * must stay ahead of the empty catch-all set.
     */
    private void setBackGroundStates() {
        // Each call makes a new StateListDrawable and replaces the states field. Pressed and
        // selected use the press colour, the rest use the default colour, and border and radii are
        // the same in every state.
        states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, GradientDrawable.setDrawableBackGround(pressBgColor, borderColor, borderStroke, leftTopRadius, rightTopRadius, rightBottomRadius, leftBottomRadius));
        states.addState(new int[]{android.R.attr.state_selected}, GradientDrawable.setDrawableBackGround(pressBgColor, borderColor, borderStroke, leftTopRadius, rightTopRadius, rightBottomRadius, leftBottomRadius));
        states.addState(new int[]{}, GradientDrawable.setDrawableBackGround(defaultBgColor, borderColor, borderStroke, leftTopRadius, rightTopRadius, rightBottomRadius, leftBottomRadius));
        this.setBackground(states);

        // Text has only pressed and default entries, so a selected but unpressed button keeps the
        // default text colour.
        int[][] textStates = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{}
        };

        int[] textColors = new int[]{
                pressTxtColor,
                defaultTxtColor
        };

        setTextColor(new ColorStateList(textStates, textColors));
    }

    private void updateTextTypeFace() {
        Typeface typeface;
        // Any style value that matches none of the three constants gets the regular font.
        if (typefaceStyle == TypeFaceInstance.BOLD_REGULAR)
            typeface = TypeFaceInstance.getboldFont(context);
        else if (typefaceStyle == TypeFaceInstance.LIGHT_ITALIC)
            typeface = TypeFaceInstance.getLightItalicFont(context);
        else if (typefaceStyle == TypeFaceInstance.LIGHT_REGULAR)
            typeface = TypeFaceInstance.getLightregularFont(context);
        else
            typeface = TypeFaceInstance.getRegularFont(context);
        this.setTypeface(typeface);
    }

    public int getBtnBorderColor() {
        return borderColor;
    }

    public int getBtnBorderStroke() {
        return borderStroke;
    }

    public int getBtnDeafultBgColor() {
        return defaultBgColor;
    }

    public int getBtnDeafultTxtColor() {
        return defaultTxtColor;
    }

    public float getBtnLeftBottomRadius() {
        return leftBottomRadius;
    }

    public float getBtnLeftTopRadius() {
        return leftTopRadius;
    }

    public int getBtnPressBgColor() {
        return pressBgColor;
    }

    public int getBtnPressTxtColor() {
        return pressTxtColor;
    }

    public float getBtnRightBottomRadius() {
        return rightBottomRadius;
    }

    public float getBtnRightTopRadius() {
        return rightTopRadius;
    }

    public int getBtnTypeface() {
        return typefaceStyle;
    }

    public StateListDrawable getStates() {
        return states;
    }

    /**
     * Only stores the value; the background shows it after the next setBackGroundStates run, for
     * example through setRadius or a colour setter.
     */
    public void setBtnBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBtnBorderStroke(int borderStroke) {
        this.borderStroke = borderStroke;
    }

    public void setBtnDeafultBgColor(int defaultBgColor) {
        this.defaultBgColor = defaultBgColor;
    }

    public void setBtnDeafultTxtColor(int defaultTxtColor) {
        // Rebuilding both state lists is what makes the new text colour visible.
        this.defaultTxtColor = defaultTxtColor;
        if (!useDrawableBackground)
            setBackGroundStates();
    }

    /**
     * The int is widened to float; unlike setBtnLeftTopRadius, no rebuild happens.
     */
    public void setBtnLeftBottomRadius(int leftBottomRadius) {
        this.leftBottomRadius = leftBottomRadius;
    }

    public void setBtnLeftBottomRadius(float leftBottomRadius) {
        this.leftBottomRadius = leftBottomRadius;
    }

    public void setBtnLeftTopRadius(float leftTopRadius) {
        this.leftTopRadius = leftTopRadius;
        if (!useDrawableBackground)
            setBackGroundStates();
    }

    public void setBtnPressBgColor(int pressBgColor) {
        this.pressBgColor = pressBgColor;
        if (!useDrawableBackground)
            setBackGroundStates();
    }

    public void setBtnPressTxtColor(int pressTxtColor) {
        this.pressTxtColor = pressTxtColor;
        if (!useDrawableBackground)
            setBackGroundStates();
    }

    public void setBtnRightBottomRadius(float rightBottomRadius) {
        this.rightBottomRadius = rightBottomRadius;
    }

    public void setBtnRightTopRadius(float rightTopRadius) {
        this.rightTopRadius = rightTopRadius;
    }

    public void setBtnTypeface(int typefaceStyle) {
        this.typefaceStyle = typefaceStyle;
    }

    /**
     * Only replaces the field; the drawable is not set as the background.
     */
    public void setStates(StateListDrawable states) {
        this.states = states;
    }


    /**
     * When a drawable background is in use, the whole call is ignored and the radii are not even
     * stored.
     */
    public void setRadius(int leftTopRadius, int rightTopRadius, int rightBottomRadius, int leftBottomRadius) {
        if (!useDrawableBackground) {
            this.leftTopRadius = leftTopRadius;
            this.rightTopRadius = rightTopRadius;
            this.rightBottomRadius = rightBottomRadius;
            this.leftBottomRadius = leftBottomRadius;
            setBackGroundStates();
        }
    }
}
