/*
 * Supplies the APP_ID WXEntryActivity uses to create and register IWXAPI.
 */
package com.dormetro.share.wechat;

public interface Constants {
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String AppSecret = "YOUR_WECHAT_APP_SECRET";
}
