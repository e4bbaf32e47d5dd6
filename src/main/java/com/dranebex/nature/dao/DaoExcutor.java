/*
 * Routes data-access requests to an IDao built in the constructor, where reflection opens
 * DbDaoImpl's private Context constructor. exe first stores its argument in one of four fields
 * chosen by runtime type, then switches on the mode and calls the matching dao method, returning
 * its result or null. The fields keep their values between calls, so a mode reads whatever model,
 * list or selector the latest call of that type left behind. For example, GET_ALL issued with a
 * List argument uses the model from an earlier call.
 */
package com.dranebex.nature.dao;

import android.content.Context;

import com.lidroid.xutils.db.sqlite.Selector;
import com.dranebex.nature.model.DaoMode;
import com.dranebex.nature.model.IModel;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * 命令模式，根据不同的数据对象，调用不同的dao接口方法
 * 
 */
public class DaoExcutor {

	/**
	 * Each of these four fields holds the most recent exe argument of its type.
	 */
	private IModel model;

	private List<IModel> list;
	private IDao dao;
	private int index;
	private Selector s;

	public IModel getModel() {
		return model;
	}

	@SuppressWarnings("unchecked")
	public DaoExcutor(Context context) {
		super();
		// 此处默认用DbDaoImpl
		Class<? extends IDao> cls;
		cls = DbDaoImpl.class;
		// Any reflection failure is printed and leaves dao null.
		try {
			Constructor<? extends IDao> cons;
			cons = cls.getDeclaredConstructor(Context.class);
			// DbDaoImpl的构造方法是私有的
			cons.setAccessible(true);
			dao = cons.newInstance(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public Object exe(DaoMode.EXE_MODE mode, Object obj) {
		// An argument of any other type returns null before any dao call.
		if (obj instanceof IModel) {
			model = (IModel) obj;
		} else if (obj instanceof Integer) {
			index = (Integer) obj;
		} else if (obj instanceof List) {
			list = (List<IModel>) obj;
		} else if (obj instanceof Selector) {
			s = (Selector) obj;
		} else {
			System.out.println("Object 类型不符合要求");
			return null;
		}
		// The lock is this executor, so threads sharing one instance run their dao calls one at a
		// time.
		synchronized (this) {
			switch (mode) {// 因为获得选择器一定会返回值，所以不需要将它放到方法后面调用
				case GET_BY_SELECTOR:
					return dao.getBySelector(s);
				default:
					break;
			}
			// SAVE_ALL and SAVE_ONE reach the final return null. The remaining modes return the dao
			// result.
			switch (mode) {
				case SAVE_ALL:
					dao.saveObjList(list);
					break;
				case SAVE_ONE:
					dao.saveOne(model);
					break;
				case GET_ALL:
					return dao.getAll(model);
				case GET_ONE_BT_SELECTOR:
					return dao.getOne(s);
				case REMOVE_ONE:
					return dao.removeOne(model);
				case CLEAR_ALL:
					return dao.clearAll(list);
				default:
					break;
			}
		}
		return null;
	}
}
