package com.dranebex.nature.util;

/** 
 * 缓存配置文件 
 * 
 */
public class CacheConfig {

	/**
	 * 收藏夹过期周期
	 */
	public static long MAX_TIME_FAVOURITE = 3 * 60 * 1000;
	
	/**
	 * 分页加载个数
	 */
	public static int DB_FIND_LIMIT = 10;
	
}
