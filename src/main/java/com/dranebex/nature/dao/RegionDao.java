/*
 * Reads and writes one region table, whose name is given at construction and concatenated into
 * each SQL statement. DBHelper defines province, city and district with the same id, name and code
 * columns, so one class serves all three. The search overload matches codes by prefix.
 */
package com.dranebex.nature.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dranebex.nature.entity.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 省份 城市 地区Dao层<br>
 */
public class RegionDao {
	private DBHelper helper;
	/**
	 * Concatenated into the SQL text rather than bound, so it has to be one of DBHelper's region
	 * table names.
	 */
	private String tableName;

	public RegionDao(Context context, String tableName) {
		helper = DBHelper.getInstance(context);
		this.tableName = tableName;
	}

	/**
	 * 将地区对象实体添加到表中
	 * 
	 * @param regions
	 */
	public void addRegion(List<Region> regions) {
		SQLiteDatabase db = helper.getWritableDatabase();

		Region region = null;
		for (int i = 0; i < regions.size(); i++) {
			region = regions.get(i);
			// The three placeholders follow the column order id, name, code. Because id is
			// supplied, a duplicate id makes execSQL throw a SQLException. Regions inserted
			// earlier in the loop stay in the table, since the loop runs outside a transaction.
			String sql = "INSERT INTO " + tableName + " VALUES (?,?,?)";
			// Logs each statement at error level, tagged with the table name.
			Log.e(tableName, "sql: " + sql);
			// A null name or code is stored as the text "null" through String.valueOf.
			db.execSQL(sql, new Object[] { region.getId(), String.valueOf(region.getName()),
					String.valueOf(region.getCode()) });
		}
	}

	/**
	 * 获取表中所有地区实体列表
	 * 
	 * @return 查询失败则返回null
	 */
	public List<Region> getRegionList() {
		// An empty table gives an empty list; null is returned only if the cursor itself is null.
		List<Region> regions = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.rawQuery("select * from " + tableName, null);
		if (null != c) {
			regions = new ArrayList<Region>();
			while (c.moveToNext()) {
				Region region = new Region();
				region.setId(c.getInt(c.getColumnIndex(DBHelper.REGION_ID_NAME)));
				region.setName(c.getString(c.getColumnIndex(DBHelper.REGION_NAME)));
				region.setCode(c.getString(c.getColumnIndex(DBHelper.REGION_CODE_NAME)));
				regions.add(region);
			}
			c.close();
		}
		db.close();
		return regions;
	}

	public List<Region> getRegionList(String search) {
		List<Region> regions = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		// Prefix match: search "11" matches codes "11" and "1101" but not "0110". Any % or _
		// inside search also acts as a LIKE wildcard.
		Cursor c = db.rawQuery("select * from " + tableName + " where " + DBHelper.REGION_CODE_NAME
				+ " like ?", new String[] { String.valueOf(search) + "%" });
		if (null != c) {
			regions = new ArrayList<Region>();
			while (c.moveToNext()) {
				Region region = new Region();
				region.setId(c.getInt(c.getColumnIndex(DBHelper.REGION_ID_NAME)));
				region.setName(c.getString(c.getColumnIndex(DBHelper.REGION_NAME)));
				region.setCode(c.getString(c.getColumnIndex(DBHelper.REGION_CODE_NAME)));
				regions.add(region);
			}
			c.close();
		}
		db.close();
		return regions;
	}

}
