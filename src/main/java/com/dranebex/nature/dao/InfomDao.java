/*
 * Reads and writes rows of the infom table through the shared DBHelper, copying each MyInform
 * field to its column and back. A flag of 1 marks an unread message and 2 a read one: the two
 * marker methods move rows from 1 to 2, and the size methods count rows still at 1, optionally
 * only for one msgType. Most methods open the database, run one statement and close it before
 * returning. getCount is the exception: it returns without closing the database.
 */
package com.dranebex.nature.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranebex.nature.entity.MyInform;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 通知信息Dao层<br>
 */
public class InfomDao {

	private DBHelper helper;

	public InfomDao(Context context) {
		helper = DBHelper.getInstance(context);
	}

	/**
	 * @Title: addInform
	 * @Description: 把通知信息添加到本地数据库
	 * @param inform
	 *            MyInform类型
	 * @return long 即可以看做boolean型也可以看做int型
	 */
	public long addInform(MyInform inform) {
		// informId is not put, so AUTOINCREMENT assigns the key; insert returns that new row id,
		// or -1 if the row could not be written.
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(DBHelper.INFOM_FLAG_NAME, inform.getFlag());
		values.put(DBHelper.INFOM_TITLE_NAME, inform.getInformTitle());
		values.put(DBHelper.INFOM_TIME_NAME, inform.getInformTime());
		values.put(DBHelper.INFOM_DETAILS_NAME, inform.getInformDetails());
		values.put(DBHelper.INFOM_TYPE_NAME, inform.getMsgType());
		values.put(DBHelper.INFOM_PHONE_NAME, inform.getMsgPhone());
		long rowID = db.insert(DBHelper.INFOM_TABLE_NAME, null, values);
		db.close();
		return rowID;
	}

