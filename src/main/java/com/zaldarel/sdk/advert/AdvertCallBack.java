/*
 * Reports an ad for an ad type, separately for cached data and for network data.
 */
package com.zaldarel.sdk.advert;

import com.zaldarel.sdk.bean.AdvertInfo;

/**
 * 广告数据回调
 */
public interface AdvertCallBack {

	void askAdvertCacheFinish(int adType, AdvertInfo ad);// 缓存数据读取完成

	void askAdvertFinish(int adType, AdvertInfo ad);// 网络数据获取完成
}
