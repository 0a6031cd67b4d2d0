package com.zaldarel.sdk.advert;

/**
 * 广告展示类共用的常量
 */
public interface Constants {
}
