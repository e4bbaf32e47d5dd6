/*
 * Holds app-wide constants and a few mutable globals: the database name, SharedPreferences file
 * names and keys, upload method names, and backend endpoint URLs. Most URLs are built by appending
 * a relative path to URL_HOST through its alias URL_ACCOUNT. The static initializer runs once, on
 * first use of the class. When external storage is mounted, it turns sd_my_package into an
 * absolute path, derives cachePath and downLoad from it, creates both folders and writes the
 * bundled default avatar into the cache. The non-final fields are plain static variables that
 * start as empty strings, false or null.
 */
package com.dranebex.nature.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.model.CouponRuleModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Every member is static, so callers read them through the class name and share one copy per
 * process.
 */
public class DataConst {

	/*******************************************
	 * 数据库
	 *******************************************/
	public static final String DB_NAME = "HFBAPP.db";// 数据库名称

	/*******************************************
	 * 缓存目录
	 *******************************************/
	public static String cachePath = "";// 内部缓存目录
	/**
	 * cachePath and downLoad stay empty strings unless the static block finds external storage
	 * mounted. In that case each becomes an absolute folder path ending in a slash, so a file name
	 * can be appended directly.
	 */
	public static String downLoad = "";// 下载目录
	/**
	 * Holds only a leading-slash suffix until the static block prepends the external storage root;
	 * when storage is not mounted it keeps this suffix form.
	 */
	public static String sd_my_package = "/com.dranebex.nature.app";

	/************************************************
	 * SharedPreference
	 ************************************************/
	public static final String SHAREDPERFERENCE_NAME_LOGINCONf = "loginconf";
	/**
	 * These three and the next constant are SharedPreferences file names, not keys inside a file;
	 * the keys follow under their own heading.
	 */
	public static final String SHAREDPERFERENCE_FIRST_USECONf = "isfirst";// 是否第一次打开程序
	public static final String SHAREDPERFERENCE_LOW_SHARENf = "islow";

	public static final String SHAREDPERFERENCE_ESTATE_UPDATA = "updata";


	/************************************************
	 * SharedPreference的key
	 ************************************************/
	public static final String LOGINCONFIG_USERID = "userID";// 用户ID
	/**
	 * Saved values are looked up by these exact strings, so renaming a key leaves data stored
	 * under the old key unreachable.
	 */
	public static final String LOGINCONFIG_USERPHONE = "userPhone";// 用户手机号
	public static final String LOGINCONFIG_SESSIONID = "sessionID";// 连接ID

	/************************************************
	 * Method
	 ************************************************/
	public static final String USUAL_UPLODE_METHOD = "upload";
	/**
	 * All three method constants hold the same value. FileUpLode places the method string it
	 * receives as the first element of every (method, path) pair it submits.
	 */
	public static final String LOST_FOUND_UPLODE_METHOD = "upload";
	public static final String BUSINESS_UPLODE_METHOD = "upload";

	/************************************************
	 * HTTP链接
	 ************************************************/
	// 共用
	public static final String UPLOUD_FILE_URL = "http://backend.example/app/user" + "/commonadjunct";
	// 失物招领
	public static final String LOST_FOUNDUPLOUD_FILE_URL = "http://backend.example/app/shfw" + "/updatefileup";
	// 保存商品积分
	public static final String SAVE_GOODS_INTEGRAL = "http://backend.example/app"
	        + "/goodsintegral/savegoodsintegral";
	// 商户公告
	public static final String BUSINESS_ANNOUNCE_IMAGE_URL = "http://backend.example/app/shfw" + "/uploadAj";
	// 商户公告
	public static final String BUSINESS_ANNOUNCE_URL = "http://backend.example/app/shfw" + "/updatemarket";

	// 抢购商品数
	public static final String CHANGE_CRAZY_COUNT = "http://backend.example/app" + "/user/updateCrazyGoodsCount"
	        + "/";

	// 判断商品是否被收藏
	public static final String GOODS_IS_FAVOURITE = "http://backend.example/app" + "/user/jugecollection";

	// 汽车维护 微信与支付宝支付成功回调地址。
	public static final String CAR_ZFB_CALLURL = "http://backend.example/app" + "/user/alipay/payNoticeByCar";
	/**
	 * The car and shop payment callbacks spell the full host out instead of using URL_HOST, so a
	 * host change must edit these literals as well.
	 */
	public static final String CAR_WX_CALLURL = "http://backend.example/app" + "/user/weixin/payNoticeByCar";

