/*
 * An edit text whose background is a single rounded, bordered drawable and whose font is picked
 * from XML attributes; only the two-argument constructor reads them. It also passes a back-key
 * release that happens while the keyboard is open to an optional BackPressedListener, before
 * handing the event on.
 */
package com.dorteto.android.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.dorteto.android.R;
import com.dorteto.android.TypeFaceHandler.TypeFaceInstance;

public class CustomEditText extends AppCompatEditText {

    /**
     * The initial values last only for constructors that skip attributes; the two-argument one
     * replaces each with the attribute or 0.
     */
    private int etBackgroundColor = 0,etBorderColor = 0,etBorderStroke= 8,etTypeFace;
    private float etLeftTopRadius = 8, etRightTopRadius = 8, etRightBottomRadius = 8, etLeftBottomRadius = 8;
    private BackPressedListener mOnImeBack;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An absent attribute yields 0.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomEditText, 0, 0);
        new TypeFaceInstance(context);
        this.etBorderColor=ta.getColor(R.styleable.CustomEditText_etBorderColor,0);
        this.etBackgroundColor=ta.getColor(R.styleable.CustomEditText_etBackgroundColor,0);
        this.etBorderStroke=ta.getInt(R.styleable.CustomEditText_etBorderStroke,0);
        this.etLeftTopRadius=ta.getDimension(R.styleable.CustomEditText_etLeftTopRadius,0);
        this.etRightTopRadius=ta.getDimension(R.styleable.CustomEditText_etRightTopRadius,0);
        this.etRightBottomRadius=ta.getDimension(R.styleable.CustomEditText_etRightBottomRadius,0);
        this.etLeftBottomRadius=ta.getDimension(R.styleable.CustomEditText_etLeftBottomRadius,0);
        this.etTypeFace=ta.getInt(R.styleable.CustomEditText_etTypeFace,0);
        ta.recycle();
        // One drawable for every state, so focus and press do not change the look.
        setBackground(GradientDrawable.setDrawableBackGround(etBackgroundColor,etBorderColor,etBorderStroke,etLeftTopRadius,etRightTopRadius,etRightBottomRadius,etLeftBottomRadius));

        Typeface typeface;
        // Same mapping as CustomBtn: a value matching none of the three constants gets the regular
        // font.
        if (etTypeFace == TypeFaceInstance.BOLD_REGULAR)
            typeface = TypeFaceInstance.getboldFont(context);
        else if (etTypeFace == TypeFaceInstance.LIGHT_ITALIC)
            typeface = TypeFaceInstance.getLightItalicFont(context);
        else if (etTypeFace == TypeFaceInstance.LIGHT_REGULAR)
            typeface = TypeFaceInstance.getLightregularFont(context);
        else
            typeface = TypeFaceInstance.getRegularFont(context);
        this.setTypeface(typeface);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Checking only ACTION_UP means a single back press notifies once, not at both down and
        // up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // The listener is optional; with none set, the event is only passed on.
            if(mOnImeBack!=null) mOnImeBack.onImeBack(this);
        }
        return super.dispatchKeyEvent(event);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackPressedListener(BackPressedListener listener) {
        mOnImeBack = listener;
    }

    public interface BackPressedListener {
        void onImeBack(CustomEditText editText);
    }

    /**
     * Replaces all four radii and rebuilds the background with the current colours and stroke; the
     * values are used as given.
     */
    public void setRadius(float etLeftTopRadius,float etRightTopRadius,float etRightBottomRadius, float etLeftBottomRadius){
        this.etLeftTopRadius=etLeftTopRadius;
        this.etRightTopRadius=etRightTopRadius;
        this.etRightBottomRadius=etRightBottomRadius;
        this.etLeftBottomRadius=etLeftBottomRadius;
        setBackground(GradientDrawable.setDrawableBackGround(etBackgroundColor,etBorderColor,etBorderStroke,etLeftTopRadius,etRightTopRadius,etRightBottomRadius,etLeftBottomRadius));
    }
}
