/*
 * Declares what a host app must supply to describe itself, the user and the entry point, with
 * every value returned as a String. It also provides constants for unknown values, token types,
 * screen orientation and sex codes.
 */
package com.zaldarel.sdk;

public interface SdkHeader {

    public static final String TOKEN_UNKNOWN = "";
    public static final String ID_UNKNOWN = "";
    public static final String TOKEN_TYPE_XIAOMI = "XIAOMI";
    public static final String TOKEN_TYPE_BAIDU = "BAIDU";
    public static final String TOKEN_TYPE_UNKNOWN = "";
    /**
     * These are the values intended for getScreenRotate.
     */
    public static final String SCREEN_PORT = "0";
    public static final String SCREEN_LAND = "1";
    public static final String AGE_UNKNOWN = "";
    public static final String SEX_UNKNOWN = "0";
    public static final String SEX_MALE = "1";
    public static final String SEX_FEMALE = "2";

    /**
     * Repeats the SEX_* codes under a nested name; both sets hold the same strings, so either can
     * be compared with getUserSex.
     */
    public final class Sex {
        public static final String UNKNOWN = "0";
        public static final String MALE = "1";
        public static final String FEMALE = "2";
    }

    String getAppKey();

    String getAppVer();

    String getPackageName();// 包名

    String getUserId();// 用户ID

    String getUserAge();// 用户年龄

    String getUserSex();// 用户性别 0或空未知 1男 2女

    String getModule();

    String getMarket();// 渠道

    String getToken();

    String getTokenType();

    String getScreenRotate();// 横竖屏属性

    String getEntrys();// 入口编号

    String getCorpId();// 公司ID
}