	/**
	 * @Title: deleteInform
	 * @Description: 删除选定通知信息
	 * @param inform
	 *            MyInform类型
	 * @return int 即可以看做boolean型也可以看做int型
	 */
	public int deleteInform(MyInform inform) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// The id is concatenated into the where clause; the result is the number of rows removed,
		// 0 when no row has that id.
		int count = db.delete(DBHelper.INFOM_TABLE_NAME, DBHelper.INFOM_ID_NAME + "="
				+ inform.getInformId(), null);
		db.close();
		return count;
	}

	/**
	 * @Title: updateInform
	 * @Description: 更新数据库通知信息表
	 * @param inform
	 *            MyInform类型
	 * @return int 即可以看做boolean型也可以看做int型
	 */
	public int updateInform(MyInform inform) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// informId is written back with the same value the where clause matches on, so the key is
		// unchanged; the result is the number of rows updated.
		values.put(DBHelper.INFOM_ID_NAME, inform.getInformId());
		values.put(DBHelper.INFOM_FLAG_NAME, inform.getFlag());
		values.put(DBHelper.INFOM_TITLE_NAME, inform.getInformTitle());
		values.put(DBHelper.INFOM_TIME_NAME, inform.getInformTime());
		values.put(DBHelper.INFOM_DETAILS_NAME, inform.getInformDetails());
		values.put(DBHelper.INFOM_TYPE_NAME, inform.getMsgType());
		values.put(DBHelper.INFOM_PHONE_NAME, inform.getMsgPhone());
		int count = db.update(DBHelper.INFOM_TABLE_NAME, values, DBHelper.INFOM_ID_NAME + "="
				+ inform.getInformId(), null);
		db.close();
		return count;
	}

	/**
	 * 
	 * 全部阅读
	 */
	public int markerCategoryRead() {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Every unread row becomes read; for example, flags 1, 1, 2 yield a count of 2 and leave
		// all three rows at 2.
		values.put(DBHelper.INFOM_FLAG_NAME, 2);
		int count = db.update(DBHelper.INFOM_TABLE_NAME, values, DBHelper.INFOM_FLAG_NAME + "="
				+ 1, null);
		db.close();
		return count;
	}

	/**
	 * 
	 * @Title: markerCategoryReadOfEstateList
	 * @Description: 将指定类型的未读消息标记为已读
	 * @param type
	 *            消息类型
	 * @return 更新的条数
	 */
	public int markerCategoryReadOfEstateList(String type) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(DBHelper.INFOM_FLAG_NAME, 2);
		// type is bound as a query argument; a null type becomes the text "null" through
		// String.valueOf and matches only rows whose msgType is that text.
		int count = db.update(DBHelper.INFOM_TABLE_NAME, values, DBHelper.INFOM_TYPE_NAME
				+ " = ? and " + DBHelper.INFOM_FLAG_NAME + "=" + 1,
				new String[] { String.valueOf(type) });
		db.close();
		return count;
	}

	/**
	 * An empty table gives an empty list rather than null, because the list is created whenever
	 * the cursor is non-null.
	 */
	public List<MyInform> getInformList() {
		List<MyInform> informs = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.rawQuery("select * from " + DBHelper.INFOM_TABLE_NAME, null);
		if (null != c) {
			informs = new ArrayList<MyInform>();
			while (c.moveToNext()) {
				MyInform inform = new MyInform();
				inform.setFlag(c.getInt(c.getColumnIndex(DBHelper.INFOM_FLAG_NAME)));
				inform.setInformDetails(c.getString(c.getColumnIndex(DBHelper.INFOM_DETAILS_NAME)));
				inform.setInformId(c.getLong(c.getColumnIndex(DBHelper.INFOM_ID_NAME)));
				inform.setInformTime(c.getString(c.getColumnIndex(DBHelper.INFOM_TIME_NAME)));
				inform.setInformTitle(c.getString(c.getColumnIndex(DBHelper.INFOM_TITLE_NAME)));
				inform.setMsgPhone(c.getString(c.getColumnIndex(DBHelper.INFOM_PHONE_NAME)));
				inform.setMsgType(c.getString(c.getColumnIndex(DBHelper.INFOM_TYPE_NAME)));
				informs.add(inform);
			}
			c.close();
		}
		db.close();
		return informs;
	}

	/**
	 * The result is the number of flag-1 rows, found by building a full MyInform for each row and
	 * taking the list size; it matches DBHelper.getDBUnreadCount.
	 */
	public int getInformListSize() {
		List<MyInform> informs = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.rawQuery("select * from " + DBHelper.INFOM_TABLE_NAME + " where "
				+ DBHelper.INFOM_FLAG_NAME + " = 1", null);
		if (null != c) {
			informs = new ArrayList<MyInform>();
			while (c.moveToNext()) {
				MyInform inform = new MyInform();
				inform.setFlag(c.getInt(c.getColumnIndex(DBHelper.INFOM_FLAG_NAME)));
				inform.setInformDetails(c.getString(c.getColumnIndex(DBHelper.INFOM_DETAILS_NAME)));
				inform.setInformId(c.getLong(c.getColumnIndex(DBHelper.INFOM_ID_NAME)));
				inform.setInformTime(c.getString(c.getColumnIndex(DBHelper.INFOM_TIME_NAME)));
				inform.setInformTitle(c.getString(c.getColumnIndex(DBHelper.INFOM_TITLE_NAME)));
				inform.setMsgPhone(c.getString(c.getColumnIndex(DBHelper.INFOM_PHONE_NAME)));
				inform.setMsgType(c.getString(c.getColumnIndex(DBHelper.INFOM_TYPE_NAME)));
				informs.add(inform);
			}
			c.close();
		}
		db.close();
		return informs.size();
	}

	/**
	 * @Title: getInformOfEstateListSize
	 * @Description: 获取指定类型的未读消息条数
	 * @param type
	 *            消息类型
	 * @return 未读条数
	 */
	public int getInformOfEstateListSize(String type) {
		// Same as getInformListSize but limited to rows whose msgType equals type, with a null
		// type bound as the text "null".
		List<MyInform> informs = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.rawQuery("select * from " + DBHelper.INFOM_TABLE_NAME + " where "
				+ DBHelper.INFOM_TYPE_NAME + " = ? and " + DBHelper.INFOM_FLAG_NAME
				+ " = 1", new String[] { String.valueOf(type) });
		if (null != c) {
			informs = new ArrayList<MyInform>();
			while (c.moveToNext()) {
				MyInform inform = new MyInform();
				inform.setFlag(c.getInt(c.getColumnIndex(DBHelper.INFOM_FLAG_NAME)));
				inform.setInformDetails(c.getString(c.getColumnIndex(DBHelper.INFOM_DETAILS_NAME)));
				inform.setInformId(c.getLong(c.getColumnIndex(DBHelper.INFOM_ID_NAME)));
				inform.setInformTime(c.getString(c.getColumnIndex(DBHelper.INFOM_TIME_NAME)));
				inform.setInformTitle(c.getString(c.getColumnIndex(DBHelper.INFOM_TITLE_NAME)));
				inform.setMsgPhone(c.getString(c.getColumnIndex(DBHelper.INFOM_PHONE_NAME)));
				inform.setMsgType(c.getString(c.getColumnIndex(DBHelper.INFOM_TYPE_NAME)));
				informs.add(inform);
			}
			c.close();
		}
		db.close();
		return informs.size();
	}

	/**
	 * @Title: getUpdateTime
	 * @Description: 获取通知信息的更新时间，目前未实现，始终返回null
	 * @return String
	 */
	public String getUpdateTime() {
		return null;
	}

	/**
	 * @Title: exists
	 * @Description: 判读通知信息是否存在
	 * @param inform
	 *            MyInform类型
	 * @return boolean
	 */
	public boolean exists(MyInform inform) {
		// True when at least one row has this informId; moveToFirst returns false on an empty
		// cursor.
		boolean isExists = false;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.rawQuery("select  *  from  " + DBHelper.INFOM_TABLE_NAME + "  where "
				+ DBHelper.INFOM_ID_NAME + "=?", new String[] { inform.getInformId() + "" });
		if (c != null && c.moveToFirst()) {
			isExists = true;
		}
		db.close();
		return isExists;
	}

	/**
	 * @Title: getCount
	 * @Description: 获取总条数
	 * @return int 即可以看做boolean型也可以看做int型
	 */
	public int getCount() {
		// Counts every row, read or unread.
		int count = 0;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.rawQuery("select * from " + DBHelper.INFOM_TABLE_NAME, null);
		if (null != c) {
			count = c.getCount();
		}
		return count;
	}

}
