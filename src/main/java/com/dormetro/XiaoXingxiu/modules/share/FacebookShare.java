/*
 * Share implementation that ShareManager runs for Platform.FACEBOOK, obtained fresh from
 * ShareFactory.
 */
package com.dormetro.XiaoXingxiu.modules.share;

public class FacebookShare implements Share {
    @Override
    public void share(ShareObj shareObj) {
    }
}
