/*
 * Holds fixed shared-preferences file paths as string constants, with no methods or state. Every
 * constant after CACHE_SHARE is that directory joined by a slash to one XML file name.
 */
package com.dranebex.nature.util;

import android.annotation.SuppressLint;

/** 
 * 保存一些默认情况的信息,方便使用
 * 
 */
@SuppressLint("SdCardPath")
public class CacheUtil {

	/** 缓存文件目录 */
	public static final String CACHE_SHARE = "/data/data/com.dranebex.nature/shared_prefs";

	/** Tag SharePreferences */
	public static final String CACHE_TAG = CACHE_SHARE + "/tag.xml";

	/** Item SharePreferences */
	public static final String CACHE_ITEM = CACHE_SHARE + "/item.xml";

	/**
	 * Each of these paths is a compile-time constant expression, so callers inline the string;
	 * changing CACHE_SHARE or a file name only reaches other classes once they are recompiled.
	 */
	public static final String APPLINSNCE_SHOP = CACHE_SHARE + "/applinsnceshoplkcache.xml";

	public static final String CAKE_SHOP = CACHE_SHARE + "/cakeshoplkcache.xml";

	public static final String CAR_BUY = CACHE_SHARE + "/carbuylkcache.xml";

	public static final String CAR_RENT = CACHE_SHARE + "/carrentlkcache.xml";
	
	public static final String DIME_SHOP = CACHE_SHARE + "/dimeshoplkcache.xml";
	
	public static final String DRAIN_SHOP = CACHE_SHARE + "/drainshoplkcache.xml";
	
	public static final String DRY_SHOP = CACHE_SHARE + "/dryshoplkcache.xml";
	
	/**
	 * Since every path shares the CACHE_SHARE prefix, two constants collide only if their file
	 * names match; every name in this block is different.
	 */
	public static final String FINDPROPER = CACHE_SHARE + "/findproperlkcache.xml";
	
	public static final String FLOWER_SHOP = CACHE_SHARE + "/flowershoplkcache.xml";
	
	public static final String GENERAL_SHOP = CACHE_SHARE + "/generalshoplkcache.xml";
	
	public static final String HOMEMAKE_SHOP = CACHE_SHARE + "/homemakingshoplkcache.xml";
	
	public static final String HOUSE_BUY = CACHE_SHARE + "/housebuylkcache.xml";
	
	public static final String HOUSE_RENT = CACHE_SHARE + "/houserentlkcache.xml";
	
	/**
	 * Apart from item.xml and tag.xml, every file name here ends in "lkcache.xml". Keep new names
	 * distinct so no two constants point at the same preferences file.
	 */
	public static final String LOSTPROPER = CACHE_SHARE + "/lostproperlkcache.xml";
	
	public static final String PET_SHOP = CACHE_SHARE + "/petshoplkcache.xml";
	
	public static final String SELLHOUSE_SHOP = CACHE_SHARE + "/sellhouseshoplkcache.xml";
	
	/**
	 * The last entry follows the same pattern: the directory, a slash, then
	 * "storeshoplkcache.xml".
	 */
	public static final String STORE_SHOP = CACHE_SHARE + "/storeshoplkcache.xml";

}
