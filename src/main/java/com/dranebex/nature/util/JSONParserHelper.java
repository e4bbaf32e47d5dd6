package com.dranebex.nature.util;

import com.dranebex.nature.model.CouponRuleModel;
import com.dranebex.nature.model.FactOrderModel;
import com.dranebex.nature.model.FavouriteListModel;
import com.dranebex.nature.model.GoodsEvaModel;
import com.dranebex.nature.model.LowSampleModel;
import com.dranebex.nature.model.ServiceOrderModel;
import com.dranebex.nature.model.ShopHomeCommandModel;
import com.dranebex.nature.model.ShopHomeMainCateModel;
import com.dranebex.nature.model.ShopPreModel;
import com.dranebex.nature.model.ShoppingCarModel;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 解析服务器应答
 */
public class JSONParserHelper {

	/**
	 * 请求是否成功：应答的code为200
	 */
	public static boolean lowConsult(String result) {
		try {
			return new JSONObject(result).getInt("code") == 200;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 法务套餐列表：code为200时list中的套餐，否则或无法解析时为null
	 */
	public static List<LowClauseModel> lowClause(String result) {
		return list(result, new TypeToken<List<LowClauseModel>>() {
		}.getType());
	}

	/**
	 * 热门案例：code为200时list中的案例，否则为null
	 */
	public static List<LowSampleModel> lowHotSample(String result) {
		return list(result, new TypeToken<List<LowSampleModel>>() {
		}.getType());
	}

	/**
	 * 我的实物订单列表，失败时为null
	 */
	public static List<FactOrderModel> getFactOrderList(String result) {
		return list(result, new TypeToken<List<FactOrderModel>>() {
		}.getType());
	}

	/**
	 * 我的服务订单列表（法律和汽车服务），失败时为null
	 */
	public static List<ServiceOrderModel> getServiceOrderList(String result) {
		return list(result, new TypeToken<List<ServiceOrderModel>>() {
		}.getType());
	}

	/**
	 * code为200时应答的list数组
	 */
	private static <T> List<T> list(String result, Type type) {
		try {
			JSONObject json = new JSONObject(result);
			if (json.getInt("code") != 200) {
				return null;
			}
			return JsonUtils.instance().fromJson(json.getJSONArray("list").toString(), type);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 收藏列表：code为200时list中的收藏（可为空表），否则或无法解析时为null
	 */
	public static List<FavouriteListModel> getFavouriteList(String result) {
		return list(result, new TypeToken<List<FavouriteListModel>>() {
		}.getType());
	}

	/** 猜你喜欢 */
	public static List<ShopPreModel> shopPreGoods(String result) {
		return list(result, new TypeToken<List<ShopPreModel>>() {}.getType());
	}

	/** 商城首页分类 */
	public static List<ShopHomeMainCateModel> shopHomeType(String result) {
		return list(result, new TypeToken<List<ShopHomeMainCateModel>>() {}.getType());
	}

	/** 商城首页推荐 */
	public static List<ShopHomeCommandModel> shopHomeCommand(String result) {
		return list(result, new TypeToken<List<ShopHomeCommandModel>>() {}.getType());
	}

	/** 购物车；服务器移除了过期商品时应答带isPast */
	public static List<ShoppingCarModel> shopCar(String result) {
		try {
			DataConst.shopcarIsPast = new JSONObject(result).optBoolean("isPast");
		} catch (Exception e) {
			DataConst.shopcarIsPast = false;
		}
		return list(result, new TypeToken<List<ShoppingCarModel>>() {}.getType());
	}

	/** 商品评价 */
	public static List<GoodsEvaModel> shopGoodsEvaList(String result) {
		return list(result, new TypeToken<List<GoodsEvaModel>>() {}.getType());
	}

	/** 购物车满减规则 */
	public static List<CouponRuleModel> shopCoupon(String result) {
		return list(result, new TypeToken<List<CouponRuleModel>>() {}.getType());
	}
}
