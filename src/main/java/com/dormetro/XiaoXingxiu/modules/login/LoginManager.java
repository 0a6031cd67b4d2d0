package com.dormetro.XiaoXingxiu.modules.login;

/**
 * <pre>
 * Module:  LoginManager
 * Description:  本地登录状态管理
 * </pre>
 */

public class LoginManager {
    public enum PLATFORM {
        FACEBOOK, TWITTER;
    }

    /**
     * 获取登录的状态信息
     */
    public static boolean getLoginState(PLATFORM type) {

        // Always false, whatever the platform.
        return false;
    }

    /**
     * Has no effect.
     */
    public static void logOut() {


    }
}
