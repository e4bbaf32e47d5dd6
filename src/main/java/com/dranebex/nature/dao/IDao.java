/*
 * Contract for storing, finding and deleting IModel objects, implemented by DbDaoImpl and invoked
 * through DaoExcutor's modes. Selector methods take an xUtils Selector that names the table and
 * its conditions.
 */
package com.dranebex.nature.dao;

import com.lidroid.xutils.db.sqlite.Selector;
import com.dranebex.nature.model.IModel;

import java.util.List;

public interface IDao {
	/**
	 * 往数据库保存一个对象
	 * 
	 */
	public abstract void saveOne(IModel model);

	/**
	 * 往数据库保存多个对象集合
	 * 
	 */
	public abstract void saveObjList(List<IModel> list);

	/**
	 * 获取表中的所有数据
	 * 
	 */
	public abstract List<IModel> getAll(IModel model);

	/**
	 * 移除表中的某个对象
	 * 
	 */
	public abstract boolean removeOne(IModel model);

	/**
	 * 清空整个列表
	 * 
	 * 
	 */
	public abstract boolean clearAll(List<IModel> list);

	/**
	 * 获取表中的某一个数据
	 * 
	 */
	public abstract IModel getOne(Selector selector);

	/**
	 * 获取符合选择器的多个数据对象
	 */
	public List<IModel> getBySelector(Selector s);
}
