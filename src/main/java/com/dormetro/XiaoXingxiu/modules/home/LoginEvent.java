/*
 * Event that says whether the Weibo or the QQ login changed, built through the weibo() and QQ()
 * factories. MainActivity responds by recreating the matching share helper.
 */
package com.dormetro.XiaoXingxiu.modules.home;

public class LoginEvent {
    public static final int WEIBO = 1;
    public static final int QQ = 2;
    public int event;

    public LoginEvent(int event) {
        this.event = event;
    }

    public static LoginEvent weibo() {
        return new LoginEvent(WEIBO);
    }

    public static LoginEvent QQ(){
        return new LoginEvent(QQ);
    }
}
