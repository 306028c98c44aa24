// Replacement for the ISS common library: base of every bean that is read from JSON and/or stored
// in a table of IssContentProvider (columns come from the subclass's @TableColumn fields).
package com.iss.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

import java.io.Serializable;

public abstract class BaseBean<T> implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Fills this bean from a JSON object and returns the filled bean (or null). */
	public abstract T parseJSON(JSONObject jsonObj);

	/** Turns this bean into a JSON object (may be null). */
	public abstract JSONObject toJSON();

	/** Fills this bean from the current row of the cursor. */
	public abstract T cursorToBean(Cursor cursor);

	/** Values of the stored columns, for insert/update. */
	public abstract ContentValues beanToValues();
}
