/*
 * Image view that runs a looping speaker animation as its background while audio plays and shows a
 * still speaker icon when playback stops.
 */
package com.drararel.sdk.widget.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dormetro.XiaoXingxiu.R;

public class TrumpetImageView extends ImageView {

    AnimationDrawable animation_playRecord;

    public TrumpetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 播放语音的动画
     */
    public void startAudioPlayAnim(boolean orientations) {
        // Stops any animation still held from an earlier start before the background is replaced.
        if (animation_playRecord != null)
            animation_playRecord.stop();
        setBackgroundResource(R.anim.bdj_audio_play_anim);
        animation_playRecord = (AnimationDrawable) getBackground();
        if (animation_playRecord != null) {
            // Loop until stopAudioPlayAnim is called.
            animation_playRecord.setOneShot(false);
            animation_playRecord.start();
        }
    }

    /**
     * 停止语音播放动画
     */
    public void stopAudioPlayAnim(boolean orientations) {
        if (animation_playRecord != null)
            animation_playRecord.stop();
        // The still icon replaces the animated background; the field keeps its old reference,
        // which the next start call stops first.
        setBackgroundResource(R.drawable.bdj_ic_trumpet_1);
    }
}
