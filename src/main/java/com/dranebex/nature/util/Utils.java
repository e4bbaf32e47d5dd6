/*
 * Stateless helpers: a connectivity check, the two-decimal formatting that NumUtils calls, and a
 * great-circle distance.
 */
package com.dranebex.nature.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.DecimalFormat;

/**
 * 网络、数字格式与距离
 */
public class Utils {

	/**
	 * 当前是否有可用网络
	 */
	public static boolean isNetworking(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and no active network both count as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 保留两位小数
	 */
	public static String changeDouble(double number) {
		// Pattern 0.00 always prints two decimals, so 7 becomes 7.00.
		return new DecimalFormat("0.00").format(number);
	}

	/**
	 * 两个经纬度之间的距离，单位米
	 */
	public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lng1) - Math.toRadians(lng2);
		// Haversine: s is the central angle in radians, scaled by the equatorial radius of 6378137
		// m; points one degree of latitude apart come out at about 111319 m.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		return s * 6378137.0;
	}
}
