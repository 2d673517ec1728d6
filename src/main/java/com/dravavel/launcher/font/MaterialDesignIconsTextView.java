/*
 * Loads the icon font from assets in the constructor used for XML inflation, creating a new
 * Typeface for each instance, so the characters of its text are drawn as that font's glyphs.
 */
package com.dravavel.launcher.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the icon font from the assets.
 */
public class MaterialDesignIconsTextView extends TextView {

    public MaterialDesignIconsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/materialdesignicons.ttf"));
    }
}
