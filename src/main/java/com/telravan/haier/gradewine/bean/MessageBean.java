/*
 * Carries one message between screens. It is filled through the no-arg constructor and setters,
 * writeToParcel flattens its nine fields, and CREATOR rebuilds it through the Parcel constructor.
 * The parcel layout is positional, seven strings then two ints, so the constructor and
 * writeToParcel must read and write in the same order, and a new field must be added at the same
 * place in both.
 */
package com.telravan.haier.gradewine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.telravan.haier.gradewine.db.MsgBean;

/**
 * A message as the message screens show it (the stored row is db.MsgBean). Parcelable, since the
 * screens pass single messages and ArrayLists of them through Intents; it is deliberately not
 * Serializable, so Intent.putExtra(String, MessageBean) picks the Parcelable overload.
 */
public class MessageBean implements Parcelable {

	/** Same type values as the stored MsgBean. */
	public static final String OSMESSAGE = MsgBean.OSMESSAGE;
	public static final String BLMESSAGE = MsgBean.BLMESSAGE;

	private String id;
	private String title;
	private String content;
	private String createTime;
	private String type;
	private String source;
	private String messageCount;
	/** 1 = read. */
	private int isBrowsed;
	/** 1 = selected in edit mode. */
	private int isChecked;

	public MessageBean() {
	}

	/**
	 * Parcel keeps no field names, so the reads must follow writeToParcel exactly; swapping two
	 * lines would put, for example, the title into id without any error.
	 */
	protected MessageBean(Parcel in) {
		id = in.readString();
		title = in.readString();
		content = in.readString();
		createTime = in.readString();
		type = in.readString();
		source = in.readString();
		messageCount = in.readString();
		isBrowsed = in.readInt();
		isChecked = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(createTime);
		dest.writeString(type);
		dest.writeString(source);
		dest.writeString(messageCount);
		// The two int flags come after all seven strings, and the constructor reads them with
		// readInt at that same position.
		dest.writeInt(isBrowsed);
		dest.writeInt(isChecked);
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	/**
	 * Android finds the class's unparceling code through this public static field named CREATOR,
	 * for example when getParcelableArrayListExtra rebuilds a list of messages.
	 */
	public static final Creator<MessageBean> CREATOR = new Creator<MessageBean>() {
		@Override
		public MessageBean createFromParcel(Parcel in) {
			return new MessageBean(in);
		}

		@Override
		public MessageBean[] newArray(int size) {
			return new MessageBean[size];
		}
	};

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(String messageCount) {
		this.messageCount = messageCount;
	}

	public int getIsBrowsed() {
		return isBrowsed;
	}

	public void setIsBrowsed(int isBrowsed) {
		this.isBrowsed = isBrowsed;
	}

	public int getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(int isChecked) {
		this.isChecked = isChecked;
	}
}
