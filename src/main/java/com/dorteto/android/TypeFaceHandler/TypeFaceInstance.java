/*
 * Loads five font faces from the app's assets once and keeps them in static fields for reuse.
 * Constructing the class with any context does the loading only the first time, guarded by the
 * static context field. Each static getter constructs an instance first, so the font it returns is
 * already loaded. Reading the public fields directly before any construction gives null.
 */
package com.dorteto.android.TypeFaceHandler;

import android.content.Context;
import android.graphics.Typeface;

public class TypeFaceInstance {

    public static final String BOOK_ITALIC_FONT = "fonts/GothamHTF-BookItalic.otf";
    public static final String LIGHT_REGULAR_FONT = "fonts/GothamLightRegular.otf";
    public static final String LIGHT_ITALIC_FONT = "fonts/GothamLightItalic.otf";
    public static final String BOLD_REGULAR_FONT = "fonts/GothamBoldRegular.otf";
    public static final String REGULAR_FONT = "fonts/GothamHTFBook.ttf";
    /**
     * Each stays null until the first construction fills it; after that every getter hands back
     * the same Typeface object.
     */
    public static Typeface bookItalicFont = null;
    public static Typeface lightregularFont = null;
    public static Typeface lightItalicFont = null;
    public static Typeface boldFont = null;
    public static Typeface regularFont = null;


    public static final int REGULAR = 0;
    public static final int BOLD_REGULAR = 1;
    public static final int LIGHT_ITALIC = 2;
    public static final int LIGHT_REGULAR = 3;
    public static final int BOOK_ITALIC = 4;

    /**
     * Holds the application context of the first context passed in; while it is non-null, later
     * constructions do nothing.
     */
    private static Context context;

    public TypeFaceInstance(Context mContext) {
        if (context == null) {
            // Keeping the application context, not the one passed in, means this static field does
            // not hold on to a caller's activity.
            context = mContext.getApplicationContext();
            // All five faces are created in one pass, so the first call pays the asset cost for
            // every style.
            regularFont = Typeface.createFromAsset(context.getAssets(), REGULAR_FONT);
            bookItalicFont = Typeface.createFromAsset(context.getAssets(), BOOK_ITALIC_FONT);
            boldFont = Typeface.createFromAsset(context.getAssets(), BOLD_REGULAR_FONT);
            lightItalicFont = Typeface.createFromAsset(context.getAssets(), LIGHT_ITALIC_FONT);
            lightregularFont = Typeface.createFromAsset(context.getAssets(), LIGHT_REGULAR_FONT);
        }
    }

    /**
     * Every getter follows this pattern: construct to make sure loading has happened, then return
     * the shared field.
     */
    public static Typeface getBookItalicFont(Context mContext) {
        new TypeFaceInstance(mContext);
        return bookItalicFont;
    }

    public static Typeface getLightItalicFont(Context mContext) {
        new TypeFaceInstance(mContext);
        return lightItalicFont;
    }

    public static Typeface getLightregularFont(Context mContext) {
        new TypeFaceInstance(mContext);
        return lightregularFont;
    }

    public static Typeface getRegularFont(Context mContext) {
        new TypeFaceInstance(mContext);
        return regularFont;
    }

    public static Typeface getboldFont(Context mContext) {
        new TypeFaceInstance(mContext);
        return boldFont;
    }
}
