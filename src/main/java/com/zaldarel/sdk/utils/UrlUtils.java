package com.zaldarel.sdk.utils;

public class UrlUtils {

	/**
	 * 去掉文件名中不能用的字符 (\ : * ? " < > | 和空白), 保留 '/'
	 */
	public static String filterSpecialChar(String str) {
		// Null passes through as null. For example, "a b:c.png" becomes "abc.png".
		return str == null ? null : str.replaceAll("[\\\\:*?\"<>|\\s]", "");
	}
}
