package com.dravavel.launcher.view.kbv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that slowly zooms into its image and pans across it while it is shown.
 */
public class KenBurnsView extends ImageView {

    public KenBurnsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animate().scaleX(1.3f).scaleY(1.3f).translationX(60).translationY(30).setDuration(10000).start();
    }
}
