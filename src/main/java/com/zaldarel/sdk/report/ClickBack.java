package com.zaldarel.sdk.report;

import java.io.Serializable;

/**
 * 广告汇报回调, 随下载 Intent 传递
 */
public interface ClickBack extends Serializable {

	/**
	 * @param reportType "1" 展现, "2" 点击, "3" 确认下载, "4" 下载完成
	 */
	void onClickBack(int position, String reportType);
}
