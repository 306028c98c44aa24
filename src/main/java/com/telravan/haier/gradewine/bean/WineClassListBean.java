package com.telravan.haier.gradewine.bean;

import java.util.List;

/**
 * Wine classes of a cabinet screen (jc310): data, each with id and className.
 */
public class WineClassListBean {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {

		private int id;
		private String className;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getClassName() {
			return className;
		}

		public void setClassName(String className) {
			this.className = className;
		}
	}
}
