package com.telravan.haier.gradewine.bean;

/**
 * Reply of the picture upload: result plus the search_id to ask for the recognition result.
 */
public class UploadImgBean extends BaseKachaBean {

	private static final long serialVersionUID = 1L;
	private String search_id;

	public String getSearch_id() {
		return search_id;
	}
}
