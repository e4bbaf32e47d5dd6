/*
 * Process-wide state holder. onCreate publishes the instance and a shared BitmapUtils through
 * static fields and creates the location helper, so those fields are null until it has run. Login
 * status is simply whether a User is held, and exit finishes the activities kept in the activities
 * list.
 */
package com.dranebex.nature.application;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.lidroid.xutils.BitmapUtils;
import com.dranebex.nature.model.User;
import com.dranebex.nature.util.LocationUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存全局状态（登录用户、定位结果、打开的界面）
 */
public class HFBAppApplication extends Application {

	public static HFBAppApplication instance;
	public static BitmapUtils bitmapUtil;
	// 为true时首页不再加载数据
	public static boolean isComp;

	public List<Activity> activities;
	public double latitude;
	public double longitude;
	public String address;
	public LocationUtil locationUtil;

	private User loginUser;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		activities = new ArrayList<Activity>();
		bitmapUtil = new BitmapUtils(this);
		locationUtil = new LocationUtil(this);
	}

	public boolean isLogin() {
		return loginUser != null;
	}

	public User getLoginUser() {
		return loginUser;
	}

	public void setLoginUser(User user) {
		loginUser = user;
	}

	public void logout() {
		loginUser = null;
	}

	/**
	 * 服务器是否给出了可解析的应答，具体的code由调用者判断
	 */
	public boolean isRequestSuccess(String result) {
		// Only checks that the text parses as a JSON object: "{}" gives true, while "[]" or plain
		// text gives false.
		try {
			new JSONObject(result);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public void sharedPreferencesSave(String name, String key, boolean value) {
		// commit writes synchronously, and its boolean result is dropped.
		getSharedPreferences(name, MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	public void sharedPreferencesSave(String name, String key, String value) {
		getSharedPreferences(name, MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/**
	 * 关闭所有界面并退出
	 */
	public void exit() {
		for (Activity activity : activities) {
			// Activities that are already finishing are skipped, so finish is not called on them
			// twice.
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
