/*
 * Supplies request metadata that FinalHttp reads on every request and sends under lower-case
 * header names; a null return leaves that header out.
 */
package com.zaldarel.sdk.xfinal;

/**
 * 请求头信息: FinalHttp 把每个值作为同名的 HTTP 头发送
 */
public interface IHeader {

	String getAppKey();

	String getAppVer();

	String getPackageName();

	String getUserId();

	String getUserAge();

	String getUserSex();

	String getModule();

	String getMarket();

	String getToken();

	String getTokenType();

	String getScreenRotate();

	String getEntrys();

	String getCorpId();

	String getSDKVer();

	String getDevKey();

	String getSource();
}
