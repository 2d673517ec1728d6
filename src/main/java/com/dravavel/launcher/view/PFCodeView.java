/*
 * mCode holds the digits typed so far, never more than CODE_LENGTH, and every change redraws the
 * dots through showCode. After each redraw, showCode tells the listener the current code:
 * onCodeCompleted at four digits, otherwise onCodeNotCompleted. The constructor's call comes
 * before setListener can run, so no report is made for the empty start.
 */
package com.dravavel.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The PIN entry: keeps the digits typed so far and shows one filled dot for each of them.
 */
public class PFCodeView extends TextView {
    private static final int CODE_LENGTH = 4;
    private String mCode = "";
    private OnPFCodeListener mListener;

    public PFCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showCode();
    }

    public void setListener(OnPFCodeListener listener) {
        mListener = listener;
    }

    /**
     * Adds one digit unless the code is complete, and returns the code's length.
     */
    public int input(String number) {
        // At four digits further input is ignored and nothing is reported: input("5") then returns
        // 4 again.
        if (mCode.length() < CODE_LENGTH) {
            mCode += number;
            showCode();
        }
        return mCode.length();
    }

    public int delete() {
        if (mCode.length() > 0) {
            mCode = mCode.substring(0, mCode.length() - 1);
            showCode();
        }
        return mCode.length();
    }

    public void clearCode() {
        mCode = "";
        showCode();
    }

    private void showCode() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Two digits entered give two filled dots followed by two hollow ones.
            dots.append(i < mCode.length() ? '\u25CF' : '\u25CB');
        }
        setText(dots);
        if (mListener == null) {
            return;
        }
        if (mCode.length() == CODE_LENGTH) {
            mListener.onCodeCompleted(mCode);
        } else {
            mListener.onCodeNotCompleted(mCode);
        }
    }

    public interface OnPFCodeListener {
        void onCodeCompleted(String code);

        void onCodeNotCompleted(String code);
    }
}
