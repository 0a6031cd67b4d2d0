package com.zaldarel.sdk.utils;

public final class StringUtil {

    /**
     * 判断字符串是否为空。
     * @param s
     * @return 如果为true，代表字符串不为空
     */
    public static boolean isEmpty(String s) {
        // Returns true only for a non-null, non-empty string, as the comment above states.
        return (s != null && s.length() != 0);
    }
    
}
