package com.zaldarel.sdk.cache;

/**
 * 缓存共用定义
 */
public class BaseCache {
	/** 多条汇报记录之间的分隔符 (用于 split, 不含正则特殊字符, 也不出现在记录中) */
	public static final String SEPARATOR = "#;#";
}
