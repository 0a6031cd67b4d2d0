/*
 * Contract for all five platform sharers: ShareManager picks one per call and hands it the
 * ShareObj.
 */
package com.dormetro.XiaoXingxiu.modules.share;

public interface Share {
    public void share(ShareObj shareObj);
}
