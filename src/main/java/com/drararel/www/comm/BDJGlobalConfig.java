/*
 * Holds app-wide state in one eagerly created singleton: the Context, network helper, screen
 * level, share callback, the playing video's URL and position, and the download-dialog texts. init
 * must run first with a non-null Context; it binds the media player service, sets up the network
 * helper and ImageLoader, and appends a package tag to the dialog URL. initDownLoadDialogParams,
 * called after init, loads cached dialog texts and then refreshes them from the server. The player
 * binder arrives asynchronously, so getMediaPlayerAction returns null until the service connects.
 */
package com.drararel.www.comm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.drararel.www.activity.share.BDJShareCallBack;
import com.drararel.www.http.NetWorkUtil;
import com.drararel.www.http.RequestParams;
import com.drararel.www.service.media.MediaPlayerServer;
import com.drararel.sdk.toolbox.SisterUtil;
import com.drararel.www.toolbox.imgtool.PostImageDecoder;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zaldarel.sdk.SdkManager;
import com.zaldarel.sdk.xfinal.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class BDJGlobalConfig {

    /**
     * Created at class load, so getInstance never returns null and needs no locking.
     */
    private static BDJGlobalConfig mInstance = new BDJGlobalConfig();

    private BDJGlobalConfig() {
    }

    public static BDJGlobalConfig getInstance() {
        return mInstance;
    }
    
    public SdkManager SDK;
    
    public NetWorkUtil sNetWorkUtil;

    //video播放
    private MediaPlayerServiceConnection mediaPlayerServiceConnection = new MediaPlayerServiceConnection();

    /**
     * Set by MediaPlayerServiceConnection once the bound service delivers a PlayerActionImpl
     * binder; null before that.
     */
    private MediaPlayerServer.PlayerActionImpl  mediaPlayerAction;

    private int isPlayingVideoPosition;
    private String isPlayingVideoUrl;

    public Context mContext;

    public int mScreenLevel;
    
    /**
     * Fallback dialog values, used until preferences or the server supply others.
     */
    public String mDialogTitle = "";
    
    public String mDialogMessage = "更多精彩内容，请下载百思不得姐";
    
    public String mDialogUrl = "http://www.app-portal.example/guide/guide.html";

    public BDJShareCallBack mShareCallBack;

    /**
     * 设置分享的回调
     */
    public void setShareCallBack(BDJShareCallBack shareCallBack) {
        this.mShareCallBack = shareCallBack;
    }

    /**
     * 初始化使用的context
     */
    public BDJGlobalConfig init(Context context) {
        if (context == null) {
            throw new RuntimeException("context can't be empty");
        }
        this.mContext = context;
        // Needs mContext, set just above, because initPlayerService binds through it.
        initPlayerService();
        this.sNetWorkUtil = new NetWorkUtil(context);
        initImageLoader(mContext);
        this.mScreenLevel = SisterUtil.getScreenWidthAndHeight(mContext);
        // Turns the package name into a query tag, e.g. com.a.b becomes ?com_a_b; each call of
        // init appends another tag.
        mDialogUrl += "?"+mContext.getPackageName().replace(".", "_");
        return this;
    }

    public void initDownLoadDialogParams(){
        // Values saved by an earlier successful request are read first, so the dialog uses them
        // while the new request is in flight or if it fails.
        final SharedPreferences preferences = mContext.getSharedPreferences("alert_info", Context.MODE_PRIVATE);
        mDialogTitle = preferences.getString("title", mDialogTitle);
        mDialogMessage = preferences.getString("message", mDialogMessage);
        mDialogUrl = preferences.getString("apk_url", mDialogUrl);
        sNetWorkUtil.requestNetwork(NetWorkUtil.RequstMethod.GET, "http://app.settings-host.example/setting", RequestParams.getDownLoadDialogParams(), new AjaxCallBack<String>(){

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    if(!TextUtils.isEmpty(data)){
                           JSONObject json = new JSONObject(data);
                           // Only a response containing both message and apk_url replaces
                           // anything; title is optional and keeps its current value when absent.
                           if(json.has("message")&&json.has("apk_url")){
                               mDialogTitle  =  json.optString("title",mDialogTitle);
                               mDialogMessage =  json.optString("message",mDialogMessage);
                               mDialogUrl = json.optString("apk_url",mDialogUrl);
                               // Strips any existing query before re-adding the package tag, e.g.
                               // x/g.html?old with package a.b becomes x/g.html?a_b; an index of 0
                               // counts as no query.
                               int indexOf = mDialogUrl.indexOf("?");
                               mDialogUrl =  indexOf>0? mDialogUrl.substring(0, indexOf):mDialogUrl;
                               mDialogUrl +="?"+mContext.getPackageName().replace(".", "_");
                               SharedPreferences.Editor edit = preferences.edit();
                               edit.putString("title", mDialogTitle);
                               edit.putString("message", mDialogMessage);
                               edit.putString("apk_url", mDialogUrl);
                               // commit writes synchronously, so the next initDownLoadDialogParams
                               // call reads these values.
                               edit.commit();
                        }
                    }
                } catch (JSONException e) {
                        // Malformed JSON leaves the current fields and the stored preferences
                        // unchanged.
                        e.printStackTrace();
                 }
            }
        });
    }

    /**
     * 获取正在播放的URL
     */
    public String getIsPlayingVideoUrl() {
        return isPlayingVideoUrl;
    }

    /**
     * 设置正在播放的URL
     */
    public void setIsPlayingVideoUrl(String isPlayingVideoUrl) {
        this.isPlayingVideoUrl = isPlayingVideoUrl;
    }

    /**
     * 获取正在播放的位置
     */
    public int getIsPlayingVideoPosition() {
        return isPlayingVideoPosition;
    }

    /**
     * 设置正在播放的位置
     */
    public void setIsPlayingVideoPosition(int isPlayingVideoPosition) {
        this.isPlayingVideoPosition = isPlayingVideoPosition;
    }

    /**
     * 播放状态监听接口
     */
    public interface MelodyListener {
        public void onMelodyListenner(Status status);
    }

    /**
     * 音频播放的4种状态 start 开始播放（准备方法） playing 正在播放 stop 结束播放 end
     */
    public enum Status {
        start, playing, stop, end
    }

    /**
     * 初始化ImageLoader
     */
    public void initImageLoader(Context mContext) {

        // Images are cached on disk up to 100 MB under MD5-derived file names, loaded by four
        // threads and decoded by PostImageDecoder; BDJShareTool reads this same disk cache.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                mContext)
                .threadPriority(Thread.NORM_PRIORITY)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .threadPoolSize(4).diskCacheSize(100 * 1024 * 1024)
                .imageDecoder(new PostImageDecoder(false))
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }
    
    /**
     * 初始化服务
     */
    private void initPlayerService(){
        // Setting the class name makes this an explicit intent, and BIND_AUTO_CREATE starts the
        // service if it is not running.
        Intent intent = new Intent("com.drararel.www.mediaplayer.Server");
        intent.setClassName(mContext, "com.drararel.www.service.media.MediaPlayerServer");

         mContext.bindService(intent, mediaPlayerServiceConnection, Context.BIND_AUTO_CREATE);
        Log.i("mservice", "绑定服务");
    }
    
    /**
     * 停止服务
     */
    public void stopService(){
        // Must follow init, since unbindService throws IllegalArgumentException for a connection
        // that was never bound.
        mContext.unbindService(mediaPlayerServiceConnection);
        Log.i("mservice", "解除服务");
    }
    
    class MediaPlayerServiceConnection implements ServiceConnection {
        
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Binders of any other type are ignored, which leaves mediaPlayerAction null.
            if(service instanceof MediaPlayerServer.PlayerActionImpl){
                mediaPlayerAction = (MediaPlayerServer.PlayerActionImpl)service;
            }
        }
        
        @Override
        public void onServiceDisconnected(ComponentName name) {
            
        }
    };

    public MediaPlayerServer.PlayerActionImpl getMediaPlayerAction() {
        return mediaPlayerAction;
    }
}
