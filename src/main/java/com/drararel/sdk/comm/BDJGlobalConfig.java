/*
 * Eagerly created process-wide singleton holding SDK settings: the download dialog texts, the
 * share callback, the screen level and the state of the video currently playing. init must run
 * first with a non-null context. It binds the media player service, configures the shared
 * ImageLoader and tags the dialog URL with the package name. The binder arrives later through
 * MediaPlayerServiceConnection, so getMediaPlayerAction returns null until the service connects.
 * stopService undoes the binding.
 */
package com.drararel.sdk.comm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.drararel.sdk.activity.share.BDJShareCallBack;
import com.drararel.www.service.media.MediaPlayerServer.PlayerActionImpl;
import com.drararel.sdk.toolbox.SisterUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BDJGlobalConfig {

	private static BDJGlobalConfig mInstance = new BDJGlobalConfig();
	
	
	/**
	 * Set only by init; FavourManager reads it in its constructor, so that singleton must be
	 * created after init.
	 */
	public Context mContext;
	public int mScreenLevel;
	
	public String mDialogTitle="";
	public String mDialogMessage="更多精彩内容，请下载百思不得姐";
	public String mDialogUrl="http://www.app-guide.example/guide/guide.html";
	
	public BDJShareCallBack mShareCallBack;
	
	private MediaPlayerServiceConnection mediaPlayerServiceConnection = new MediaPlayerServiceConnection();
	
	private PlayerActionImpl mediaPlayerAction;
	private String isPlayingVideoUrl;
	private int isPlayingVideoPosition;
	
	class MediaPlayerServiceConnection implements ServiceConnection{
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Any other binder type is ignored, leaving mediaPlayerAction null.
			if ( service instanceof PlayerActionImpl ) {
				// 获得BinderImpl对象
				mediaPlayerAction = (PlayerActionImpl) service;  
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	}
	
	public enum Status{start,playing,stop,end}
	
	public interface MelodyListener{
		public void onMelodyListenner(Status state);
	}

	public static BDJGlobalConfig getInstance(){
		return mInstance;
	}

	private BDJGlobalConfig(){
		
	}
	public BDJGlobalConfig  init(Context context){
		if(context == null){
			throw new RuntimeException("context can't be empty");
		}
		mContext = context;
		initPlayerService();
		initImageLoader(mContext);
		
		mScreenLevel = SisterUtil.getScreenWidthAndHeight(mContext);
		
		//附加包名作为标识
		mDialogUrl = mDialogUrl + "?" + mContext.getPackageName().replace(".", "_");
		return this;
	}
	
	/**
	 * 设置分享的回调函数，用于分享
	 */
	public void setShareCallBack(BDJShareCallBack  callBack){
		this.mShareCallBack	 = callBack;
	}

	public String getIsPlayingVideoUrl() {
		return isPlayingVideoUrl;
	}

	public void setIsPlayingVideoUrl(String isPlayingVideoUrl) {
		this.isPlayingVideoUrl = isPlayingVideoUrl;
	}

	
	
	public int getIsPlayingVideoPosition() {
		return isPlayingVideoPosition;
	}

	public void setIsPlayingVideoPosition(int isPlayingVideoPosition) {
		this.isPlayingVideoPosition = isPlayingVideoPosition;
	}

	public void initImageLoader(Context mContext){
    	// Shared ImageLoader setup: four loader threads at normal priority, a disk cache capped at
    	// 100*1024*1024 = 104857600 bytes, and cache files named by the MD5 of the image URI.
    	ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
    			.threadPriority(Thread.NORM_PRIORITY)
    			.diskCacheFileNameGenerator(new Md5FileNameGenerator())
    			.threadPoolSize(4)
    			.diskCacheSize(100 * 1024 * 1024)
    			.build();  
    	ImageLoader.getInstance().init(config);
    }
	
	private void initPlayerService(){
		Intent mIntentService = new Intent("com.drararel.www.mediaplayer.Server");
		// setClassName makes the intent explicit, targeting the player service in the context's
		// own package.
		mIntentService.setClassName(mContext, "com.drararel.www.service.media.MediaPlayerServer");
		// BIND_AUTO_CREATE starts the service if it is not running; the connection callback
		// arrives asynchronously.
		mContext.bindService(mIntentService, mediaPlayerServiceConnection,  Context.BIND_AUTO_CREATE);
		Log.i("mservice", "绑定服务");
	}
	public void stopService(){
		mContext.unbindService(mediaPlayerServiceConnection);
		Log.i("mservice", "解除服务" );
	}
	public PlayerActionImpl getMediaPlayerAction(){
		return mediaPlayerAction;
	}
}
