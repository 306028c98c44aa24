/*
 * Holds one message record and converts it to and from a database row. Every column is TEXT, so
 * the read flag and the message count are stored as strings. cursorToBean and beanToValues map the
 * same eight column names in both directions.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;
import com.iss.db.TableColumn;

import org.json.JSONObject;

/**
 * The type argument is the class itself, so the overridden base class methods such as cursorToBean
 * and parseJSON return MsgBean.
 */
public class MsgBean extends BaseBean<MsgBean> {

	private static final long serialVersionUID = 2L;

	// 操作系统的消息
	public static String OSMESSAGE = "operationssytemmsg";
	// 业务逻辑的消息
	public static String BLMESSAGE = "businesslogicmsg";

	/**
	 * The column names written as strings in cursorToBean and beanToValues match these field
	 * names, so renaming a field means editing both methods too.
	 */
	@TableColumn(type = TableColumn.Types.TEXT)
	public String title;
	@TableColumn(type = TableColumn.Types.TEXT)
	public String createTime;
	/**
	 * Declared not null, but the two-argument and no-argument constructors leave msgId null, so
	 * beans made that way need setMsgId before they are written as a row.
	 */
	@TableColumn(type = TableColumn.Types.TEXT , isNotNull = true )
	public String msgId;
	@TableColumn(type = TableColumn.Types.TEXT)
	public String content;
	@TableColumn(type = TableColumn.Types.TEXT)
	public String type;
	@TableColumn(type = TableColumn.Types.TEXT)
	public String read;
	@TableColumn(type = TableColumn.Types.TEXT)
	public String msgcount;
	@TableColumn(type = TableColumn.Types.TEXT)
	public String source;


	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getRead() {
		return read;
	}

	public void setRead(String read) {
		this.read = read;
	}

	public String getMsgcount() {
		return msgcount;
	}

	public void setMsgcount(String msgcount) {
		this.msgcount = msgcount;
	}


	/**
	 * Every parameter is a String, so argument order matters. This form leaves msgcount and source
	 * null; the next two take the count first, before the id, and the last one adds source at the
	 * end.
	 */
	public MsgBean(String mMsgId,String title, String time, String content,
			String type,String mRead) {
		super();
		this.msgId = mMsgId;
		this.title = title;
		this.createTime = time;
		this.content = content;
		this.type = type;
		this.read = mRead;
	}
	public MsgBean(String readcount,String mMsgId,String title, String time, String content,
			String type,String mRead) {
		super();
		this.msgcount = readcount;
		this.msgId = mMsgId;
		this.title = title;
		this.createTime = time;
		this.content = content;
		this.type = type;
		this.read = mRead;
	}

	public MsgBean(String readcount,String mMsgId,String title, String time, String content,
			String type,String mRead,String mSource) {
		super();
		this.msgcount = readcount;
		this.msgId = mMsgId;
		this.title = title;
		this.createTime = time;
		this.content = content;
		this.type = type;
		this.read = mRead;
		this.source = mSource;
	}

	public MsgBean(String title, String time) {
		super();
		this.title = title;
		this.createTime = time;
	}

	/**
	 * Creates an empty bean; cursorToBean fills the fields of the instance it is called on and
	 * returns that same instance.
	 */
	public MsgBean() {

	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public MsgBean parseJSON(JSONObject obj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public MsgBean cursorToBean(Cursor cursor) {
		// Each column is looked up by name, so the cursor must contain all eight, since
		// getColumnIndex returns -1 for a missing one. Calling this on one instance for several
		// rows overwrites the previous row's values.
		msgcount = cursor.getString(cursor.getColumnIndex("msgcount"));
		msgId = cursor.getString(cursor.getColumnIndex("msgId"));
		title = cursor.getString(cursor.getColumnIndex("title"));
		createTime = cursor.getString(cursor.getColumnIndex("createTime"));
		content = cursor.getString(cursor.getColumnIndex("content"));
		type = cursor.getString(cursor.getColumnIndex("type"));
		read = cursor.getString(cursor.getColumnIndex("read"));
		source = cursor.getString(cursor.getColumnIndex("source"));
		return this;
	}

	@Override
	public ContentValues beanToValues() {
		// All eight fields are put, nulls included, so using these values for an update writes
		// null into every column the bean never set.
		ContentValues values = new ContentValues();
		values.put("msgcount", msgcount);
		values.put("msgId", msgId);
		values.put("title", title);
		values.put("createTime", createTime);
		values.put("content", content);
		values.put("type", type);
		values.put("read", read);
		values.put("source", source);
		return values;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

}
