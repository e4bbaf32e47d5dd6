// Stand-in for xUtils (com.lidroid.xutils): DbUtils keeps plain objects in SQLite ("xUtils.db"), one table per class.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The table of a class is its name without the package ('.' and '$' of nested classes become '_').
 * Its columns are the non-static, non-transient fields of simple types, the superclasses' included.
 * The field "id" (else "_id") is the primary key; an int or long id is AUTOINCREMENT, and an object
 * whose id is 0 gets its id from SQLite when saved.
 */
public class DbUtils {

	private static final String DB_NAME = "xUtils.db";
	private static final Map<String, DbUtils> OPEN = new HashMap<String, DbUtils>();
	private static final Map<Class<?>, List<Field>> COLUMNS = new ConcurrentHashMap<Class<?>, List<Field>>();

	private final SQLiteDatabase db;

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	/** One DbUtils, and one open database, per database file. */
	public static synchronized DbUtils create(Context context) {
		String path = context.getDatabasePath(DB_NAME).getPath();
		DbUtils utils = OPEN.get(path);
		if (utils == null || !utils.db.isOpen()) {
			utils = new DbUtils(context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
			OPEN.put(path, utils);
		}
		return utils;
	}

	public boolean tableIsExist(Class<?> entityType) throws DbException {
		try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
				new String[] { tableName(entityType) })) {
			return c.moveToFirst() && c.getInt(0) > 0;
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	public void createTableIfNotExist(Class<?> entityType) throws DbException {
		Field id = idField(entityType);
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(q(tableName(entityType)))
				.append(" (");
		String sep = "";
		for (Field f : columns(entityType)) {
			sql.append(sep).append(q(f.getName())).append(' ').append(sqlType(f.getType()));
			if (f == id) {
				sql.append(isIntegerId(f) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
			}
			sep = ", ";
		}
		try {
			db.execSQL(sql.append(')').toString());
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	public void save(Object entity) throws DbException {
		insert(entity, false);
	}

	public void saveAll(List<?> entities) throws DbException {
		inTransaction(entities, false);
	}

	/** Inserts, or replaces the row with the same id. */
	public void saveOrUpdate(Object entity) throws DbException {
		insert(entity, true);
	}

	public void saveOrUpdateAll(List<?> entities) throws DbException {
		inTransaction(entities, true);
	}

	/** Deletes the row with the object's id; nothing happens when there is no table or id value. */
	public void delete(Object entity) throws DbException {
		Class<?> type = entity.getClass();
		Field id = idField(type);
		if (id == null) {
			throw new DbException("no id field in " + type.getName());
		}
		if (!tableIsExist(type)) {
			return;
		}
		try {
			Object value = id.get(entity);
			if (value != null) {
				db.execSQL("DELETE FROM " + q(tableName(type)) + " WHERE " + q(id.getName()) + "=?",
						new Object[] { value });
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void deleteAll(List<?> entities) throws DbException {
		if (entities == null) {
			return;
		}
		for (Object entity : entities) {
			delete(entity);
		}
	}

	/** Every row; an empty list when the table does not exist. */
	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		return (List<T>) query(entityType, null, null);
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		return (List<T>) query(selector.getEntityType(), selector.getOrderBy(), null);
	}

	/** The first row, or null. */
	@SuppressWarnings("unchecked")
	public <T> T findFirst(Selector selector) throws DbException {
		List<?> rows = query(selector.getEntityType(), selector.getOrderBy(), 1);
		return rows.isEmpty() ? null : (T) rows.get(0);
	}

	private void inTransaction(List<?> entities, boolean replace) throws DbException {
		if (entities == null) {
			return;
		}
		db.beginTransaction();
		try {
			for (Object entity : entities) {
				insert(entity, replace);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	private void insert(Object entity, boolean replace) throws DbException {
		Class<?> type = entity.getClass();
		createTableIfNotExist(type);
		try {
			Field id = idField(type);
			boolean assignId = id != null && isIntegerId(id) && isZero(id.get(entity));
			List<Object> args = new ArrayList<Object>();
			StringBuilder names = new StringBuilder();
			for (Field f : columns(type)) {
				if (f == id && assignId) {
					continue;
				}
				names.append(names.length() == 0 ? "" : ", ").append(q(f.getName()));
				args.add(f.get(entity));
			}
			StringBuilder sql = new StringBuilder(replace && !assignId ? "INSERT OR REPLACE INTO " : "INSERT INTO ")
					.append(q(tableName(type)));
			if (args.isEmpty()) {
				sql.append(" DEFAULT VALUES");
			} else {
				sql.append(" (").append(names).append(") VALUES (?");
				for (int i = 1; i < args.size(); i++) {
					sql.append(", ?");
				}
				sql.append(')');
			}
			try (SQLiteStatement statement = db.compileStatement(sql.toString())) {
				for (int i = 0; i < args.size(); i++) {
					bind(statement, i + 1, args.get(i));
				}
				long rowId = statement.executeInsert();
				if (rowId == -1) {
					throw new DbException("insert failed: " + sql);
				}
				if (assignId) {
					Class<?> t = id.getType();
					id.set(entity, t == int.class || t == Integer.class ? (Object) (int) rowId : (Object) rowId);
				}
			}
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private List<?> query(Class<?> type, String orderBy, Integer limit) throws DbException {
		List<Object> rows = new ArrayList<Object>();
		// When the table does not exist this stub gives an empty list (and findFirst gives null),
		// whereas xUtils's findAll gives null in that case.
		if (!tableIsExist(type)) {
			return rows;
		}
		String sql = "SELECT * FROM " + q(tableName(type)) + (orderBy == null ? "" : " ORDER BY " + orderBy)
				+ (limit == null ? "" : " LIMIT " + limit);
		try (Cursor c = db.rawQuery(sql, null)) {
			Constructor<?> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (c.moveToNext()) {
				Object row = constructor.newInstance();
				for (Field f : columns(type)) {
					int i = c.getColumnIndex(f.getName());
					if (i < 0 || (c.isNull(i) && f.getType().isPrimitive())) {
						continue;
					}
					f.set(row, c.isNull(i) ? null : read(c, i, f.getType()));
				}
				rows.add(row);
			}
			return rows;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private static void bind(SQLiteStatement s, int index, Object value) {
		if (value == null) {
			s.bindNull(index);
		} else if (value instanceof String) {
			s.bindString(index, (String) value);
		} else if (value instanceof Boolean) {
			s.bindLong(index, (Boolean) value ? 1 : 0);
		} else if (value instanceof Date) {
			s.bindLong(index, ((Date) value).getTime());
		} else if (value instanceof byte[]) {
			s.bindBlob(index, (byte[]) value);
		} else if (value instanceof Float || value instanceof Double) {
			s.bindDouble(index, ((Number) value).doubleValue());
		} else {
			s.bindLong(index, ((Number) value).longValue());
		}
	}

	private static Object read(Cursor c, int i, Class<?> t) {
		if (t == String.class) {
			return c.getString(i);
		} else if (t == int.class || t == Integer.class) {
			return c.getInt(i);
		} else if (t == long.class || t == Long.class) {
			return c.getLong(i);
		} else if (t == short.class || t == Short.class) {
			return c.getShort(i);
		} else if (t == byte.class || t == Byte.class) {
			return (byte) c.getInt(i);
		} else if (t == boolean.class || t == Boolean.class) {
			return c.getInt(i) != 0;
		} else if (t == float.class || t == Float.class) {
			return c.getFloat(i);
		} else if (t == double.class || t == Double.class) {
			return c.getDouble(i);
		} else if (t == Date.class) {
			return new Date(c.getLong(i));
		}
		return c.getBlob(i);
	}

	/** The SQL type of a field type, or null for a type that is not stored. */
	private static String sqlType(Class<?> t) {
		if (t == String.class) {
			return "TEXT";
		} else if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
			return "REAL";
		} else if (t == byte[].class) {
			return "BLOB";
		} else if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
				|| t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
				|| t == Boolean.class || t == Date.class) {
			return "INTEGER";
		}
		return null;
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> cached = COLUMNS.get(type);
		if (cached != null) {
			return cached;
		}
		List<Field> fields = new ArrayList<Field>();
		Set<String> names = new HashSet<String>();
		for (Class<?> c = type; c != null && !isFramework(c); c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
						|| sqlType(f.getType()) == null || !names.add(f.getName())) {
					continue;
				}
				f.setAccessible(true);
				fields.add(f);
			}
		}
		COLUMNS.put(type, fields);
		return fields;
	}

	private static Field idField(Class<?> type) {
		Field underscore = null;
		for (Field f : columns(type)) {
			if (f.getName().equals("id")) {
				return f;
			} else if (f.getName().equals("_id")) {
				underscore = f;
			}
		}
		return underscore;
	}

	private static boolean isIntegerId(Field id) {
		Class<?> t = id.getType();
		return t == int.class || t == Integer.class || t == long.class || t == Long.class;
	}

	private static boolean isZero(Object value) {
		return value == null || ((Number) value).longValue() == 0;
	}

	private static String tableName(Class<?> type) {
		String name = type.getName();
		// Only the simple name is kept, so same-named classes in different packages share one
		// table here; xUtils, for a class without a @Table name, uses the full class name with
		// each '.' turned into '_'.
		return name.substring(name.lastIndexOf('.') + 1).replace('$', '_');
	}

	private static String q(String name) {
		return "\"" + name + "\"";
	}

	private static boolean isFramework(Class<?> c) {
		String name = c.getName();
		return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")
				|| name.startsWith("javax.");
	}
}