	// 取得社区动态列表
	public static final String GET_TREND_LIST = "http://backend.example/app" + "/communityTrends/getTrendsList";

	// 商品微信与支持宝支付成功回调地址
	public static final String SHOP_ZFB_CALLURL = "http://backend.example/app" + "/user/alipay/payNoticeByShop";
	public static final String SHOP_WX_CALLURL = "http://backend.example/app" + "/user/weixin/payNoticeByShop";

	/**
	 * Ends in a slash, so every path appended to it or to URL_ACCOUNT starts without one. The
	 * constants above this line repeat the same host literally and do not follow a change made
	 * here.
	 */
	public static final String URL_HOST = "http://backend.example/app/";

	/**
	 * 微信Api
	 */
	//验证微信，微信登录
	public static final String URL_WECHAT_LOGIN = URL_HOST + "user/loginWeixin";

	/**
	 * 用户API
	 */
	//获取验证码
	public static final String URL_GET_CODE = URL_HOST + "user/getSecCode";
	/**
	 * Alias of URL_HOST. Both are compile-time constant strings, so each URL built from them is a
	 * constant expression that Java inlines into every class that reads it. After changing the
	 * host, those classes must be recompiled too.
	 */
	public static final String URL_ACCOUNT = URL_HOST;
	// 用户登录
	public static final String URL_LOGIN = URL_ACCOUNT + "user/loginUserInfo";
	// 用户注册
	public static final String URL_REGISTER = URL_ACCOUNT + "user/userRegister";
	//匹配验证码
	public static final String URL_CHECK_CODE = URL_ACCOUNT + "user/checkCode";
	//修改密码
	public static final String URL_SET_USER = URL_ACCOUNT + "user/setUser";

	/**
	 * 首页API
	 */
	//获取通知详情
	public static final String URL_GET_ESTATE_DETAILS = URL_ACCOUNT + "user/findNoticeById";

	/**
	 * 车辆API
	 */
	//添加车辆
	public static final String URL_CAR_ADD = URL_ACCOUNT + "carInfo/addCar";
	//删除车辆
	public static final String URL_CAR_DELETE = URL_ACCOUNT + "carInfo/deleteCar";
	//查询车辆列表
	public static final String URL_CAR_LIST = URL_ACCOUNT + "carInfo/findMyCars";
	//违章查询
	public static final String URL_CAR_VIOLATION = URL_ACCOUNT + "findCar/getMyBreakBycarid";
	public static final String URL_CAR_LOGO = URL_ACCOUNT + "user/carpinpailist";//获取车品牌列表
	public static final String URL_CAR_VERSION = URL_ACCOUNT + "user/getVersionList";//获取代号标准列表
    public static final String URL_CAR_TRIAL = URL_ACCOUNT + "user/getAgencytype";//获取车辆试驾类型


    public static final String URL_CAR_TRIAL_ADDRESS = URL_ACCOUNT + "user/getAgency";//获取车辆试驾地址
	public static final String URL_CAR_ORDER_MAKE = URL_ACCOUNT + "user/setC_orderform";//汽车管家，订单预约
	public static final String URL_CAR_SERVICE = URL_ACCOUNT + "cart/getServiceAllByVersionId";//按车型获取全部服务
	/**
	 * The two string parts concatenate into one constant path; the split is only for line length.
	 */
	public static final String URL_CAR_DEFAULT_SERVICE = URL_ACCOUNT
	        + "cart/getDefaultServiceAndPartsByVersionId";//按车型获取默认服务和配件
	public static final String URL_CAR_OPTIONAL = URL_ACCOUNT + "cart/getOptionalByPartsId";//按配件获取可选项

