/*
 * Defines and opens the SQLite file "HFBAPP.db" with five tables: one for notices, three region
 * tables (province, city, district) with the same id, name and code columns, and an "infom" table
 * of messages with an integer read flag. A single lazily created instance is handed out by
 * getInstance and shared by InfomDao and RegionDao, which build their SQL from the column-name
 * constants declared here. onCreate builds every table the first time the file is opened, and
 * getDBUnreadCount counts messages whose flag is 1.
 */
package com.dranebex.nature.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	/**
	 * Passed to SQLiteOpenHelper; raising it makes the framework call onUpgrade, whose body is
	 * empty, so tables already on a device would keep their old columns.
	 */
	private static final int version = 1;
	// 通知信息更新时间的表
	public static final String NOTICE_TABLE_NAME = "notice";
	public static final String NOTICE_ID_NOTICE = "noticeId";
	public static final String NOTICE_ID_NAME = "id";

	/**
	 * The three region tables share the REGION_* column constants and identical definitions;
	 * RegionDao picks one by the table name it is constructed with.
	 */
	public static final String PROVINCE_TABLE_NAME = "province";
	public static final String CITY_TABLE_NAME = "city";
	public static final String DISTRICT_TABLE_NAME = "district";

	public static final String REGION_ID_NAME = "id";
	public static final String REGION_NAME = "name";
	public static final String REGION_CODE_NAME = "code";

	public static final String INFOM_TABLE_NAME = "infom";
	public static final String INFOM_ID_NAME = "informId";
	public static final String INFOM_FLAG_NAME = "flag";
	public static final String INFOM_TITLE_NAME = "informTitle";
	public static final String INFOM_TIME_NAME = "informTime";
	public static final String INFOM_DETAILS_NAME = "informDetails";
	public static final String INFOM_TYPE_NAME = "msgType";
	public static final String INFOM_PHONE_NAME = "msgPhone";

	private static final String NOTICE_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
			+ NOTICE_TABLE_NAME
			+ "("
			+ NOTICE_ID_NAME
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + NOTICE_ID_NOTICE + " INTEGER" + ")";

	private static final String PROVINCE_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
			+ PROVINCE_TABLE_NAME
			+ "("
			+ REGION_ID_NAME
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ REGION_NAME
			+ " TEXT,"
			+ REGION_CODE_NAME
			+ " TEXT"
			+ ")";
	private static final String CITY_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
			+ CITY_TABLE_NAME
			+ "("
			+ REGION_ID_NAME
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ REGION_NAME
			+ " TEXT,"
			+ REGION_CODE_NAME
			+ " TEXT"
			+ ")";
	private static final String DISTRICT_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
			+ DISTRICT_TABLE_NAME
			+ "("
			+ REGION_ID_NAME
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ REGION_NAME
			+ " TEXT,"
			+ REGION_CODE_NAME + " TEXT" + ")";

	/**
	 * Columns in declared order: autoincrement informId, integer flag, then five text columns;
	 * InfomDao reads them back by name, not by position.
	 */
	private static final String INFOM_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
			+ INFOM_TABLE_NAME
			+ "("
			+ INFOM_ID_NAME
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ INFOM_FLAG_NAME
			+ " INTEGER,"
			+ INFOM_TITLE_NAME
			+ " TEXT,"
			+ INFOM_TIME_NAME
			+ " TEXT,"
			+ INFOM_DETAILS_NAME
			+ " TEXT,"
			+ INFOM_TYPE_NAME
			+ " TEXT,"
			+ INFOM_PHONE_NAME + " TEXT" + ")";

	/**
	 * Kept for the life of the process once created, so only the Context passed on the first
	 * getInstance call reaches the helper.
	 */
	private static DBHelper instance;

	public static DBHelper getInstance(Context context) {
		if (null == instance) {
			instance = new DBHelper(context);
		}
		return instance;
	}

	private DBHelper(Context context) {
		super(context, "HFBAPP.db", null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not yet exist.
		db.execSQL(NOTICE_TABLE_CREATE);
		db.execSQL(PROVINCE_TABLE_CREATE);
		db.execSQL(CITY_TABLE_CREATE);
		db.execSQL(DISTRICT_TABLE_CREATE);
		db.execSQL(INFOM_TABLE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Removes only the rows of the infom table; that table's definition and the other four tables
	 * are left as they are.
	 */
	public void deleteDatabase(Context context) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM " + INFOM_TABLE_NAME);
	}

	/**
	 * Counts rows with flag 1 via the cursor's row count; for example, messages flagged 1, 2, 1
	 * give 2.
	 */
	public int getDBUnreadCount() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.query(INFOM_TABLE_NAME, null, "flag=?",
				new String[] { 1 + "" }, null, null, null, null);

		return c.getCount();
	}

}
