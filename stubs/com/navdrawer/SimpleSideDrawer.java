/*
 * Stand-in for the side-drawer library com.navdrawer, which no registry here serves: each drawer
 * is a layout laid over the activity's content at its left or right edge while it is open.
 */
package com.navdrawer;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SimpleSideDrawer {
    private final Activity mActivity;
    private View mLeft;
    private View mRight;

    public SimpleSideDrawer(Activity activity) {
        mActivity = activity;
    }

    public void setLeftBehindContentView(int layoutId) {
        mLeft = mActivity.getLayoutInflater().inflate(layoutId, null);
    }

    public void setRightBehindContentView(int layoutId) {
        mRight = mActivity.getLayoutInflater().inflate(layoutId, null);
    }

    public View findViewById(int id) {
        View view = mLeft == null ? null : mLeft.findViewById(id);
        return view != null || mRight == null ? view : mRight.findViewById(id);
    }

    public void toggleLeftDrawer() {
        toggle(mLeft, Gravity.LEFT);
    }

    public void toggleRightDrawer() {
        toggle(mRight, Gravity.RIGHT);
    }

    private void toggle(View drawer, int gravity) {
        if (drawer.getParent() != null) {
            ((ViewGroup) drawer.getParent()).removeView(drawer);
        } else {
            ViewGroup content = mActivity.findViewById(android.R.id.content);
            content.addView(drawer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        }
    }
}
