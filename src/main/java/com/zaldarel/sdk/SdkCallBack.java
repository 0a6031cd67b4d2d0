package com.zaldarel.sdk;

/**
 * 广告回调
 */
public interface SdkCallBack {

	void sdkSuccess();// 广告数据获取成功

	void sdkFailure();// 广告数据获取失败

	void sdkDisplay();// 广告已展示

	void sdkDestory();// 广告已关闭

	void sdkClosed();// 该类型广告开关未打开

	void sdkLoaded(int count);// 列表条目数(含广告)
}
