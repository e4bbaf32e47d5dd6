// Stand-in for xUtils (com.lidroid.xutils): Selector, a query on one class's table for DbUtils.
package com.lidroid.xutils.db.sqlite;

public class Selector {

	private final Class<?> entityType;
	private String orderBy;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	/** Each call adds one more sort column. */
	public Selector orderBy(String columnName, boolean desc) {
		String part = "\"" + columnName + "\"" + (desc ? " DESC" : " ASC");
		orderBy = orderBy == null ? part : orderBy + ", " + part;
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** The ORDER BY clause without the keywords, or null. */
	public String getOrderBy() {
		return orderBy;
	}
}
