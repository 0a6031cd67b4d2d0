/*
 * Share implementation that ShareManager runs for Platform.TWITTER, obtained fresh from
 * ShareFactory.
 */
package com.dormetro.XiaoXingxiu.modules.share;

public class TwitterShare implements Share {
    @Override
    public void share(ShareObj shareObj) {
    }
}
