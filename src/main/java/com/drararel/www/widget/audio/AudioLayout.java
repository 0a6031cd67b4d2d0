package com.drararel.www.widget.audio;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drararel.sdk.widget.audio.TrumpetImageView;
import com.drararel.sdk.service.media.OnMediaPlayerStateListener;

/**
 * A voice comment: trumpet icon and length. A tap plays the voice through the shared
 * MediaPlayerHandler, or stops it when this voice is the one playing; the trumpet animates while
 * it plays.
 */
public class AudioLayout extends LinearLayout implements View.OnClickListener, OnMediaPlayerStateListener {

    private TrumpetImageView mTrumpet;
    private TextView mTimeView;
    private String mPlayPath;

    public AudioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mTrumpet = new TrumpetImageView(context, null);
        mTrumpet.stopAudioPlayAnim(false);
        addView(mTrumpet, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTimeView = new TextView(context);
        mTimeView.setPadding(10, 0, 0, 0);
        addView(mTimeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    public void setPlayPath(String url) {
        mPlayPath = url;
    }

    /**
     * voicetime is in seconds, e.g. "12" shows 12".
     */
    public void setAudioTime(String voicetime) {
        mTimeView.setText(TextUtils.isEmpty(voicetime) ? "" : voicetime + "\"");
    }

    public void resetState() {
        mTrumpet.stopAudioPlayAnim(false);
    }

    /**
     * Shows this voice as playing (it already is) and follows the player from now on.
     */
    public void setSyncPlay() {
        MediaPlayerHandler.createSingleInstanceMediaPlayerHandler(getContext()).setOnMediaPlayerStateListener(this);
        mTrumpet.startAudioPlayAnim(false);
    }

    @Override
    public void onClick(View v) {
        MediaPlayerHandler player = MediaPlayerHandler.createSingleInstanceMediaPlayerHandler(getContext());
        boolean playingThis = player.isPlaying() && TextUtils.equals(player.getUrlPath(), mPlayPath);
        // stopping tells the listener that followed the last voice (maybe another row) to reset
        player.stop();
        if (!playingThis && !TextUtils.isEmpty(mPlayPath)) {
            player.setOnMediaPlayerStateListener(this);
            player.play(mPlayPath);
            mTrumpet.startAudioPlayAnim(false);
        }
    }

    @Override
    public void onStart() {
        mTrumpet.startAudioPlayAnim(false);
    }

    @Override
    public void onReset() {
        resetState();
    }

    @Override
    public void onFinish(int playtime) {
        resetState();
    }
}
