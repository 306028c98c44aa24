// Replacement for the ISS common library: database settings (file name, version, provider
// authority and the bean classes that get a table each).
package com.iss.db;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DBConfig {
	private final String name;
	private final int version;
	private final String authority;
	private final List<Class<?>> tables;

	private DBConfig(Builder b) {
		this.name = b.name;
		this.version = b.version;
		this.authority = b.authority;
		this.tables = Collections.unmodifiableList(new ArrayList<Class<?>>(b.tables));
	}

	public String getName() {
		return name;
	}

	public int getVersion() {
		return version;
	}

	public String getAuthority() {
		return authority;
	}

	/** Registered bean classes, in the order they were added. */
	public List<Class<?>> getTables() {
		return tables;
	}

	public static class Builder {
		private String name = "iss.db";
		private int version = 1;
		private String authority;
		private final List<Class<?>> tables = new ArrayList<Class<?>>();

		public Builder setName(String name) {
			this.name = name;
			return this;
		}

		public Builder setVersion(int version) {
			this.version = version;
			return this;
		}

		public Builder setAuthority(String authority) {
			this.authority = authority;
			return this;
		}

		/** Registers a bean class whose @TableColumn fields become a table (name as in the library). */
		public Builder addTatble(Class<?> table) {
			if (!tables.contains(table)) {
				tables.add(table);
			}
			return this;
		}

		public DBConfig build() {
			return new DBConfig(this);
		}
	}
}
