package com.zaldarel.sdk;

/**
 * 模块跳转回调: 点击 mod:// 地址的广告时, 由宿主打开对应模块
 */
public interface ModBack {

	void modBack(String modName, Object extra);
}
