/*
 * Pre-fetches ad images and web pages listed in a PreDown when a server policy code allows it. One
 * shared instance is used. preDown fetches the FinalBitmap from ImageCache, sets isDown from the
 * policy, and then posts the fetch to a Handler. Images missing from the bitmap cache are loaded
 * through detached ImageViews so FinalBitmap fetches and caches them. Pages are loaded into a
 * WebView that prefers cached copies. isDown and picUrls are shared fields that each call
 * overwrites.
 */
package com.zaldarel.sdk.advert;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zaldarel.sdk.bean.PreDown;
import com.zaldarel.sdk.cache.ImageCache;
import com.zaldarel.sdk.utils.ConvertUtil;
import com.zaldarel.sdk.utils.LogUtil;
import com.zaldarel.sdk.xfinal.DeviceUtil;
import com.zaldarel.sdk.xfinal.FinalBitmap;

import java.util.ArrayList;
import java.util.List;

public class DownManager {

    private static final boolean ISLOG = false;

    private static final String TAG = "DownManager";

    /**
     * Created lazily by getInstance. It keeps the Context given on the first call, and later
     * callers' contexts are ignored.
     */
    public static DownManager downManager;

    private Context context;

    private Handler downHandler;

    private boolean isDown;

    private FinalBitmap fb;

    /**
     * Holds only the not-yet-cached URLs of the latest batch, because downPic clears it on every
     * call.
     */
    protected List<String> picUrls;

    private DownManager(Context context) {
        // Bound to the thread that first calls getInstance, so all pre-fetch work runs there.
        downHandler = new Handler();
        isDown = false;
        this.context = context;
        picUrls = new ArrayList<String>();
    }

    /**
     * 获得DownManager单例
     */
    public synchronized static DownManager getInstance(Context context) {
        // The synchronized method stops two threads from each building an instance on the first
        // access.
        if (downManager == null)
            downManager = new DownManager(context);
        return downManager;
    }

    /**
     * 代理下载
     */
    public void preDown(String status, PreDown pd) {
        // 2.获得ImageCache对象
        fb = ImageCache.getInstance(context).finalBitmap;
        // 1.是否允许代理下载的分支
        switchPre(status);
        // 3.如果允许代理下载准备下载/否则取消下载
        preDown(pd);
    }

    /**
     * 是否允许代理下载的分支
     */
    private void switchPre(String status) {
        // The code is parsed to an int. A value that matches no case, such as 3, leaves isDown as
        // the previous call set it.
        int preDown = ConvertUtil.str2Int(status);
        switch (preDown) {
            case 0:// 不允许代理下载
                isDown = false;
                break;
            case 2:// Wifi 下允许代理下载
                // With code 2 on mobile data, getNetType differs from "WIFI" and pre-fetching is
                // off.
                isDown = DeviceUtil.getNetType(context).equals("WIFI");
                break;
            case 1:// 任何联网状态下都允许代理下载
                isDown = true;
                break;
        }
    }

    /**
     * 如果允许代理下载准备下载/否则取消下载
     */
    private void preDown(final PreDown res) {
        // When not allowed, nothing is posted; work posted by earlier calls still runs.
        if (isDown) {
            // Deferring to the Handler lets the caller return at once. The runnable uses fb as set
            // by this call.
            downHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Null or empty lists are skipped, so a PreDown can carry only images, only
                    // pages, or neither.
                    if (res.getPics() != null && res.getPics().size() > 0) {
                        LogUtil.v(ISLOG, TAG, "加载图片数量:" + res.getPics().size());
                        downPic(res.getPics());
                    }

                    if (res.getHtmls() != null && res.getHtmls().size() > 0) {
                        LogUtil.v(ISLOG, TAG, "加载网页数量:" + res.getHtmls().size());
                        downHtml(res.getHtmls());
                    }
                }
            });
        }
    }

    private void downPic(List<String> imageUrl) {
        if (imageUrl != null) {
            Bitmap bitmap = null;
            picUrls.clear();
            // 3判断当前图片是否加载过 若存在则不加入集合
            for (String pic : imageUrl) {
                try {
                    // A lookup error is treated like a cache miss, so that URL is still fetched.
                    bitmap = fb.getBitmapFromCache(pic);
                } catch (Exception e) {
                    bitmap = null;
                }
                // Example: of 3 URLs with 1 already cached, picUrls ends with the other 2.
                if (bitmap == null)
                    picUrls.add(pic);
            }
            // 5.如果有符合条件的图片则开始加载
            if (picUrls.size() > 0) {
                ImageView iv;
                for (String pic : picUrls) {
                    // The ImageView is never placed in a layout. It only serves as the display
                    // target that makes FinalBitmap load and cache the image.
                    iv = new ImageView(context);
                    fb.display(iv, pic);
                }
            }
        }
    }

    private void downHtml(List<String> html) {
        // One WebView loads every URL in turn. With LOAD_CACHE_ELSE_NETWORK it uses any cached
        // copy, even a stale one, and goes to the network only on a miss.
        WebView wv = new WebView(context);
        WebSettings wSet = wv.getSettings();
        wSet.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        for (String pic : html) {
            wv.loadUrl(pic);
        }
    }
}
