package com.telravan.haier.gradewine.bean;

import java.util.List;

/**
 * Reply of the activity message list: result plus the messages (text or article groups).
 */
public class GetMessageNotifBean extends BaseKachaBean {

	private static final long serialVersionUID = 1L;
	private List<Message> message;

	public List<Message> getMessage() {
		return message;
	}

	public static class Message extends KachaBean {

		private static final long serialVersionUID = 1L;
		private String msg_id;
		/** Text or articles, compared with the adapter's type constants. */
		private String msg_type;
		private String text;
		private String createtime;
		private List<Article> articles;

		public String getMsg_id() {
			return msg_id;
		}

		public String getMsg_type() {
			return msg_type;
		}

		public String getText() {
			return text;
		}

		public String getCreatetime() {
			return createtime;
		}

		public List<Article> getArticles() {
			return articles;
		}
	}

	/** One article of an article message. */
	public static class Article extends KachaBean {

		private static final long serialVersionUID = 1L;
		private String display_name;
		private String summary;
		private String image;
		private String url;

		public String getDisplay_name() {
			return display_name;
		}

		public String getSummary() {
			return summary;
		}

		public String getImage() {
			return image;
		}

		public String getUrl() {
			return url;
		}
	}
}
