// Replacement for xUtils 2: a query on the table of a bean class for DbUtils.findAll.
// Values are bound as SQL parameters; columns and operators are checked.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class Selector {
	private static final List<String> OPERATORS = Arrays.asList(
			"=", "==", "!=", "<>", "<", ">", "<=", ">=", "LIKE", "NOT LIKE", "IS", "IS NOT");

	private final Class<?> entityType;
	private final StringBuilder where = new StringBuilder();
	private final List<String> args = new ArrayList<String>();

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** column op value, e.g. where("userid", "=", id). A null value with "="/"!=" tests IS [NOT] NULL. */
	public Selector where(String columnName, String op, Object value) {
		where.setLength(0);
		args.clear();
		append(columnName, op, value);
		return this;
	}

	public Selector and(String columnName, String op, Object value) {
		if (where.length() > 0) {
			where.append(" AND ");
		}
		append(columnName, op, value);
		return this;
	}

	private void append(String column, String op, Object value) {
		if (!column.matches("[A-Za-z_][A-Za-z0-9_]*")) {
			throw new IllegalArgumentException("bad column: " + column);
		}
		String o = op.trim().toUpperCase(Locale.US);
		if (!OPERATORS.contains(o)) {
			throw new IllegalArgumentException("bad operator: " + op);
		}
		where.append('"').append(column).append("\" ");
		if (value == null) {
			where.append("=".equals(o) || "==".equals(o) || "IS".equals(o) ? "IS NULL" : "IS NOT NULL");
			return;
		}
		where.append(o).append(" ?");
		if (value instanceof Boolean) {
			value = ((Boolean) value) ? 1 : 0;
		} else if (value instanceof java.util.Date) {
			value = ((java.util.Date) value).getTime();
		}
		args.add(String.valueOf(value));
	}

	/** The WHERE clause without the keyword, or null. */
	public String getWhereClause() {
		return where.length() == 0 ? null : where.toString();
	}

	public String[] getWhereArgs() {
		return args.isEmpty() ? null : args.toArray(new String[args.size()]);
	}
}
