package com.dorteto.android.CustomViews;

/**
 * Builds the rounded, stroked backgrounds of CustomBtn, CustomEditText and CustomTextView.
 */
public class GradientDrawable {

    /**
     * Radii run clockwise from the left-top corner; a stroke of 0 draws no border.
     */
    public static android.graphics.drawable.GradientDrawable setDrawableBackGround(int backgroundColor, int borderColor, int borderStroke,
                                                                                   float leftTopRadius, float rightTopRadius,
                                                                                   float rightBottomRadius, float leftBottomRadius) {
        android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable();
        drawable.setShape(android.graphics.drawable.GradientDrawable.RECTANGLE);
        drawable.setColor(backgroundColor);
        drawable.setStroke(borderStroke, borderColor);
        drawable.setCornerRadii(new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius,
                rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius});
        return drawable;
    }
}