	public static final String URL_LOW_YUYUE = URL_ACCOUNT + "user/setOrderform";
	public static final String URL_HOME_PAGE = URL_ACCOUNT + "user/pageUser";
	public static final String URL_ADD_ADDRESS = URL_ACCOUNT + "user/addusersaddress";//新增收货地址
	public static final String URL_ADDRESS_EDIT = URL_ACCOUNT + "user/updateusersaddress";//修改收货地址
	public static final String URL_ADDRESS_DEFAULT = URL_ACCOUNT + "user/updateshdefaultaddress";//设置默认收货地址
	public static final String URL_ADDRESS_REMOVE = URL_ACCOUNT + "user/removeusershaddress";//删除收货地址
	public static final String URL_ADDRESS_LIST = URL_ACCOUNT + "user/myshaddressList";//显示收货地址列表
	public static final String URL_GET_USERINFO_BYID = URL_ACCOUNT + "user/findUserInfo";
	public static final String URL_LK_DELETE_PUBLISH = URL_ACCOUNT + "shfw/deletemyreleasebyid";//删除我的发布
	/**
	 * These contract entries point at .html documents under the host, unlike most constants here,
	 * which end in extensionless paths.
	 */
	public static final String URL_LOW_LAODONG = URL_ACCOUNT + "fawu/hetong/htfb/laodong.html";//劳动
	public static final String URL_LOW_FANGWUGUQUAN = URL_ACCOUNT + "fawu/hetong/htfb/guquan.html";//房屋股权
	public static final String URL_LOW_FANGWU = URL_ACCOUNT + "fawu/hetong/htfb/fangwu.html";//房屋

	public static final String URL_LOW_WUYEGUANLI = URL_ACCOUNT + "fawu/hetong/htfb/wuyeguanli.html";//物业管理
	public static final String URL_LOW_ZHUANGXIU = URL_ACCOUNT + "fawu/hetong/htfb/zhuangxiu.html";//装修
	public static final String URL_LOW_MAIMAI = URL_ACCOUNT + "fawu/hetong/htfb/business.html";//买卖
	public static final String URL_LOW_COURSE = URL_ACCOUNT + "user/getF_Combo";//法务套餐
	public static final String URL_LOW_LOWER = URL_ACCOUNT + "user/getF_Lawyer";//律师
	public static final String URL_LOW_SAMPLE = URL_ACCOUNT + "user/getF_Case";//案例
	public static final String URL_LOW_SAMPLETYPE = URL_ACCOUNT + "user/getCaseTypeAndCount";//案例类型及数量
	public static final String URL_LK_MARKET = URL_ACCOUNT + "zrj_ShopRent/findZrj_ShopRentAjaxIndex";

	public static final String URL_LK_SHOP = URL_ACCOUNT + "shfw/getshoperindex";
	//投诉建议
	public static final String USER_COMPLAINT_URL = URL_ACCOUNT + "user/givesuggest";
	/**
	 * Also an .html page under the host rather than an extensionless path.
	 */
	public static final String URL_SHARE = URL_ACCOUNT + "download/download.html";
	//评价我们
	public static final String URL_EVALUATE_US = "http://mobile.baidu.com/?source"
	        + "=mobres&from=1010680m#/item?docid=7772235";

	/********************************************
	 * 零散API
	 ********************************************/
	//删除商城订单
	public static final String URL_MYORDER_DELFACT = URL_ACCOUNT + "user/delOrderFromByshop";
	//删除法务订单
	public static final String URL_MYORDER_DELLOWORDER = URL_ACCOUNT + "user/delF_orderform";
	//提交汽车维护订单
	public static final String URL_MYORDER_WEIHUCARORDER = URL_ACCOUNT + "user/saveC_orderform";
	//上传反馈图片
	public static final String URL_FEEDBACK_IMAGE = URL_ACCOUNT + "user/commonadjunct";
	//用户反馈
	public static final String URL_FEEDBACK = URL_ACCOUNT + "user/feedbacktous";
	//取消订单
	public static final String URL_MYORDER_CANCEL = URL_ACCOUNT + "user/cancelOrderForm/";
	//根据条码获取商品信息
	public static final String URL_GET_INFO_BYCODE = URL_ACCOUNT + "user/getgoodsBybarcode";
	//获取消息
	public static final String URL_GET_INFOR = URL_ACCOUNT + "user/getUsermsg";
	//获取信息详情
	public static final String URL_GET_INFOR_TYPE = URL_ACCOUNT + "user/getUsermsgBycaseId";
	//删除消息
	public static final String URL_DEL_INFOR = URL_ACCOUNT + "user/delUsermsg";

