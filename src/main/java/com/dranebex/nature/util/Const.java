/*
 * Gathers app-wide constants: an action string, tag strings for four fragments and two activities,
 * integer type codes 2001 to 2019 for main-screen categories, a page size, codes for message
 * direction and kind, and the URL and developer id and key for a traffic-violation query service.
 */
package com.dranebex.nature.util;

/**
 * Every field is public static final, so none can be reassigned. The category codes run from 2001
 * to 2019 with no gaps, and SEND, RECEIVER, MSG_TEXT and MSG_IMAGE use the distinct values 1 to 4.
 */
public class Const {
	
	/** 推送消息 */
	public static final String ACTION_PUSHMSG = "com.dranebex.mobileoa.util.push";
	
	/***********************************逻辑变量*******************************/
	/**首页*/
	public static final String HOME_TAG ="HomeFragment";
	/**用户*/
	public static final String USER_TAG ="UserFragment";
	/**购物车*/
	public static final String SHOPPING_TAG ="ShoppingFragment";
	/**更多*/
	public static final String MORE_TAG ="MoreFragment";
	/**主界面*/
	public static final String MAIN_TAG ="MainActivity";
	/**扫一扫*/
	public static final String SCANNER_TAG = "ScannerActivity";
	
	/***********************************逻辑变量*******************************/
	
	
	
	/***********************************主界面webView请求Type变量***************/
	/** 便利店*/
	public static final int BIAN_LI_DIAN = 2001;
	/** 吃在餐吧*/  
	public static final int CHI_ZAI_CHAN_BA = 2002;
	/** 家政服务*/  
	public static final int JIA_ZHENG_FU_WU = 2003;
	/**房屋买卖*/
	public static final int FANG_WU_MAI_MAI = 2004;
	/**商铺租售*/
	public static final int SHANG_PU_ZU_SHOU = 2005;
	/**车位买卖*/
	public static final int CHE_WEI_MAI_MAI = 2006;
	/**美容美发*/
	public static final int MEI_RONG_MEI_FA = 2007;
	/**跳蚤市场*/  
	public static final int TIAO_ZAO_SHI_CHANG = 2008;
	/**搬家*/ 
	public static final int BAN_JIA = 2009;
	/**洗油烟机*/ 
	public static final int XI_YOU_YAN_JI = 2010;
	/**宠物*/
	public static final int CHONG_WU = 2011;
	/**花店*/ 
	public static final int HUA_DIAN = 2012;
	/**蛋糕店*/     
	public static final int DAN_GAO_DIAN = 2013;
	/**汽车服务*/ 
	public static final int QI_CHE_FU_WU = 2014;
	/**法务咨询*/ 
	public static final int FA_WU_ZI_XUN = 2015;
	/**干洗*/    
	public static final int GAN_XI = 2016;
	/**家电维修*/
	public static final int JIA_DIAN_WEI_XIU = 2017;
	/**管道疏通*/
	public static final int GUAN_DAO_SHU_TONG =2018;
	/**教育培训*/
	public static final int  JIAO_YU_PEI_XUN = 2019;
	
	
	/**默认的加载一页的加载数量*/
	public static final int PAGE_SIZE = 10;
	
	/** 发送消息*/ 
	public static final int SEND = 1;
	/** 接收消息*/
	public static final int RECEIVER = 2;
	/**Text*/
	public static final int MSG_TEXT = 3;
	/**Image*/
	public static final int MSG_IMAGE = 4;
	
	
	/** 违章查询 */
    public static final String WZ_URL_SELECT = "http://www.cheshouye.com/api/weizhang/query_task?"; 
    /**
     * Goes with WZ_APP_KEY when building requests to WZ_URL_SELECT. That URL already ends in "?",
     * so query parameters are appended directly, with no extra separator.
     */
    public static final int WZ_APP_ID = 0; //车首页的开发者id
    /**
     * Like the id, this constant is inlined into callers at compile time, so changing it takes
     * effect only after those callers are recompiled.
     */
    public static final String WZ_APP_KEY = "YOUR_WZ_APP_KEY";//车首页的开发者key
}
