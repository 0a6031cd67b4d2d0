/*
 * Handles a tap on a third-party ad view. The tap hides the SDK's floating overlay when one is
 * showing, reports the click, and shows a yes/no download prompt. Confirming the prompt reports
 * again and starts DownService with the ad URL and a download folder. Each instance keeps the
 * context, URL, reporter, slot position and display name passed to its constructor. The last
 * download Intent is kept in the shared static services field, and every launch method turns the
 * stored URL into its target through getRealUrl.
 */
package com.zaldarel.sdk.advert;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.zaldarel.sdk.DownService;
import com.zaldarel.sdk.SDKConfig;
import com.zaldarel.sdk.WebViewActivity;
import com.zaldarel.sdk.report.ClickBack;
import com.zaldarel.sdk.utils.LogUtil;
import com.zaldarel.sdk.xfinal.AjaxCallBack;

/**
 * As the OnClickListener of an ad view, one instance serves one ad slot. It also extends
 * AjaxCallBack, but both of its callbacks only pass through to the parent.
 */
public class ThirdListenerManager extends AjaxCallBack implements View.OnClickListener {
    private static final String TAG = "ListenerManager";
    /**
     * Passed as the first argument to every LogUtil call in this class.
     */
    private static final boolean ISLOG = false;
    private String listenerUrl;
    private ClickBack clickBack;
    private int position;
    private String isTip;
    private Context context;
    private String name;


    /**
     * name appears in the download prompt. position is sent back in every clickBack report.
     */
    public ThirdListenerManager(Context context, String listenerUrl, ClickBack clickBack,
                                int position, String isTip, String name) {
        super();
        this.context = context;
        this.listenerUrl = listenerUrl;
        this.clickBack = clickBack;
        this.position = position;
        this.isTip = isTip;
        this.name = name;
    }

    @Override
    public void onClick(View view) {
        // The overlay is hidden only when both wm and group are set, and sdkBack is then asked to
        // tear down, so the overlay is gone before the prompt appears.
        if (SDKConfig.wm != null && SDKConfig.group != null) {
            SDKConfig.group.setVisibility(View.GONE);
            if (SDKConfig.sdkBack != null) {
                SDKConfig.sdkBack.sdkDestory();
            }
        }

        LogUtil.e(ISLOG, TAG, "URL = " + listenerUrl);

        if (clickBack != null) {
            // Status "2" reports the tap itself, before the user answers the prompt. "3" below is
            // sent only when the user confirms.
            clickBack.onClickBack(position, "2");
        }

        // The prompt asks whether to download the named item. "是" (yes) reports and starts the
        // download, and "否" (no) only closes the dialog.
        AlertDialog downloadDialog = new AlertDialog.Builder(context)
                .setMessage("是否下载 " + name)
                .setPositiveButton(
                        "是",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                if (clickBack != null) {
                                    clickBack.onClickBack(position, "3");
                                }

                                openDown();
                            }
                        })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining sends no report, so the reporter sees a "2" without a
                        // following "3".
                        dialog.dismiss();
                    }
                }).create();
        // The system-alert window type lets the dialog show when context is not an Activity. On
        // Android this window type needs the overlay permission.
        downloadDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        downloadDialog.show();
    }

    private void openMarket() {
        LogUtil.e(ISLOG, TAG, "事件监听===打开应用市场");
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getRealUrl(listenerUrl)));
            // A new-task flag is required when starting an activity from a context that is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "设备上没有安装应用市场",
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Replaced on each openDown call, so it always refers to the most recently started download
     * request.
     */
    public static Intent services;

    private void openDown() {
        // Built from the external storage root, the package name with its dots removed, and
        // "/down". For example, package com.example.app gives <storage>/comexampleapp/down.
        String path = Environment.getExternalStorageDirectory().getPath()
                .concat("/").concat(context.getPackageName().replace(".", "")).concat("/down");
        services = new Intent(context, DownService.class);
        services.putExtra(DownService.DOWN_EXTRA_URL, getRealUrl(listenerUrl));
        services.putExtra(DownService.DOWN_EXTRA_PATH, path);
        context.startService(services);
    }

    private void openWebView() {
        LogUtil.e(ISLOG, TAG, "事件监听===打开网页");
        Intent intent = new Intent(context, WebViewActivity.class);
        // The cut URL travels to WebViewActivity under the "webUrl" extra.
        intent.putExtra("webUrl", getRealUrl(listenerUrl));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void openBrowser() {
        LogUtil.e(ISLOG, TAG, "事件监听===打开网页2222");
        // Hands the same cut URL to whatever app handles ACTION_VIEW for it, instead of the in-app
        // WebViewActivity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getRealUrl(listenerUrl)));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // The real target follows the first '@', if any
    private String getRealUrl(String url) {
        if (url.contains("@")) {
            return url.substring(url.indexOf("@") + 1);
        }
        return url;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        // Both AjaxCallBack overrides only forward to the parent class, so any request that uses
        // this object gets the base handling.
        super.onFailure(t, errorNo, strMsg);
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
    }

}
