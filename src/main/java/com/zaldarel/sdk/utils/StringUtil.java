package com.zaldarel.sdk.utils;

public final class StringUtil {

    /**
     * 判断字符串是否为空。
     * @param s
     * @return 如果为true，代表字符串不为空
     */
    public static boolean isNotEmpty(String s) {
        return (s != null && s.length() != 0);
    }
    
}
