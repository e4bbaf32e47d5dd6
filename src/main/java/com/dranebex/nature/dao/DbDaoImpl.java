package com.dranebex.nature.dao;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.dranebex.nature.model.IModel;

import java.util.List;

/**
 * 用dbUtils类来实现数据库的增删改查
 * 
 * 
 */
class DbDaoImpl implements IDao {
	/**
	 * Wraps xUtils DbUtils. Every DbException is printed and swallowed; a failed lookup then returns
	 * null and a failed removal false.
	 */
	private DbUtils db;

	/**
	 * The class is package-private and this constructor is private; DaoExcutor reaches it by
	 * reflection.
	 */
	private DbDaoImpl(Context context) {
		super();
		db = DbUtils.create(context);
	}

	@Override
	public void saveOne(IModel model) {
		try {
			db.save(model);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public List<IModel> getAll(IModel model) {
		List models = null;

		try {
			// If no table exists yet for the model's class, returns null without querying.
			if (!db.tableIsExist(model.getClass())) {
				return null;
			}
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		try {
			models = db.findAll(model.getClass());
		} catch (DbException e) {
			e.printStackTrace();
		}
		// An empty or failed result is turned into null, so callers test for null rather than for an
		// empty list.
		if (models == null || models.size() <= 0) {
			models = null;
		}
		return models;
	}

	@Override
	public boolean removeOne(IModel model) {
		try {
			db.delete(model);
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public boolean clearAll(List<IModel> list) {
		try {
			db.deleteAll(list);
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public IModel getOne(Selector s) {
		IModel obj = null;
		try {
			obj = db.findFirst(s);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public void saveObjList(List<IModel> list) {
		try {
			db.saveAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public List<IModel> getBySelector(Selector s) {
		List<IModel> list = null;
		try {
			list = db.findAll(s);
		} catch (DbException e) {
			e.printStackTrace();
		}
		// An empty or failed match is returned as null, the same as in getAll.
		if (list == null || list.size() <= 0) {
			list = null;
		}
		return list;
	}
}
