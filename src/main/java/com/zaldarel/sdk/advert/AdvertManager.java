/*
 * Fetches, prepares and lays out one ad request for a host screen. askSwitch asks for the per-type
 * switches and marks SwitchCache as ASKING, and askAdvert sends the data request with an
 * AdvertBack that reports back through askAdvertCacheFinish or askAdvertFinish. Both lead to
 * advertFinish, which preloads downloads and a HeaderView and then, outside post mode, builds a
 * container by parent type and fills it by play mode. showItemView and askSubAdvertFinish build
 * list-row and sub-entry views from ads already held in SDKConfig.adverts, and
 * setHostWindowsDistory stops any later result from building views.
 */
package com.zaldarel.sdk.advert;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.zaldarel.sdk.SDKConfig;
import com.zaldarel.sdk.bean.AdvertAsks;
import com.zaldarel.sdk.bean.AdvertInfo;
import com.zaldarel.sdk.cache.ImageCache;
import com.zaldarel.sdk.cache.SwitchCache;
import com.zaldarel.sdk.http.AdvertBack;
import com.zaldarel.sdk.http.HttpManager;
import com.zaldarel.sdk.http.SwitchBack;
import com.zaldarel.sdk.show.HeaderView;
import com.zaldarel.sdk.show.LandscapeView;
import com.zaldarel.sdk.show.PortraitView;
import com.zaldarel.sdk.show.SingleLineView;
import com.zaldarel.sdk.utils.BackUtil;
import com.zaldarel.sdk.utils.ConvertUtil;
import com.zaldarel.sdk.utils.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdvertManager implements AdvertCallBack,Constants,ViewTreeObserver.OnGlobalLayoutListener {
	private static final String TAG = AdvertManager.class.getSimpleName();
	private static final boolean ISLOG = false;

	private Context context;
	private AdvertAsks asks;
	/**
	 * In post mode results are preloaded but readyAdvert is skipped, and configAdMode leaves out
	 * the header.
	 */
	private boolean isPost = false;
	private DownManager down;
	private ImageCache image;
	private HeaderView headerView;
	private SingleLineView lineView;
	private HttpManager http;
	/**
	 * Once set it stays true for this manager, and advertFinish then ignores every result.
	 */
	private AtomicBoolean isHostWindowsDistory = new AtomicBoolean(false);
	private ViewGroup parentView;
	/**
	 * Set when the cached result is delivered; if that comes first, askAdvertFinish skips the
	 * network result so the same ad is not built twice. It is never reset.
	 */
	private boolean isShowCache = false;

	public AdvertManager(Context context) {
		this.context = context;
		http = HttpManager.getInstance(context, SDKConfig.HEADER);
		down = DownManager.getInstance(context);
		image = ImageCache.getInstance(context);
	}
	public void setHostWindowsDistory(){
		isHostWindowsDistory.set(true);
	}

	public ViewGroup getAdView() {
		return parentView;
	}

	public void askSwitch(String entrys) {
		LogUtil.i(ISLOG, TAG, "请求SDK开关数据******");
		SwitchCache.getInstance(context).state = SwitchCache.SwitchState.ASKING;
		http.askSwitchs(SwitchBack.getInstance(context), entrys);
	}

	public void askAdvert(AdvertAsks asks, boolean isPost, int adType) {
		LogUtil.i(ISLOG, TAG, "请求广告详细数据******");
		this.asks = asks;
		this.isPost = isPost;
		// The request carries the global SDK_TYPE plus the demo value: type 5 with demo "x" gives
		// "5&demo=x". Results are built for the adType handed to AdvertBack instead.
		String params = ("" + SDKConfig.SDK_TYPE).concat("&demo=" + asks.getDemo());
		http.askDatas(new AdvertBack(context, this, adType), params);
	}

	@Override
	public void askAdvertCacheFinish(int adType,AdvertInfo ad) {
		isShowCache = true;
		LogUtil.e(ISLOG, TAG, "LAND----->  askAdvertCacheFinish = true   isPost = "+isPost);
		advertFinish(adType, ad);
	}

	@Override
	public void askAdvertFinish(int adType,AdvertInfo ad) {
		LogUtil.e(ISLOG, TAG, "LAND----->  askAdvertFinish = true   isPost = "+isPost);
		if(!isShowCache){
			advertFinish(adType, ad);
		}
	}

	/**
	 * adType is the type the result was asked for, not the global SDK_TYPE, which a later request
	 * may already have changed. For every type except 777, the ad is always preloaded and shown,
	 * and ad must be non-null.
	 * For 777, mode "0" shows once per app version and mode "1" shows every time. Other modes or a
	 * null mode do nothing.
	 */
	private void advertFinish(int adType, AdvertInfo ad) {
		if (!isHostWindowsDistory.get()) {
			if (adType != 777) {
				down.preDown(ad.getEntry().getDownType(), ad.getDown());
				headerView = new HeaderView(context).init(ad, image);
				if (!isPost) {
					readyAdvert(ad);
				} 
			} else {

				if (ad == null) {
					asks.getSdkBack().sdkFailure();
				} else if (ad.getOnline() == null) {
					asks.getSdkBack().sdkFailure();
				} else if (ad.getOnline().getMode() != null) {
					// Mode "0": show only once per app version
					if (ad.getOnline().getMode().equals("0")) {

						try {
							String curVersion = context.getPackageManager()
									.getPackageInfo(context.getPackageName(), 0).versionName;
							SharedPreferences preferences = context
									.getSharedPreferences("sdk_content", Context.MODE_PRIVATE);
							// Keyed by versionName, so each new app version gets one showing:
							// after "2.1" is stored, "2.2" starts as false.
							boolean versionIsExist = preferences.getBoolean(
									curVersion, false);

							if (!versionIsExist) {

								// Marked before the ad is built, so any later result in the same
								// app version finds the flag and shows nothing.
								preferences.edit().putBoolean(curVersion, true)
										.commit();

								down.preDown(ad.getEntry().getDownType(),
										ad.getDown());
								headerView = new HeaderView(context).init(ad,
										image);
								if (!isPost) {
									readyAdvert(ad);
								} 

							}
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
							asks.getSdkBack().sdkFailure();
						}
					} else if (ad.getOnline().getMode().equals("1")) {
						down.preDown(ad.getEntry().getDownType(), ad.getDown());
						headerView = new HeaderView(context).init(ad, image);
						if (!isPost) {
							readyAdvert(ad);
						} 
					}
				}

			}
		}
	}

	private void readyAdvert(AdvertInfo adNode) {
		LogUtil.e(ISLOG, TAG, "LAND----->  readyAdvert = true");
		// Container types: 1 or 2 go into the host ViewGroup, 4 is a floating window, and any
		// other value creates no container, and then nothing is built.
		configAdView(ConvertUtil.str2Int(adNode.getEntry().getParentType()));
		if (parentView != null) {
			configAdMode(ConvertUtil.str2Int(adNode.getEntry().getPlayMode()),adNode);
		}
	}

	private void configAdView(int parentType) {
		switch (parentType) {
		case 1:
		case 2:
			parentView = new RelativeLayout(context);
			// The container goes into the ViewGroup carried by this request's AdvertAsks.
			asks.getViewGroup().addView(parentView);
			break;
		case 4:
			createFloatView();
			break;
		default:
			break;
		}
	}

	/**
	 * Needs an Activity for its WindowManager; with any other context BackUtil.onDestory runs and
	 * parentView stays null, so readyAdvert builds nothing.
	 */
	private void createFloatView() {
		Activity mActivity = null;
		if (context instanceof Activity) {
			mActivity = (Activity) context;
		}
		if (mActivity == null) {
			BackUtil.onDestory();
			return;
		}
		parentView = new RelativeLayout(context);
		final WindowManager mWindowManager = mActivity.getWindowManager();
		final WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

		Log.i(TAG, "mWindowManager1--->" + mWindowManager);
		Log.i(TAG, "mWindowManager3--->" + mWindowManager);

		// TYPE_PHONE with FLAG_NOT_FOCUSABLE puts the view in a separate window that takes no key
		// focus; LEFT|TOP gravity with x and y at 0 starts it in the top-left corner.
		wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		wmParams.format = PixelFormat.RGBA_8888;
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;
		wmParams.x = 0;
		wmParams.y = 0;

		wmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		wmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		mWindowManager.addView(parentView, wmParams);
		// Drag the floating view with the finger
		parentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Centres the view on the finger: a 200x100 view touched at raw (500, 800) moves
				// to x 400, y 710, the extra 40 px lifting it. Returning false leaves the event
				// unconsumed.
				wmParams.x = (int) event.getRawX()
						- parentView.getWidth() / 2;
				wmParams.y = (int) event.getRawY()
						- parentView.getHeight() / 2 - 40;
				mWindowManager.updateViewLayout(
						parentView, wmParams);
				return false;
			}
		});
	}

	private void configAdMode(int playMode, AdvertInfo adNode) {
		// Window and host-container ads start at play-order position 0.
		configAdMode(playMode,adNode,0);
	}
	/**
	 * The header goes at the top of parentView, except in post mode. Mode 1 is placed below it
	 * only when the header was added. Modes 2 and 3 anchor below headerView when there is one (a
	 * list row's manager has none). Any other mode adds nothing more.
	 */
	private void configAdMode(int playMode, AdvertInfo adNode, int position) {
		LogUtil.e(ISLOG, TAG, "LAND----->  playMode = "+playMode);
		RelativeLayout.LayoutParams paramsTop = null;
		RelativeLayout.LayoutParams paramsLine;
		RelativeLayout.LayoutParams paramsPort;
		RelativeLayout.LayoutParams paramsLand;
		RelativeLayout.LayoutParams paramHead;
		if (!isPost) {
			if (headerView != null) {
				paramHead = (RelativeLayout.LayoutParams) headerView.getLayoutParams();
				if (paramHead != null) {
					paramHead.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					paramsTop = paramHead;
				}
			}
		}

		if (paramsTop != null) {
			parentView.addView(headerView, paramsTop);
		}

		switch (playMode) {
		case 1:
			LogUtil.e(ISLOG, TAG, "SHOW_LINE_SINGLE----->");
			lineView = new SingleLineView(context, adNode,position);
			if (paramsTop != null) {
				paramsLine = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				paramsLine.addRule(RelativeLayout.BELOW, headerView.getId());
				parentView.addView(lineView, paramsLine);
			} else {
				parentView.addView(lineView);
			}
			break;
		case 2:
			LogUtil.e(ISLOG, TAG, "PORT----->  纵向列表");
			PortraitView portView = new PortraitView(context, adNode);
			paramsPort = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			if (headerView != null) {
				paramsPort.addRule(RelativeLayout.BELOW, headerView.getId());
			}
			parentView.addView(portView, paramsPort);
			break;
		case 3:
			LogUtil.e(ISLOG, TAG, "LAND----->  横向列表");
			LandscapeView landView = new LandscapeView(context, adNode);
			paramsLand = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			if (headerView != null) {
				paramsLand.addRule(RelativeLayout.BELOW, headerView.getId());
			}
			landView.setBackgroundColor(Color.BLUE);
			parentView.addView(landView, paramsLand);
			break;
		}

	}

	/**
	 * Builds a list row from the ad already held in SDKConfig.adverts, using a new container
	 * inside the row given by the caller.
	 */
	public void showItemView(int adType ,int position, ViewGroup container) {
		parentView = new RelativeLayout(context);

		container.addView(parentView);

		AdvertInfo info = SDKConfig.adverts.get(adType);

		// A position past the play order wraps around: with 3 entries, position 7 becomes 1, while
		// positions 0 to 2 stay as they are.
		if(position >= info.getPlayOrder().size()){
			position = position % info.getPlayOrder().size();
		}
		configAdMode(ConvertUtil.str2Int(info.getEntry().getPlayMode()), info,position);
	}

	@Override
	public void onGlobalLayout() {
		int[] location = new int[2];   
        lineView.getLocationOnScreen(location);
        
	}

	/**
	 * Builds the sub-entry ad stored under key in the ad for the current SDK_TYPE, into a view the
	 * host supplies. The play mode is read with Integer.parseInt, so a non-numeric mode throws
	 * NumberFormatException here.
	 */
	public void askSubAdvertFinish(String key,ViewGroup view) {
		LogUtil.e(ISLOG, TAG, "LAND----->  子入口调用 ");
		AdvertInfo ad = SDKConfig.adverts.get(SDKConfig.SDK_TYPE).getElvess().get(key);
		configSubAdMode(Integer.parseInt(ad.getEntry().getPlayMode()),ad,0,view);
	}
	/**
	 * Only play mode 3 adds a view, a landscape list that fills the given view; any other mode
	 * adds nothing.
	 */
	private void configSubAdMode(int playMode, AdvertInfo adNode,int position ,ViewGroup view) {
		LogUtil.e(ISLOG, TAG, "LAND----->  playMode = "+playMode+"   isPost = "+isPost);
		RelativeLayout.LayoutParams paramsLand;
		
		switch (playMode) {
		case 3:
			LogUtil.e(ISLOG, TAG, "LAND----->  横向列表");
			LandscapeView landView = new LandscapeView(context, adNode);
			paramsLand = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			view.addView(landView, paramsLand);
			break;
		}
		
	}

}