	/***************************
	 * 更多页面
	 ***************************/
	//我的订单
	public static final String URL_MYORDER = URL_ACCOUNT + "user/orderlist";
	//订单详情
	public static final String URL_MYORDER_FACT = URL_ACCOUNT + "user/findOrderFromByShop/";
	//确认订单
	public static final String URL_MYORDER_COE = URL_ACCOUNT + "user/confirmOrderFromByShop/";
	//汽车订单详情
	public static final String URL_MYORDER_CARDETAIL = URL_ACCOUNT + "user/findC_OrderFormById";
    /**
     * Same string as USER_ACTIVEGOODSLIST3 below, so both names reach one endpoint.
     */
    public static final String URL_GET_COMBO = URL_ACCOUNT + "user/getCombobycomboid";
    //获取广告
    public static final String URL_GET_ADV = URL_ACCOUNT + "user/getAdvertiseByadLocation";
    /**
     * Same string as USER_ACTIVEGOODSLIST2 below.
     */
    public static final String URL_GET_ACTIVITY = URL_ACCOUNT + "user/getActivitybyActivityid";
    //判断是否已收藏
    public static final String URL_LK_JUDGECONNECTION = URL_ACCOUNT + "user/jugecollection";
    /**
     * Same string as URL_SHOP_HOME_ADDTOCAR01. Like several cart and order URLs it ends in a
     * slash, so anything appended must not begin with one.
     */
    public static final String URL_ADD_SHOPPING_CAR = URL_ACCOUNT + "shoppingCart/addGoodsToMyShoppingCart/";
    //收藏列表
    public static final String URL_FAVOURITE_LIST = URL_ACCOUNT + "user/mycollectionlist";
    //添加收藏
    public static final String URL_LK_ADDCONNECTION = URL_ACCOUNT + "user/addcollection";
    public static final String URL_ESTATE_LIST = URL_ACCOUNT + "user/getestatelist";
    public static final String URL_ESTATE_RECOMMEND = URL_ACCOUNT + "user/setUserCommunity";
    //取消收藏
    public static final String URL_FAVOURITE_DELETE = URL_ACCOUNT + "user/removecollection";

    //我的订单
    public static final String URL_MYORDER_SERVICE = URL_ACCOUNT + "goods/queryServiceOrderByUserId";


    /**
     * Same string as URL_MYORDER_SERVICE just above.
     */
    public static final String URL_ORDER_DETAIL = URL_ACCOUNT + "goods/queryServiceOrderByUserId";

	// 房屋租售
	public static final String URL_LK_GET_MARKET_DETAIL_URL = URL_ACCOUNT
	        + "zrj_ShopRent/findZrj_ShopRentDtail/";

	//商铺租售地址
	public static final String URL_SHANGPUZUSHOU_DETAIL_URL = URL_ACCOUNT
	        + "zrj_ShopRent/findZrj_ShopRentDtail?shopRentId=";

	/**
	 * Same string as URL_LK_GET_STORE_DETAIL_URL further down.
	 */
	public static final String URL_LK_SHOPDETAILS = URL_ACCOUNT
	        + "market/findstoredetail/";

	public static final String URL_TIAOZAOSHICHANG_DETAIL_URL = URL_ACCOUNT
	        + "market/findmarketdetail/";

	// 社区动态
	public static final String URL_SHEQUDONGTAI_DETAIL_URL = URL_ACCOUNT
	        + "communityTrends/findTrendsDtail?id=";

	public static final String URL_LK_GLOBAL_SEARCH_LIST = URL_ACCOUNT
	        + "user/globalsearchlist";//全局搜索列表

	public static final String URL_LK_SHOPLIST = URL_ACCOUNT
	        + "shfw/getcommoditylist";
	public static final String URL_LK_HOUSE = URL_ACCOUNT
	        + "shfw/getmarketlist";
	public static final String URL_LK_SERVISE = URL_ACCOUNT
	        + "shfw/gethomemakinglist";
	public static final String URL_LK_GET_MY_RELEASE = URL_ACCOUNT
	        + "shfw/myreleaselist";//获取我的发布信息列表

	/***********************************************************
	 * 积分
	 **********************************************************/
	public static final String URL_LK_NOTICE = URL_ACCOUNT
	        + "user/companynoticelist";

	public static final String URL_LK_INTEGRALLIST = URL_ACCOUNT
	        + "integral/integrallist";//积分列表
	public static final String URL_LK_SAVE_INTEGRAL = URL_ACCOUNT
	        + "integral/saveintegral";//保存积分

