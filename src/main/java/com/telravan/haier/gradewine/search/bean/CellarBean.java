/*
 * Plain data holder for one cellar entry: twenty-three String fields, each read and written
 * through a getter and setter that store and return the value as given. No field is parsed,
 * checked or derived from another. Values such as year, price or zan_count therefore reach callers
 * as raw text that may be null, empty or non-numeric.
 */
package com.telravan.haier.gradewine.search.bean;

import com.telravan.haier.gradewine.bean.KachaBean;

public class CellarBean extends KachaBean {
	
	/**
	 * Part of the serialized form: changing it makes instances serialized under the old value fail
	 * to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -3828451990600012861L;
	
	/**
	 * wine_id and cellar_wineid are independent fields; nothing here keeps them in step.
	 */
	private String wine_id;
	private String cellar_sign;
	/**
	 * cellar_sign and sign are likewise separate values with separate accessors.
	 */
	private String sign;
	private String wtoken;
	private String name;
	private String name_en;
	private String country;
	private String region;
	private String sub_region;
	private String village_region;
	private String winery;
	private String year;
	/**
	 * price carries no unit on its own; it is read together with currency, which is set separately
	 * and may be missing.
	 */
	private String price;
	private String currency;
	private String find_flag;
	private String user_grade;
	private String read_check;
	/**
	 * zan_count is a String, so it must be parsed before any arithmetic; for example "12" becomes
	 * 12 via Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
	 */
	private String zan_count;
	private String zan_state;
	private String cellar_wineid;
	/**
	 * create_time, showTime and curtimeCount are each set directly, and showTime is not computed
	 * from create_time in this class, so whoever fills the bean must supply all three.
	 */
	private String create_time;
	private String showTime;
	private String curtimeCount;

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
