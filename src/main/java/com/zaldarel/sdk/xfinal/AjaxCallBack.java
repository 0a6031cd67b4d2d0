/*
 * Base callback whose hooks are all empty, so subclasses override only those they need; FinalHttp
 * calls onStart, then onSuccess or onFailure.
 */
package com.zaldarel.sdk.xfinal;

/**
 * 请求回调, 在主线程中调用; 成功时返回内容为 String
 */
public abstract class AjaxCallBack<T> {

	public AjaxCallBack() {
	}

	public void onStart() {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
