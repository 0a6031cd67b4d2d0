/*
 * Holds the target platform that ShareManager.share switches on.
 */
package com.dormetro.XiaoXingxiu.modules.share;

public class ShareObj {

    public ShareManager.Platform platform;

    public ShareObj(ShareManager.Platform platform) {
        this.platform = platform;
    }
}
