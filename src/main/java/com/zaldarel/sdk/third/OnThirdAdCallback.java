/*
 * Result of a third-party ad request: a list of ElvesRes, or onFaild with no details.
 */
package com.zaldarel.sdk.third;

import com.zaldarel.sdk.bean.ElvesRes;

import java.util.List;

/**
 * 第三方广告获取回调
 */
public interface OnThirdAdCallback {

	void onSuccess(List<ElvesRes> resList);

	void onFaild();
}
