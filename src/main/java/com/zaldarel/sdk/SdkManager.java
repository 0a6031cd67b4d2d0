/*
 * Holds one process-wide ad manager that checks the host's header, stores it and the app key in
 * SDKConfig statics, asks the server for per-type ad switches and binds ReportService. Host
 * screens then call addSdk, the list helpers or showSDKByPosition, and each first asks
 * getSwitchByType, which reads that type's cached switch JSON, then either hands the request to a
 * new AdvertManager or reports the ad closed. Requests share SDKConfig fields such as SDK_TYPE,
 * sdkBack and asks, so the latest call's type and callback are the ones held there. getInstance
 * must run first with an Activity-level context, and onHostWindowDistory unbinds the service and
 * hides that type's ad.
 */
package com.zaldarel.sdk;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zaldarel.sdk.advert.AdvertManager;
import com.zaldarel.sdk.advert.PostHelper;
import com.zaldarel.sdk.bean.AdvertAsks;
import com.zaldarel.sdk.cache.SwitchCache;
import com.zaldarel.sdk.utils.DeviceUtil;
import com.zaldarel.sdk.utils.LogUtil;
import com.zaldarel.sdk.utils.ParseUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkManager {
	private static final String TAG = SdkManager.class.getSimpleName();
	private static final boolean ISLOG = false;

	/**
	 * The single instance, set inside the constructor and never cleared, so every later
	 * getInstance call ignores its arguments and returns this one.
	 */
	private static SdkManager sdk;

	/**
	 * Overwritten by getSwitchByType with the open switch's "demo" field; getAdvertData passes
	 * whatever the latest open check stored on with the request.
	 */
	private String demo = "";

	private SwitchCache cache;

	/**
	 * Set only once onServiceConnected has run and cleared on disconnect or unbind, so
	 * onHostWindowDistory unbinds only a connection that actually came up.
	 */
	private boolean isBinding = false;
	/**
	 * One manager per ad type, replaced by each getAdvertData for that type; onHostWindowDistory
	 * looks the type up here to stop and hide its ad.
	 */
	Map<Integer, AdvertManager> mAdvertManagers = new HashMap<Integer, AdvertManager>();
	private ReportService reportService;
	private ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			reportService = null;
			isBinding = false;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder iBinder) {
			isBinding = true;
			reportService = ((ReportService.ReportBinder) iBinder).getService();
		}
	};

	private SdkManager(Context context, SdkHeader header) {
		checkParam(context, header);
		// Kept first, so later calls, and the getInstance in the catch below, get this manager back.
		sdk = this;
		try {
			SDKConfig.appCon = context;
			SDKConfig.HEADER = header;
			// A fixed locale keeps the lowercased key independent of the device's default locale.
			SDKConfig.APPKEY = header.getAppKey().toLowerCase(
					Locale.CHINESE);
			cache = SwitchCache.getInstance(context);
			// Reads the same "status" key that IsNightMode writes, so a flag saved earlier is
			// restored on construction.
			SDKConfig.IsNightMode = cache
					.getBoolValue("status");
			DeviceUtil.screenSize(context);
			// Starts the switch request before any addSdk call, so getSwitchByType may already
			// find cached values; a failed request is retried from getSwitchByType.
			requestSwitchs(context, header.getEntrys());
			LogUtil.e(ISLOG, TAG, "   service--->开启汇报服务 = " + SDKConfig.HEADER);
			if (reportService != null && reportService.isRestricted()) {
				context.unbindService(conn);
				isBinding = false;
			}
			startService(context);
			
		} catch (Exception e) {
			getInstance(context, header);
		}
	}
	/**
	 * The first call's context and header configure the SDK; after that the arguments are ignored.
	 */
	public static SdkManager getInstance(Context context, SdkHeader header) {
		return sdk == null ? new SdkManager(context, header) : sdk;
	}

	private void startService(Context context) {
		Intent service = new Intent(context, ReportService.class);
		LogUtil.e(ISLOG, TAG, "data get to--->service = " + service);
		// Bound through the application context, and onHostWindowDistory unbinds through the same
		// application context, so both calls use the same context and connection.
		context.getApplicationContext().bindService(service, conn,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * Called when the host's window goes away: unbinds the report service, marks this type's
	 * manager so results arriving later build nothing, and hides any container it already added.
	 */
	public void onHostWindowDistory(int adType) {
			if (SDKConfig.appCon != null) {
				if (isBinding) {
					SDKConfig.appCon.getApplicationContext().unbindService(conn);
				}
				// Cleared even when no unbind happened, so a second call does not try to unbind
				// again.
				isBinding = false;
			}
			AdvertManager manager = mAdvertManagers.get(adType);
			if(manager != null){
				manager.setHostWindowsDistory();
				if (manager.getAdView() != null) {
					manager.getAdView().setVisibility(View.GONE);
				}
			}
	}

	private void requestSwitchs(Context context, String entrys) {
		AdvertManager advert = new AdvertManager(context);
		advert.askSwitch(entrys);
	}

	public void addSdk(Context context, int sdkType, SdkCallBack sdkBack) {
		getAdvertData(context, sdkType, null, sdkBack, false);
	}

	public void addSdk(Context context, int sdkType, ViewGroup viewGroup,
			SdkCallBack sdkBack) {
		LogUtil.e(ISLOG, TAG, "addSdk");
		getAdvertData(context, sdkType, viewGroup, sdkBack, false);
	}

	/**
	 * The argument order differs from the other overloads and selects post mode: the ad is fetched
	 * and preloaded, but no view is built here; the list helpers below show it.
	 */
	public void addSdk(int sdkType, Context context, SdkCallBack sdkBack) {
		getAdvertData(context, sdkType, null, sdkBack, true);
	}

	private void getAdvertData(Context context, int sdkType, ViewGroup view,
			SdkCallBack sdkBack, boolean isPost) {
		LogUtil.e(ISLOG, TAG, "广告类型 = "+sdkType + "     广告开关 = "+getSwitchByType(sdkType));
			// A closed switch, a type not cached yet or unreadable switch JSON all report
			// sdkClosed at once and send no request.
			if (getSwitchByType(sdkType)) {
				SDKConfig.SDK_TYPE = sdkType;
				AdvertAsks aa = new AdvertAsks();
				aa.setContext(context);
				aa.setSdkBack(sdkBack);
				aa.setDemo(demo);
				aa.setViewGroup(view);
				SDKConfig.sdkBack = sdkBack;
				SDKConfig.asks = aa;
				AdvertManager advert = new AdvertManager(context);
				advert.askAdvert(aa, isPost, sdkType);
				// Stored after askAdvert, replacing any earlier manager for the same type, which
				// onHostWindowDistory can then no longer reach.
				mAdvertManagers.put(sdkType, advert);
			} else {
				sdkBack.sdkClosed();
			}
	}

	/**
	 * When the type is closed, the callback gets the host's own count unchanged (20 items stay
	 * 20); when open, PostHelper is given the request to work out the total with ad slots.
	 */
	public void getTotalItemsBySize(int adType, final int realItemSize,
			final SdkCallBack callBack) {
			if (getSwitchByType(adType)) {
				SDKConfig.SDK_TYPE = adType;
				PostHelper.setAdPosi(adType, realItemSize, callBack);
			} else {
				LogUtil.i(ISLOG, TAG, "帖子流广告----->closed");
				callBack.sdkLoaded(realItemSize);
			}
	}
	/**
	 * Returns 0 when the type is closed or SDKConfig.adverts holds no ad for it yet.
	 */
	public int getOffsetByPosition(int adType, int position) {
		int offset = 0;
	
			if (getSwitchByType(adType)) {
				SDKConfig.SDK_TYPE = adType;
				if (SDKConfig.adverts.get(adType) != null) {
					offset = PostHelper.getOffsetByPosition(adType, position);
				}
			} else {
				LogUtil.i(ISLOG, TAG, "帖子流广告----->closed");

			}
		return offset;
	}

	/**
	 * Ad rows are the positions listed in SDKConfig.positions for the type, and the ad index is
	 * the position's index in that list: positions [3, 10] make position 10 index 1. Any other
	 * position returns convertView as given; an ad row always gets a new container.
	 */
	public View showSDKByPosition(Context context, int adType, int position,
			View convertView) {
		RelativeLayout container = new RelativeLayout(context);
		View v = container;
			List<Integer> positions = SDKConfig.positions
					.get(adType);
			if (positions != null && positions.size() > 0 && positions.contains(position)) {
					SDKConfig.SDK_TYPE = adType;
					AdvertManager am = new AdvertManager(context);
					am.showItemView(adType,
							positions.indexOf(position), container);
			} else {
				v = convertView;
			}
		return v;
	}

	/**
	 * Same as showSDKByPosition, but the container is tagged "SDK" so the host can tell an ad row
	 * from its own views.
	 */
	public View baiSiShowSDKByPosition(Context context, int adType,
			int position, View convertView) {
		RelativeLayout container = new RelativeLayout(context);
		View v = container;
		container.setTag("SDK");
			List<Integer> positions = SDKConfig.positions
					.get(adType);
			if (positions != null && positions.size() > 0 && positions.contains(position)) {
					SDKConfig.SDK_TYPE = adType;
					AdvertManager am = new AdvertManager(context);
					am.showItemView(adType,
							positions.indexOf(position), container);
			} else {
				v = convertView;
			}
		return v;
	}

	/**
	 * Open only when the cached value for the type's key parses as JSON whose "status" equals
	 * SDKConfig.AD_OPENED; a missing value, another status or a missing or malformed field all
	 * give false. An open result also overwrites demo.
	 */
	public boolean getSwitchByType(int adType) {
		// Re-request the switches after a failed attempt
		if(cache.state == SwitchCache.SwitchState.FAILED && cache.state != SwitchCache.SwitchState.ASKING){
			new AdvertManager(SDKConfig.appCon).askSwitch(SDKConfig.HEADER.getEntrys());
		}
		boolean isShow = false;
		String value = cache.getValue(String.valueOf(adType));
		if (!TextUtils.isEmpty(value)) {
			try {
				JSONObject json = new JSONObject(value);
				String status = json.getString("status");
				if (status.equals(SDKConfig.AD_OPENED)) {
					demo = ParseUtil.parse(json, "demo");
					isShow = true;
				}
			} catch (JSONException e) {
				if (!TextUtils.isEmpty(value)) {
					LogUtil.e(ISLOG,TAG, "JSON解析错误后: " + value);
				}
			}
		}
		return isShow;
	}


	public boolean isPostSDK(int adType, int position) {
		boolean isSDK = false;
		if (getSwitchByType(adType)) {
			isSDK = PostHelper.isPostSDK(adType, position);
		}
		return isSDK;
	}

	public void IsNightMode(boolean isNightMode) {
		SDKConfig.IsNightMode = isNightMode;
		// Written under the key the constructor reads back, so a later construction restores the
		// flag.
		cache.saveValue("status", isNightMode);
	}

	/**
	 * Runs before any state is set, so a bad argument makes getInstance throw without creating the
	 * instance; an Application context is refused as well as missing fields.
	 */
	private static void checkParam(Context context, SdkHeader header) {
		if (context == null) {
			throw new NullPointerException(" Parameters Context is null ");
		}
		if (context instanceof Application) {
			throw new RuntimeException(
					" SDK can not Initialization in Application or by ApplicationContext");
		}
		if (header == null) {
			throw new NullPointerException(" Parameters SdkHeader is null ");
		}
		if (TextUtils.isEmpty(header.getAppKey())) {
			throw new NullPointerException(" Parameters AppKey is null ");
		}
		if (TextUtils.isEmpty(header.getAppVer())) {
			throw new NullPointerException(" Parameters AppVer is null ");
		}
		if (TextUtils.isEmpty(header.getMarket())) {
			throw new NullPointerException(" Parameters Market is null ");
		}
	}


	/**
	 * Only one callback is held; a second registration replaces the first.
	 */
	public void registMod(ModBack mod) {
		SDKConfig.modBack = mod;
	}

	public boolean isSub() {
		return SDKConfig.isSub;
	}

}
