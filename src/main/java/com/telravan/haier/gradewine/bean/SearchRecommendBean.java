/*
 * Holds a recommended word's id and name strings. It is Serializable so it can travel in an
 * Intent, and SearchBean adds a picture url.
 */
package com.telravan.haier.gradewine.bean;

import java.io.Serializable;

/**
 * One recommended search word: id and name.
 */
public class SearchRecommendBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