	public static final String URL_LK_GET_STORE_DETAIL_URL = URL_ACCOUNT
	        + "market/findstoredetail/";

	/***********************************************************
	 * 商城
	 **********************************************************/
	//商品分类
	public static final String URL_SHOP_HOMETYPE = URL_ACCOUNT
	        + "goods/queryGoodsType";
	//商品推荐
	public static final String URL_SHOP_HOMECOM = URL_ACCOUNT
	        + "goods/queryGoodsRecommend";
	//优惠
	public static final String URL_SHOP_HOMEPRE = URL_ACCOUNT
	        + "user/getPreferential";
	//按分类获取商品
	public static final String URL_SHOP_HOME_GOODS = URL_ACCOUNT
	        + "user/getGoodsBygoodstypeid";
	//商品详情
	public static final String URL_SHOP_HOME_GOODSDETAIL = URL_ACCOUNT
	        + "user/getGoodsBygoodid";
	//商品评价列表
	public static final String URL_SHOP_HOME_GOODSEVALIST = URL_ACCOUNT
	        + "goodsintegral/goodsintegrallist";
	//商品列表
	public static final String URL_SHOP_HOME_GOODSLIST = URL_ACCOUNT
	        + "goods/queryGoodsByType";
	//购物车列表
	public static final String URL_SHOP_HOME_SHOPCARLIST = URL_ACCOUNT
	        + "shoppingCart/getMyShoppingCart/";
	//普通商品加入购物车
	public static final String URL_SHOP_HOME_ADDTOCAR01 = URL_ACCOUNT
	        + "shoppingCart/addGoodsToMyShoppingCart/";
	//活动商品加入购物车
	public static final String URL_SHOP_HOME_ADDTOCAR02 = URL_ACCOUNT
	        + "shoppingCart/addActivityGoodsToMyShoppingCart/";
	//抢购商品加入购物车
	public static final String URL_SHOP_HOME_ADDTOCAR03 = URL_ACCOUNT
	        + "shoppingCart/addCrazyGoodsToMyShoppingCart/";
	public static final String URL_LK_BANJIALIST = URL_ACCOUNT
	        + "shfw/banjialist";
	public static final String URL_WANGT_GOODS = URL_ACCOUNT + "user/setWishgoods";
	/**
	 * Spells the host out literally instead of using URL_HOST and ends with a query parameter and
	 * an equals sign. The value is appended directly, so it must be URL-encoded if it can hold
	 * reserved characters.
	 */
	public static final String URL_SHARE_LAW = "http://backend"
	        + ".example/app/download/htfb.html?canshu=";//分享法务

	/**
	 * Points at banjia.html directly under the host, with no user/ or shfw/ segment.
	 */
	public static final String URL_LK_GET_MOVE_HOUSE_URL = URL_ACCOUNT
	        + "banjia.html";//获取分享搬家。

	/**
	 * Handler message code. A Handler that also handles other what values must not reuse this
	 * number, or it cannot tell the messages apart.
	 */
	public static final int HOUSE_BUSINESS_PUBLISH_UPDATE_IMAGES_TAG = 600001;// 上传图片的消息标识

	/**
	 * Mutable global flag starting false; a change made anywhere is seen by every later reader in
	 * the process.
	 */
	public static boolean IS_SHARE = false;

	/**
	 * The three USER_ACTIVEGOODSLIST constants differ only by their trailing digit; the second and
	 * third duplicate URL_GET_ACTIVITY and URL_GET_COMBO.
	 */
	public static final String USER_ACTIVEGOODSLIST = URL_ACCOUNT
	        + "user/getShopRobbyFenye";//抢购数 接口
	public static final String USER_ACTIVEGOODSLIST2 = URL_ACCOUNT
	        + "user/getActivitybyActivityid";//优惠活动 接口
	public static final String USER_ACTIVEGOODSLIST3 = URL_ACCOUNT
	        + "user/getCombobycomboid";//活动商品 接口
	/**
	 * Same path as URL_SHOP_HOME_ADDTOCAR02.
	 */
	public static final String USER_ADD_ACTGOODS = URL_ACCOUNT
	        + "shoppingCart/addActivityGoodsToMyShoppingCart/";//优惠活动 加入购物车 接口
	public static final String USER_DEL_SHOPCAR = URL_ACCOUNT
	        + "shoppingCart/deleteGoodsInShoppingCart/";//删除购物车商品 接口
	/**
	 * Same string as URL_LK_ADDCONNECTION.
	 */
	public static final String USER_ADD_FAVOURITE = URL_ACCOUNT
	        + "user/addcollection";//商品 收藏 接口
	public static final String USER_ADD_READERNUM = URL_ACCOUNT
	        + "user/setF_CasePageviews";//案例浏览次数

