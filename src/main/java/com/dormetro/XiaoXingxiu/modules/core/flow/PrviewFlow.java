/*
 * SkipFlow implementation whose getIntent builds a fresh explicit Intent for the video preview
 * activity, carrying no extras.
 */
package com.dormetro.XiaoXingxiu.modules.core.flow;

import android.content.Context;
import android.content.Intent;

import com.dormetro.XiaoXingxiu.modules.recorder.VideoPreviewActivity;

public class PrviewFlow implements SkipFlow {

    @Override
    public void skip(Context context) {

    }

    @Override
    public Intent getIntent(Context context) {
        return new Intent(context, VideoPreviewActivity.class);
    }



}
