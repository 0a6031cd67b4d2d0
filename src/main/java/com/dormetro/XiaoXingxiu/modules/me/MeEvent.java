/*
 * EventBus message that pairs an Action with an untyped payload, which each receiver casts
 * according to the action.
 */
package com.dormetro.XiaoXingxiu.modules.me;

public class MeEvent {
    public enum Action {
        USER_UPDATE,//用户信息更新
        LOCAL_UPDATE,//本地更新
        RELEASE_UPDATE//我的发布更新
    }

    Action action;
    Object data;

    public MeEvent(Action action, Object data) {
        this.action = action;
        this.data = data;
    }
}
