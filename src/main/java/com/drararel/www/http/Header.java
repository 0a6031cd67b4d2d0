/*
 * Supplies the header values that the SDK sends with its requests. Most values are fixed strings.
 * The token, user id and package name are read from the stored context on every call.
 */
package com.drararel.www.http;

import android.content.Context;

import com.drararel.sdk.toolbox.SisterUtil;
import com.zaldarel.sdk.SdkHeader;
import com.zaldarel.sdk.xfinal.IHeader;

public class Header implements IHeader,SdkHeader {
	private Context context;
	/**
	 * The context must outlive this object, because three getters use it on each call.
	 */
	public Header(Context context){
		this.context = context;
	}
	@Override
	public String getAppKey() {
		return "YOUR_APP_KEY";
	}
	@Override
	public String getAppVer() {
		return "1.0";
	}
	@Override
	public String getCorpId() {
		return "1";
	}
	@Override
	public String getMarket() {
		return "anzhuo";
	}
	@Override
	public String getModule() {
		return "";
	}
	@Override
	public String getScreenRotate() {
		return "0";
	}
	@Override
	public String getToken() {
		// Read at call time, so a token stored later appears in the next request.
		return SisterUtil.getToken(context);
	}
	@Override
	public String getUserAge() {
		return "";
	}
	@Override
	public String getUserId() {
		// Read at call time, like the token.
		return SisterUtil.getUserId(context);
	}
	@Override
	public String getUserSex() {
		return "";
	}
	@Override
	public String getEntrys() {
		return "1,2,4,5,7,999,17,15,16,20,18,19,23,21,22,12,11,777,28,29,30";
	}
	@Override
	public String getTokenType() {
		return "";
	}
	@Override
	public String getSDKVer() {
		return "2.1.0.0715";
	}
	@Override
	public String getDevKey() {
		return "";
	}
	@Override
	public String getSource() {
		return "";
	}
	@Override
	public String getPackageName() {
		return context.getPackageName();
	}

}
