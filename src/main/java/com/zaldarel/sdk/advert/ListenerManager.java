/*
 * Handles clicks on an ad view. It reports each click, then acts on a target string whose prefix
 * picks the action: a store link, a download service (sometimes after a confirm dialog), an in-app
 * WebView, the external browser, or a "mod" callback. When the ad has a third-party click URL and
 * act type "1", it first requests that URL. It then builds a new target and click ids from fields
 * of the JSON reply. For other act types, the click URL is opened as an in-app page. The real URL
 * follows the first "@" in the target, which getRealUrl strips off.
 */
package com.zaldarel.sdk.advert;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.zaldarel.sdk.DownService;
import com.zaldarel.sdk.SDKConfig;
import com.zaldarel.sdk.WebViewActivity;
import com.zaldarel.sdk.bean.ElvesRes;
import com.zaldarel.sdk.bean.Templet;
import com.zaldarel.sdk.http.HttpManager;
import com.zaldarel.sdk.report.ClickBack;
import com.zaldarel.sdk.utils.LogUtil;
import com.zaldarel.sdk.utils.ParseUtil;
import com.zaldarel.sdk.xfinal.AjaxCallBack;
import com.zaldarel.sdk.xfinal.DeviceUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class ListenerManager implements View.OnClickListener {

    private static final boolean ISLOG = false;

    private static final String TAG = "ListenerManager";

    /**
     * Either "prefix@url" or a bare string. optionUrl tests its start, for example "down@X"
     * downloads X.
     */
    private String listenerUrl;

    private Context context;

    /**
     * Static and replaced on every openDown, so it only refers to the latest download request.
     */
    public static Intent services;

    private ClickBack clickBack;

    /**
     * Sent back with ClickBack events: "2" on every click and "3" when the download dialog is
     * confirmed.
     */
    private int position;

    /**
     * "0" or "2" downloads at once, "3" downloads at once only on WIFI, and any other value asks
     * first.
     */
    private String isTip;

    private String name;

    private ElvesRes mThirdRes;

    private Templet mTemplet;

    /**
     * Like gdt_clickid, this stays null unless ThirdReportClickCallBack sets it, and it is passed
     * to DownService as an extra.
     */
    private String gdt_targetid;

    private String gdt_clickid;

    private MaterialManager materialManager;

    public ListenerManager(Context context, MaterialManager materialManager, String listenerUrl, ClickBack clickBack,
                           int position, String isTip, String packName, Templet templet, ElvesRes thirdRes) {
        this.context = context;
        this.listenerUrl = listenerUrl;
        this.clickBack = clickBack;
        this.position = position;
        this.isTip = isTip;
        this.name = packName;
        mTemplet = templet;
        mThirdRes = thirdRes;

        this.materialManager = materialManager;
    }

    @Override
    public void onClick(View v) {

        LogUtil.e(ISLOG, TAG, "URL = " + listenerUrl);

        // The click is reported before any branch, so it counts even when the target turns out
        // empty.
        if (clickBack != null)
            clickBack.onClickBack(position, "2");
        //判断点击是一般的跳转还是走接口的  如果走接口的第三方平台会给出下载的url
        if (mThirdRes != null && !TextUtils.isEmpty(mThirdRes.getThirdClickUrl())) {
            LogUtil.i(true, TAG, "如果第三方数据源是广点通的");
            String report_click_url = mThirdRes.getThirdClickUrl();
            LogUtil.e(true, TAG, "report_click_url：" + report_click_url);
            // Act type "1" means the click URL returns JSON holding the download address. Any
            // other value opens the click URL itself as a page.
            if (mThirdRes.getGdt_act_type().equals("1")) {
                HttpManager.getInstance(context,SDKConfig.HEADER).loadData("get", report_click_url, null, new ThirdReportClickCallBack());
            } else {
                // Example: "http@" + U is matched by the "http" branch of optionUrl, and
                // getRealUrl hands U to WebViewActivity.
                listenerUrl = "http@" + report_click_url;
                optionUrl();
            }

        } else {
            optionUrl();
        }

    }

    private void optionUrl() {
        // An empty target does nothing more: the timer stays running and nothing opens.
        if (!TextUtils.isEmpty(listenerUrl)) {
            //关闭Timer
            if (materialManager != null) {
                // The timer is closed before any target opens.
                materialManager.closeTimer();
            }

            // 点击后的跳转
            //调用下载市场的地方
            if (listenerUrl.startsWith("store")) {
                openMarket();
            } else if (listenerUrl.startsWith("down")) {
                if (isTip.equals("0")) {// 不做提示
                    openDown(gdt_targetid, gdt_clickid);
                } else if (isTip.equals("2")) {
                    openDown(gdt_targetid, gdt_clickid);
                } else if (isTip.equals("3") && DeviceUtil.getNetType(context).equals("WIFI")) {
                    openDown(gdt_targetid, gdt_clickid);
                } else {//下载弹窗
                    // Reached for any other tip code, for example "1", or "3" when not on WIFI.
                    AlertDialog downloadDialog = new AlertDialog.Builder(context).setMessage(
                            "是否下载 " + name).setPositiveButton("是",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Only the positive button reports "3" and starts the
                                    // download; the negative button just dismisses.
                                    if (clickBack != null)
                                        clickBack
                                                .onClickBack(position, "3");
                                    openDown(gdt_targetid, gdt_clickid);
                                }
                            }).setNegativeButton("否",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    // The system-alert window type lets the dialog appear from a non-activity
                    // context, which requires the overlay permission.
                    downloadDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    downloadDialog.show();
                }
            } else if (listenerUrl.startsWith("downer")) {// 广点通的下载
            } else if (listenerUrl.startsWith("http")) {
                openWebView();

            } else if (listenerUrl.startsWith("browser")) {
                openBrowser();
            } else if (listenerUrl.startsWith("mod")) {
                if (listenerUrl.equals("mod://App_To_Appwall")) {
                    SDKConfig.modBack.modBack("App_To_Appwall", null);
                } else {
                    SDKConfig.modBack.modBack(listenerUrl.substring(6), null);
                }
            }
        }
    }

    private void openMarket() {
        LogUtil.e(ISLOG, TAG, "事件监听===打开应用市场");
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without an "@", getRealUrl returns the whole string, so the "store" prefix stays in
            // the URI.
            intent.setData(Uri.parse(getRealUrl(listenerUrl)));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Thrown when no installed app handles the URI.
            Toast.makeText(context, "设备上没有安装应用市场", Toast.LENGTH_LONG).show();
        }
    }

    private void openDown(String targetId, String clickId) {
        // The download folder is the external storage root plus the package name with its dots
        // removed, then "/down". For package a.b.c that gives ".../abc/down".
        String path = Environment.getExternalStorageDirectory().getPath()
                .concat("/").concat(context.getPackageName().replace(".", ""))
                .concat("/down");
        services = new Intent(context, DownService.class);
        services.putExtra(DownService.DOWN_EXTRA_URL, getRealUrl(listenerUrl));
        services.putExtra(DownService.DOWN_EXTRA_PATH, path);
        services.putExtra(DownService.GDT_EXTRA_TARGETID, targetId);
        services.putExtra(DownService.GDT_EXTRA_CLICKID, clickId);
        if (mThirdRes != null && !TextUtils.isEmpty(mThirdRes.getThirdClickUrl())) {
            // Third-party downloads get a name from the current time in milliseconds plus ".apk".
            // Other downloads carry no name extra.
            services.putExtra(DownService.DOWN_EXTRA_NAME, System.currentTimeMillis() + ".apk");
        }
        context.startService(services);
    }

    private void openWebView() {
        LogUtil.e(ISLOG, TAG, "事件监听===打开网页");
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webUrl", getRealUrl(listenerUrl));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    private void openBrowser() {
        LogUtil.e(ISLOG, TAG, "事件监听===打开网页2222");
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(getRealUrl(listenerUrl)));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    //返回真实的Url
    private String getRealUrl(String url) {
        //返回下载的URL  如果有第三方渠道的 从新封装下载的URL  否则返回原url
        if (url.contains("@")) {
            // Everything after the first "@" is kept: "down@a@b" gives "a@b".
            return url.substring(url.indexOf("@") + 1, url.length());
        } else {
            return url;
        }

    }

    /**
     * Runs after the third-party click report. It turns the JSON reply into a new target and click
     * ids, then calls optionUrl again.
     */
    class ThirdReportClickCallBack extends AjaxCallBack {
        @Override
        public void onSuccess(Object t) {

            String res = t.toString();
            LogUtil.e(true, TAG, "---ThirdReportClickCallBack onSuccess ---" + res);
            String targetId = mThirdRes.getGdt_targetid();

            LogUtil.e(true, TAG, "---ThirdReportClickCallBack targetId ---" + targetId);

            // The template gives a dot-separated path to the download address inside the reply
            // JSON.
            String addr = mTemplet.getThirdParams().get("report.click.addr");
            LogUtil.d(true, TAG, "---addr---" + addr);
            String downloadPath = parseDatas(addr, res);
            // With no download address the click ends silently and nothing opens.
            if (TextUtils.isEmpty(downloadPath)) {
                return;
            }
            String clickroot = mTemplet.getThirdParams().get("report.click.clickid");
            gdt_clickid = parseDatas(clickroot, res);
            gdt_targetid = targetId;
            // Without a target id the address opens in the browser. With one it is downloaded, and
            // both ids go to DownService.
            if (TextUtils.isEmpty(targetId)) {
                listenerUrl = "browser@" + downloadPath;
            } else {
                listenerUrl = "down@" + downloadPath;
            }
            LogUtil.d(true, TAG, "---listenerUrl---" + listenerUrl);

            optionUrl();
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            // A failed report only gets the default handling, so the click opens nothing.
            super.onFailure(t, errorNo, strMsg);

        }
    }

    // 按以"."分隔的路径逐层解析json，返回最后一层的值
    private String parseDatas(String root, String json) {
        try {
            HashMap<String, String> maps = (HashMap) ParseUtil.getMaps(new JSONObject(
                    json));
            // Each level except the last is itself a JSON string that gets parsed again. For
            // "a.b", the value of "a" is parsed and the value of its "b" key is returned.
            String[] array = root.split("\\.");
            for (int i = 0; i < array.length; i++) {
                String key = array[i];
                String val = maps.get(key);
                LogUtil.e(true, TAG, "-" + key + "--" + val);
                if (i == array.length - 1) {
                    return val;
                } else {
                    maps = (HashMap) ParseUtil.getMaps(new JSONObject(val));
                }
            }
        } catch (Exception e) {
        }
        // Reached when any step throws, such as a missing level, a null path or bad JSON; callers
        // treat the empty result as nothing found.
        return "";
    }

}
