package com.telravan.haier.gradewine.bean;

/**
 * One wine of the picture recognition list: the fields of CellarBean plus its picture and the
 * serving temperature.
 */
public class WineListItem extends CellarBean {

	private static final long serialVersionUID = 1L;
	private String pic_url;
	private String taste_temp;

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public void setTaste_temp(String taste_temp) {
		this.taste_temp = taste_temp;
	}
}
