package com.dranebex.nature.util;

/** 
 * 和apk页面的跳转有关系的一些参数跳转的时候或者其它地方使用的参数
 * 
 * 
 */
public class ArgumentsUtil {

	/**
	 * 根据类型来获取大分类名称
	 * 
	 * @param bigType
	 *            大分类
	 * @return 分类名称
	 */
	public static String getNameByBigType(int bigType) {
		// Only bigType 1 to 4 have a name; any other value returns null, so callers must handle
		// null.
		String typeName = null;
		switch (bigType) {
		case 4:// 我的消息
			typeName = "我的消息";
			break;
		case 1:// 业主商城
			typeName = "业主商城";
			break;
		case 2:// 社区周边
			typeName = "社区周边";
			break;
		case 3:// 物业消息
			typeName = "物业消息";
			break;
		}
		return typeName;
	}

	/**
	 * 获取店铺扩展Type
	 * 
	 * @param type
	 *            选择数组Item
	 * @return 店铺Type
	 */
	public static int getStoreTypeIdFromSelectedItem(int type) {
		// Positions that are not listed, including 4 to 7, return 0. The mapping does not follow
		// position order: for example, position 3 gives 12 and position 8 gives 11.
		int storeTypeId = 0;
		switch (type) {
		case 0:
			storeTypeId = 2;
			break;
		case 1:
			storeTypeId = 1;
			break;
		case 2:
			storeTypeId = 3;
			break;
		case 3:
			storeTypeId = 12;
			break;
		case 8:
			storeTypeId = 11;
			break;
		case 9:
			storeTypeId = 4;
			break;
		case 10:
			storeTypeId = 5;
			break;
		case 11:
			storeTypeId = 6;
			break;
		}
		return storeTypeId;
	}

	/**
	 * 获取物业市场的扩展
	 * 
	 * @param type 选择数组Item
	 * @return
	 */
	public static int getMarketTypeFromSelectedItem(int type) {
		// Only positions 4 to 6 map here, which are the positions the store mapping skips. Every
		// other position returns 0.
		int marketTypeId = 0;
		switch (type) {
		case 4:// 商铺租售
			marketTypeId = 1;
			break;
		case 5:// 车位买卖
			marketTypeId = 3;
			break;
		case 6:// 房屋买卖
			marketTypeId = 2;
			break;
		}
		return marketTypeId;
	}

	/**
	 * 数组Item对应的内容
	 * 
	 * @param type
	 *            选择数组Item
	 * @return 标题
	 */
	public static String getTitleFromSelectedItem(int type) {
		// Covers the same positions 4 to 6 as the market mapping; any other position returns null.
		String title = null;
		switch (type) {
		case 4:// 商铺租售
			title = "商铺租售";
			break;
		case 5:// 车位买卖
			title = "车位买卖";
			break;
		case 6:// 房屋买卖
			title = "房屋买卖";
			break;
		}
		return title;
	}

}
