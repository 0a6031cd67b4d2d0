/*
 * Exposes static methods taking an Android Context or a Post, so callers need no instance and no
 * shared state.
 */
package com.dormetro.XiaoXingxiu.modules.core.report;

import android.content.Context;

import com.dormetro.XiaoXingxiu.models.bean.Post;

public class ReportManager {

    public static void showReportDialog(Context context) {

    }

    public static void report(Post post) {

    }
}
