/*
 * Share implementation that ShareManager runs for Platform.GOOGLE_PLUS, obtained fresh from
 * ShareFactory.
 */
package com.dormetro.XiaoXingxiu.modules.share;

public class GooglePlusShare implements Share {
    @Override
    public void share(ShareObj shareObj) {
    }
}
