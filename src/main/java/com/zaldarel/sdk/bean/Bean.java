package com.zaldarel.sdk.bean;

/**
 * 数据对象标记接口
 */
public interface Bean {
}
