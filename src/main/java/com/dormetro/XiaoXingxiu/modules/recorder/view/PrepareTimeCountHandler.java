/*
 * Runs a countdown before recording starts. On each tick it shows a background panel and a text
 * view holding the whole seconds left, and it replays a zoom animation on that number. When time
 * runs out it hides both views and fires the record-button callback. The views are held through
 * soft references, so a view that has been collected is skipped and not touched.
 */
package com.dormetro.XiaoXingxiu.modules.recorder.view;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormetro.XiaoXingxiu.R;

import java.lang.ref.SoftReference;

public class PrepareTimeCountHandler extends CountDownTimer {

    private SoftReference<TextView> mTextView;

    private SoftReference<RelativeLayout> mTextBg;

    private RecordingButtonInterface recordingButtonInterface;

    public PrepareTimeCountHandler(RecordingButtonInterface recordingButtonInterface, TextView textView, RelativeLayout textBg, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = new SoftReference<>(textView);
        mTextBg = new SoftReference<>(textBg);
        this.recordingButtonInterface = recordingButtonInterface;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mTextBg.get() != null) mTextBg.get().setVisibility(View.VISIBLE);
        if (mTextView.get() != null) {
            mTextView.get().setVisibility(View.VISIBLE);
            // Integer division truncates, so 2999 ms left shows "2" and anything under 1000 ms
            // shows "0".
            String showText = Long.toString(millisUntilFinished / 1000);

            mTextView.get().setText(showText);
            executeAnim(mTextView.get());
        }

    }

    @Override
    public void onFinish() {
        if (mTextBg.get() != null) mTextBg.get().setVisibility(View.GONE);
        if (mTextView.get() != null) mTextView.get().setVisibility(View.GONE);
        // The views are hidden first and recording is triggered afterwards; with a null interface
        // the countdown just ends.
        if (recordingButtonInterface != null) recordingButtonInterface.onRecordButtonClicked();
    }

    private void executeAnim(final TextView view) {
        // Clearing the running animation lets the zoom restart from the beginning on every tick,
        // not only when the previous one has ended.
        view.clearAnimation();

        final Animation scaleAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.ss_zoom_anim);
        view.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the zoom on the last number "1" ends, the text is hidden right away instead
                // of staying on screen until onFinish.
                if ("1".equals(view.getText())) {
                    if (mTextView.get() != null) mTextView.get().setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

}
