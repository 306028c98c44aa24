// Replacement for the ISS common library: marks a bean field as a column of the bean's table.
package com.iss.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TableColumn {

	/** SQLite column types. */
	enum Types {
		TEXT, INTEGER, REAL, BLOB
	}

	Types type() default Types.TEXT;

	boolean isNotNull() default false;
}
