package com.telravan.haier.gradewine.bean;

import java.io.Serializable;

/**
 * One grape variety of a recognised wine: its name and the page that describes it.
 */
public class WineinformationInfoGrapevarietyResult implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name_ch;
	private String web_url_ch;

	public String getName_ch() {
		return name_ch;
	}

	public void setName_ch(String name_ch) {
		this.name_ch = name_ch;
	}

	public String getWeb_url_ch() {
		return web_url_ch;
	}

	public void setWeb_url_ch(String web_url_ch) {
		this.web_url_ch = web_url_ch;
	}
}
