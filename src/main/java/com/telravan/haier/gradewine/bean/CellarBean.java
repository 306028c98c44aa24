/*
 * Plain serializable record of one cellar entry, used as the element type of CellarCollectBean's
 * list. Every field, including year, price, counts and times, is held as a String exactly as set.
 * Nothing here parses or checks the values, so callers convert and validate them themselves.
 */
package com.telravan.haier.gradewine.bean;

public class CellarBean extends KachaBean {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -3828451990600012861L;
	/**
	 * name is separate from name_ch and name_en, and no getter falls back from one to another, so
	 * each may be null on its own.
	 */
	private String name;
	private String cabinet_wineid;
	private String status;
	private String name_ch;
	private String country;
	private String name_en;
	private String region;
	private String sub_region;
	private String village_region;
	private String winery;
	private String year;
	/**
	 * price and currency are separate strings, and nothing here pairs them or formats an amount.
	 */
	private String price;
	private String currency;
	private String cellar_sign;
	private String cellar_wineid;
	private String wtoken;
	private String sign;
	private String showTime;
	private String curtimeCount;
	private String wine_id;
	private String wtable_url;
	private String find_flag;
	private String user_grade;
	/**
	 * zan_count is text, so a caller doing arithmetic must parse it and handle null or non-numeric
	 * values.
	 */
	private String zan_count;
	private String zan_state;
	private String read_check;
	/**
	 * create_time and showTime are kept as raw strings; this class neither parses nor formats
	 * either one.
	 */
	private String create_time;
	/**
	 * Flag strings "1" and "0". Nothing in this class compares a field against them, so callers
	 * decide which field they apply to.
	 */
	public static final String OPEN_TRUE = "1";
	public static final String OPEN_FALSE = "0";

	public String getCabinet_wineid() {
		return cabinet_wineid;
	}

	public void setCabinet_wineid(String cabinet_wineid) {
		this.cabinet_wineid = cabinet_wineid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getName_ch() {
		return name_ch;
	}

	public void setName_ch(String name_ch) {
		this.name_ch = name_ch;
	}

	public String getWtable_url() {
		return wtable_url;
	}

	public void setWtable_url(String wtable_url) {
		this.wtable_url = wtable_url;
	}

	public String getShowTime() {
		return showTime;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	public String getCurtimeCount() {
		return curtimeCount;
	}

	public void setCurtimeCount(String curtimeCount) {
		this.curtimeCount = curtimeCount;
	}

	public String getWine_id() {
		return wine_id;
	}

	public void setWine_id(String wine_id) {
		this.wine_id = wine_id;
	}

	public String getCellar_wineid() {
		return cellar_wineid;
	}

	public void setCellar_wineid(String cellar_wineid) {
		this.cellar_wineid = cellar_wineid;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getCellar_sign() {
		return cellar_sign;
	}

	public void setCellar_sign(String cellar_sign) {
		this.cellar_sign = cellar_sign;
	}

	public String getWtoken() {
		return wtoken;
	}

	public void setWtoken(String wtoken) {
		this.wtoken = wtoken;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName_en() {
		return name_en;
	}

	public void setName_en(String name_en) {
		this.name_en = name_en;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getSub_region() {
		return sub_region;
	}

	public void setSub_region(String sub_region) {
		this.sub_region = sub_region;
	}

	public String getVillage_region() {
		return village_region;
	}

	public void setVillage_region(String village_region) {
		this.village_region = village_region;
	}

	public String getWinery() {
		return winery;
	}

	public void setWinery(String winery) {
		this.winery = winery;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
	public String getFind_flag() {
		return find_flag;
	}

	public void setFind_flag(String find_flag) {
		this.find_flag = find_flag;
	}

	public String getUser_grade() {
		return user_grade;
	}

	public void setUser_grade(String user_grade) {
		this.user_grade = user_grade;
	}

	public String getRead_check() {
		return read_check;
	}

	public void setRead_check(String read_check) {
		this.read_check = read_check;
	}

	public String getZan_count() {
		return zan_count;
	}

	public void setZan_count(String zan_count) {
		this.zan_count = zan_count;
	}

	public String getZan_state() {
		return zan_state;
	}

	public void setZan_state(String zan_state) {
		this.zan_state = zan_state;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
