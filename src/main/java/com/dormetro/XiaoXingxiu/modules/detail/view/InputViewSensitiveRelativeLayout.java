package com.dormetro.XiaoXingxiu.modules.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * The root of a screen with windowSoftInputMode adjustResize: it shrinks when the soft keyboard
 * shows and grows back when it hides, and tells its listener so.
 */
public class InputViewSensitiveRelativeLayout extends RelativeLayout {

    public interface OnInputViewListener {
        void onShowInputView();

        void onHideInputView();
    }

    /**
     * Height changes smaller than this (e.g. the status bar) are not the keyboard.
     */
    private final int mKeyboardMinHeight;
    private OnInputViewListener mListener;

    public InputViewSensitiveRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mKeyboardMinHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
    }

    public void setOnInputViewListener(OnInputViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh is 0 at the first layout; a width change is a rotation, not the keyboard.
        if (mListener == null || oldh == 0 || w != oldw) {
            return;
        }
        if (oldh - h > mKeyboardMinHeight) {
            mListener.onShowInputView();
        } else if (h - oldh > mKeyboardMinHeight) {
            mListener.onHideInputView();
        }
    }
}
