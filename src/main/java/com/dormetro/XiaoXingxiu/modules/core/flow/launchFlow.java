/*
 * Launch-sequence flow: skip starts the main activity at once, while getIntent returns an Intent
 * for the welcome screen without starting it. Two extra builders return Intents for the recorder
 * activity and for the preview activity, the latter carrying a fixed file path under the videopath
 * extra.
 */
package com.dormetro.XiaoXingxiu.modules.core.flow;

import android.content.Context;
import android.content.Intent;

import com.dormetro.XiaoXingxiu.modules.home.MainActivity;
import com.dormetro.XiaoXingxiu.modules.launch.WelcomeActivity;
import com.dormetro.XiaoXingxiu.modules.recorder.VideoPreviewActivity;
import com.dormetro.XiaoXingxiu.modules.recorder.VideoRecorderActivity;

public class launchFlow implements SkipFlow {
    @Override
    public void skip(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Intent getIntent(Context context) {
        return new Intent(context, WelcomeActivity.class);
    }

    public Intent getVideoIntent(Context context) {
        return new Intent(context,VideoRecorderActivity.class);
    }

    public Intent getVideoPreviewIntent(Context context) {
        Intent intent=new Intent(context,VideoPreviewActivity.class);
        intent.putExtra("videopath","/sdcard/Movies/video_20150811_094927.mp4");
        return intent;
    }
}
