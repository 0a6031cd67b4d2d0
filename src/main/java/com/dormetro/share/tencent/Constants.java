/*
 * Supplies the QQ APP_ID that TencentShare passes to Tencent.createInstance.
 */
package com.dormetro.share.tencent;

public interface Constants {
    public static final String APP_ID = "YOUR_QQ_APP_ID";
    public static final String AppSecret = "YOUR_QQ_APP_SECRET";
}
