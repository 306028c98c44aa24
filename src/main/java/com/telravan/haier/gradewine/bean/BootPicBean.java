package com.telravan.haier.gradewine.bean;

import java.util.ArrayList;

/**
 * Reply of the splash picture request: result plus the picture urls in pic_list.
 */
public class BootPicBean extends BaseKachaBean {

	private static final long serialVersionUID = 1L;
	private ArrayList<String> pic_list;

	public ArrayList<String> getPic_list() {
		return pic_list;
	}
}
