/*
 * Response that adds, to BaseApiBean's command and result, an Info holding a user id and an unread
 * count, both as strings.
 */
package com.telravan.haier.gradewine.bean;

public class GetunreadcountBean extends BaseApiBean {
	private static final long serialVersionUID = -1688529167532599447L;
	private Info info;

	public Info getInfo() {
		return info;
	}

	public void setInfo(Info info) {
		this.info = info;
	}

	/**
	 * Info is a non-static inner class, so each instance belongs to an enclosing bean, and callers
	 * must parse unreadCount themselves.
	 */
	public class Info {
		private String suser_id;
		private String unreadCount;

		public String getSuser_id() {
			return suser_id;
		}

		public void setSuser_id(String suser_id) {
			this.suser_id = suser_id;
		}

		public String getUnreadCount() {
			return unreadCount;
		}

		public void setUnreadCount(String unreadCount) {
			this.unreadCount = unreadCount;
		}
	}

}
