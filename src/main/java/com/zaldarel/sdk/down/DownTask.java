/*
 * Downloads one file on its own thread from a URL into a local directory, showing progress and a
 * final result through a DownNotice, and on success hands the file to DownHelp.installApk. run()
 * may first send a start report, then streams the response to disk and sorts the outcome into
 * finished, failed or cancelled. Its finally block then notifies, removes downUrl from the shared
 * downUrls list, and either installs the file or deletes the partial file. The static flag is
 * shared by every instance, so clearing it stops every running task at its next read.
 */
package com.zaldarel.sdk.down;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zaldarel.sdk.DownService;
import com.zaldarel.sdk.SDKConfig;
import com.zaldarel.sdk.http.HttpManager;
import com.zaldarel.sdk.report.ClickBack;
import com.zaldarel.sdk.utils.DownHelp;
import com.zaldarel.sdk.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class DownTask extends Thread {

    private int notifyId;
    private String downUrl;
    private String name;
    private String path;
    private Context context;
    /**
     * Cancellation switch shared across all tasks; the read loop stops when it is false, and the
     * cancel branch sets it back to true.
     */
    public static boolean flag = true;
    /**
     * List supplied by the caller; each of the three outcome branches removes this task's own
     * downUrl from it.
     */
    private final List<String> downUrls;
    private DownNotice notice;
    private ClickBack downBack;
    private String gdt_targetid="";
    private String gdt_clickid="";
    private String TAG = DownTask.class.getSimpleName();

    public DownTask(Context context, String newName, String path, String downUrl, int notifyId, final List<String> downUrls,ClickBack downBack,String gdt_targetid,String gdt_clickid) {
        this.context = context;
        this.name = newName;
        this.path = path;
        this.downUrl = downUrl;
        this.notifyId = notifyId;
        this.downUrls = downUrls;
        this.downBack = downBack;
        this.gdt_targetid = gdt_targetid;
        this.gdt_clickid = gdt_clickid;
        notice = new DownNotice(context);
    }

    @Override
    public void run() {
        // When a target id is given, a GET report with actionid=5 is sent before the download
        // begins; the same query shape with actionid 7 and 6 is sent only after success.
        if (!TextUtils.isEmpty(gdt_targetid)) {
            String reportUrl = DownService.GDT_REPORT_URL + "&actionid=5&targetid=" + gdt_targetid + "&clickid=" + gdt_clickid;
            HttpManager.getInstance(context, SDKConfig.HEADER).loadData("get", reportUrl, null, null);
            LogUtil.e(true, TAG, "广点通 下载开始汇报");
        }
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        URL url;
        HttpURLConnection urlc = null;
        InputStream is = null;
        FileOutputStream fos = null;
        // Outcome code read in finally: it stays 0 for failure (a caught exception or a byte count
        // that differs from the content length), becomes 1 when complete and 2 when cancelled.
        int readResult = 0;
        long length = 0;
        try {
            url = new URL(DownHelp.setDownUrl(downUrl));
            // The name may be rewritten from the resolved URL here, before the first notification,
            // so the notices and the saved file both use the new name.
            name = DownHelp.setDownName(name, url.toString());
            int currPercent = 0;
            notify(currPercent);
            urlc = (HttpURLConnection) url.openConnection();
            urlc.setConnectTimeout(30000);
            urlc.connect();
            is = urlc.getInputStream();
            int totalLength = urlc.getContentLength();
            fos = new FileOutputStream(new File(path, name));
            // buffer size grows with the file size in MB
            int size = totalLength / 1024 / 1024;
            int bufferSize = 1024;
            if (size < 5){
                bufferSize =1024*2;
            }else if (size < 15){
                bufferSize =1024*6;
            }else if (size < 35){
                bufferSize =1024*14;
            }else if (size < 55){
                bufferSize =1024*22;
            }else if (size < 75){
                bufferSize =1024*30;
            }else{
                bufferSize =40*1024;
            }
            byte[] buff = new byte[bufferSize];
            int readCount = 0;
            while (true) {
                int len = is.read(buff);
                if (len == -1) {
                    break;
                }else if (!flag){
                    break;
                }
                length += len;
                fos.write(buff, 0, len);
                fos.flush();

                // readCount is 0 only on the first pass, so progress shows at once and then every
                // 151 reads; 3,000,000 of 12,000,000 bytes gives 25 percent, computed as a long so
                // length*100 does not overflow int.
                if (readCount > 150||readCount==0) {
                    readCount = 0;
                    notify(totalLength > 0 ? (int) (length * 100 / totalLength) : 0);
                }
                readCount++;
            }
            if (!flag){
                readResult = 2;
            }else {
                // Without a content length (-1) the read to the end of the stream is the whole file
                if (length == totalLength || totalLength < 0) {
                    readResult = 1;
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (readResult == 1) {
                if (downBack != null){
                    /**
                     * 下载完成
                     */
                    Log.e("REPORT","report-----汇报41");
                    downBack.onClickBack(0, "4");
                    // Keeps this callback in the static SDKConfig.clickBack after calling it.
                    SDKConfig.clickBack = downBack;
                    Log.e("REPORT","report-----汇报42");
                    if (!TextUtils.isEmpty(gdt_targetid)) {
                        String reportUrl = DownService.GDT_REPORT_URL + "&actionid=7&targetid=" + gdt_targetid + "&clickid=" + gdt_clickid;
                        HttpManager.getInstance(context, SDKConfig.HEADER).loadData("get", reportUrl, null, null);
                    }
                }
                notifyResults(DownService.NOTIFY_SUCCESS);
                downUrls.remove(downUrl);
                // Install starts only after the success notice and after the URL leaves downUrls;
                // the actionid=6 report follows it.
                DownHelp.installApk(context, path, name, notifyId);
                if (!TextUtils.isEmpty(gdt_targetid)) {
                    String reportUrl = DownService.GDT_REPORT_URL + "&actionid=6&targetid=" + gdt_targetid + "&clickid=" + gdt_clickid;
                    HttpManager.getInstance(context, SDKConfig.HEADER).loadData("get", reportUrl, null, null);
                    LogUtil.e(true, TAG, "广点通 下载结束汇报");
                }
            } else if (readResult  == 0) {
                /**
                 * 下载失败
                 */
                notifyResults(DownService.NOTIFY_FAILURE);
                downUrls.remove(downUrl);
                // Failed and cancelled downloads both delete the partial file named by path and
                // name.
                DownHelp.delCacheFile(path, name);
            } else {
                /**
                 * 下载中断
                 */
                flag = true;
                notifyResults(DownService.NOTIFY_CANCEL);
                downUrls.remove(downUrl);
                DownHelp.delCacheFile(path, name);
            }
            // Connection and streams are released after the outcome handling, with close errors
            // only printed.
            if (urlc != null) {
                urlc.disconnect();
            }
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void notify(int currPercent) {
        notice.notifyDowning(notifyId, name, currPercent);
    }

    private void notifyResults(int result) {
        notice.notifyResults(notifyId, name, result);
    }
}
