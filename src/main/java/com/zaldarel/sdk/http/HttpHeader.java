/*
 * Adapts the host's SdkHeader to the IHeader that FinalHttp reads. Most getters forward to the
 * wrapped header on each call, so a change there shows up in the next request. getSDKVer returns
 * SDKConfig.SDK_VER, and getDevKey and getSource read the "devKey" and "source" strings from
 * SwitchCache.
 */
package com.zaldarel.sdk.http;

import com.zaldarel.sdk.SDKConfig;
import com.zaldarel.sdk.SdkHeader;
import com.zaldarel.sdk.cache.SwitchCache;
import com.zaldarel.sdk.xfinal.IHeader;

/**
 * 请求头: 宿主的 SdkHeader, 加上 SDK 版本和开关接口返回的 devKey / source
 */
public class HttpHeader implements IHeader {
	private final SdkHeader header;

	public HttpHeader(SdkHeader header) {
		this.header = header;
	}

	private String cached(String key) {
		// Returns "" without touching SwitchCache while SDKConfig.appCon is null. SwitchCache also
		// gives "" for a key never saved, so a header is sent empty rather than dropped.
		return SDKConfig.appCon == null ? "" : SwitchCache.getInstance(SDKConfig.appCon).getValue(key);
	}

	@Override
	public String getAppKey() {
		return header.getAppKey();
	}

	@Override
	public String getAppVer() {
		return header.getAppVer();
	}

	@Override
	public String getPackageName() {
		return header.getPackageName();
	}

	@Override
	public String getUserId() {
		return header.getUserId();
	}

	@Override
	public String getUserAge() {
		return header.getUserAge();
	}

	@Override
	public String getUserSex() {
		return header.getUserSex();
	}

	@Override
	public String getModule() {
		return header.getModule();
	}

	@Override
	public String getMarket() {
		return header.getMarket();
	}

	@Override
	public String getToken() {
		return header.getToken();
	}

	@Override
	public String getTokenType() {
		return header.getTokenType();
	}

	@Override
	public String getScreenRotate() {
		return header.getScreenRotate();
	}

	@Override
	public String getEntrys() {
		return header.getEntrys();
	}

	@Override
	public String getCorpId() {
		return header.getCorpId();
	}

	@Override
	public String getSDKVer() {
		return SDKConfig.SDK_VER;
	}

	@Override
	public String getDevKey() {
		return cached("devKey");
	}

	@Override
	public String getSource() {
		return cached("source");
	}
}
