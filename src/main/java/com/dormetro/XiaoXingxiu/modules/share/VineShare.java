/*
 * Share implementation that ShareManager runs for Platform.VINE, obtained fresh from ShareFactory.
 */
package com.dormetro.XiaoXingxiu.modules.share;

public class VineShare implements Share {
    @Override
    public void share(ShareObj shareObj) {
    }
}
