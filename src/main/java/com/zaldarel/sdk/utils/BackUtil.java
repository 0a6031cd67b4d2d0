/*
 * Forwards SDK lifecycle events (success, failure, close, display) to the listener from
 * SDKConfig.asks.getSdkBack(), and does nothing when either SDKConfig.asks or its listener is
 * null.
 */
package com.zaldarel.sdk.utils;

import com.zaldarel.sdk.SDKConfig;

public final class BackUtil {

	/**
	 * 成功回调
	 */
	public static void onSuccess(){
		if(SDKConfig.asks !=null && SDKConfig.asks.getSdkBack()!=null){
			SDKConfig.asks.getSdkBack().sdkSuccess();
		}
	}
	
	/**
	 * 失败回调
	 */
	public static void onFailure(){
		if(SDKConfig.asks !=null &&SDKConfig.asks.getSdkBack()!=null){
			SDKConfig.asks.getSdkBack().sdkFailure();
		}
	}
	
	/**
	 * 关闭回调
	 */
	public static void onDestory(){
		if(SDKConfig.asks !=null && SDKConfig.asks.getSdkBack()!=null){
			SDKConfig.asks.getSdkBack().sdkDestory();
		}
	}
	
	/**
	 * 准备展示
	 */
	public static void onDisplay(){
		if(SDKConfig.asks !=null && SDKConfig.asks.getSdkBack()!=null){
			SDKConfig.asks.getSdkBack().sdkDisplay();
		}
	}
}
