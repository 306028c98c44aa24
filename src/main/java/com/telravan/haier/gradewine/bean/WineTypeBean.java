package com.telravan.haier.gradewine.bean;

import java.util.List;

/**
 * One class of a cellar's wine list: the class name and its wines.
 */
public class WineTypeBean {

	private String className;
	private List<WineBean> list;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public List<WineBean> getList() {
		return list;
	}

	public void setList(List<WineBean> list) {
		this.list = list;
	}
}
