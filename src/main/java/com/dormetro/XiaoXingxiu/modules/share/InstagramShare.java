/*
 * Share implementation that ShareManager runs for Platform.INSTAGRAM, obtained fresh from
 * ShareFactory.
 */
package com.dormetro.XiaoXingxiu.modules.share;

public class InstagramShare implements Share {
    @Override
    public void share(ShareObj shareObj) {
    }
}
