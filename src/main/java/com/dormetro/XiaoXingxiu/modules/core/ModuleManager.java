/*
 * Static launch helpers that point a caller-supplied Intent at the main, recorder or preview
 * activity and start it from the given context, so extras the caller already put on the intent
 * travel along. Each call overwrites any component already set on the intent.
 */
package com.dormetro.XiaoXingxiu.modules.core;

import android.content.Context;
import android.content.Intent;

import com.dormetro.XiaoXingxiu.modules.home.MainActivity;
import com.dormetro.XiaoXingxiu.modules.recorder.VideoPreviewActivity;
import com.dormetro.XiaoXingxiu.modules.recorder.VideoRecorderActivity;

public class ModuleManager {

    public static void startMainActivity(Context context, Intent intent) {
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }

    public static void startRecorderActivity(Context context, Intent intent) {
        intent.setClass(context, VideoRecorderActivity.class);
        context.startActivity(intent);
    }

    public static void startPreviewActivity(Context context, Intent intent) {
        intent.setClass(context, VideoPreviewActivity.class);
        context.startActivity(intent);
    }
}