	//优惠券
	public static final String URL_SHOP_YOUHUI = URL_ACCOUNT
	        + "shoppingCart/findS_CartdiscountList";//优惠券列表，接口
	public static final String URL_SHOP_POST = URL_ACCOUNT
	        + "shoppingCart/findPostage";//邮费，接口
	public static final String URL_SHOP_NEWORDER = URL_ACCOUNT
	        + "user/newOrderFromByshop";//提交工单接口

	/**
	 * Both payment callback fields start empty and this class never assigns them, so readers must
	 * handle the empty string.
	 */
	public static String WX_CALLBACK_URL = "";
	public static String ZFB_CALLBACK_URL = "";

	/**
	 * Starts false; this class sets no other value.
	 */
	public static boolean shopcarIsPast=false;


	/**
	 * Starts null and this class never fills it, so readers must check for null before iterating.
	 */
	public static List<CouponRuleModel> couList=null;

	static {
		// Evaluated only during class initialization. A card mounted later in the same process is
		// not picked up, and cachePath and downLoad remain empty.
		if (Environment.getExternalStorageState()
		        .equals(android.os.Environment.MEDIA_MOUNTED)) {// 判断SD卡是否挂载
			String sdDir;
			sdDir = Environment.getExternalStorageDirectory().toString();
			// For example, a storage root of /storage/emulated/0 makes sd_my_package
			// /storage/emulated/0/com.dranebex.nature.app.
			sd_my_package = sdDir + sd_my_package;

			// Continuing the example, cachePath becomes that path plus /cache/ and downLoad that
			// path plus /download/. Both keep the trailing slash that later file names rely on.
			cachePath = sd_my_package + "/cache/";
			downLoad = sd_my_package + "/download/";

			// Everything below is best effort. Any exception is caught so class initialization
			// still completes, including a NullPointerException if HFBAppApplication.instance is
			// unset when DataConst is first loaded. The path fields keep their values even when
			// folder or image creation fails.
			try {
				File fileCachePath = new File(cachePath);
				File fileDownLoad = new File(downLoad);

				// mkdirs also creates the missing sd_my_package parent. Its boolean result is
				// ignored, so a failure only shows up later when writing into the folder throws.
				if (!fileCachePath.exists()) {
					fileCachePath.mkdirs();
				}

				if (!fileDownLoad.exists()) {
					fileDownLoad.mkdirs();
				}

				// 将默认头像写入缓存目录
				Bitmap image = BitmapFactory.decodeResource(HFBAppApplication.instance.getResources(),
				        R.drawable.bg_morentouxiang);


				// Resolves to cachePath followed by face/headimg.jpg. The face subfolder is not
				// made by the mkdirs calls above, hence the parent check that follows.
				File imagPath = new File(cachePath, "face/headimg.jpg");
				if(!imagPath.getParentFile().exists()){
					imagPath.getParentFile().mkdirs();
				}
				// An existing file is kept here, but the stream opened next truncates it, so the
				// avatar is rewritten each time the class is initialized.
				if(!imagPath.exists()){
					imagPath.createNewFile();
				}
				FileOutputStream out = new FileOutputStream(imagPath);
				// decodeResource returns null when the resource cannot be decoded; in that case
				// nothing is written and the truncated file stays empty.
				if (image != null) {
					// PNG is lossless, so the quality value 80 is ignored, and the file named .jpg
					// holds PNG-encoded data.
					image.compress(Bitmap.CompressFormat.PNG, 80, out);
				}
				out.close();
				// Frees the bitmap's pixel memory after the write; the bitmap is not used
				// afterwards.
				image.recycle();

			} catch (Exception e) {
				// Failures are only printed. Nothing signals them to callers, who must not assume
				// the avatar file or the folders exist.
				e.printStackTrace();
			}
		}
	}
}
