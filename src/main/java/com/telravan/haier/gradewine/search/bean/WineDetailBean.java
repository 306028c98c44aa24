/*
 * Holds one wine's detail reply as read-only data: flat text fields, most paired with a *_url page
 * field, and three lists whose elements are the sibling beans for grape varieties, critics' scores
 * and per-vintage prices. There are only getters, so every value comes from deserializing the
 * reply and none can be set afterwards.
 */
package com.telravan.haier.gradewine.search.bean;

import com.telravan.haier.gradewine.bean.KachaBean;

import java.util.List;

/**
 * Details of a wine (parsed with Gson): names, type, origin with page urls, winery, level, sugar,
 * serving data and description, grape varieties, critics' scores (grade) and prices by vintage
 * (year_list). Serializable, as it is passed to the grade and price screens.
 */
public class WineDetailBean extends KachaBean {

	/**
	 * Kept fixed so a copy passed between screens as Serializable still reads back after
	 * compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Field names match the reply's keys, underscores included; renaming one leaves that value
	 * null after parsing.
	 */
	private String name_ch;
	private String name_en;
	private String wine_type;
	private String country;
	/**
	 * Each *_url field is the page of the field just before it, e.g. country_url for country;
	 * either can be missing on its own.
	 */
	private String country_url;
	private String region;
	private String region_url;
	private String sub_region;
	private String sub_region_url;
	private String village_region;
	private String village_region_url;
	private String winery;
	private String winery_url;
	private String level;
	private String level_url;
	private String sugar;
	private String sugar_url;
	/**
	 * Serving data and the description are kept as plain text, with no page link.
	 */
	private String taste_temp;
	private String occasion;
	private String recipe_pair;
	private String wine_desc;
	/**
	 * The three lists stay null rather than empty when the reply lacks their key, so callers must
	 * check for null before iterating.
	 */
	private List<WineDetailGrapeVarietyBean> grape_variety_arr;
	private List<WineGradeBean> grade;
	private List<WineDetailYearBean> year_list;

	public String getName_ch() {
		return name_ch;
	}

	public String getName_en() {
		return name_en;
	}

	public String getWine_type() {
		return wine_type;
	}

	public String getCountry() {
		return country;
	}

	public String getCountry_url() {
		return country_url;
	}

	public String getRegion() {
		return region;
	}

	public String getRegion_url() {
		return region_url;
	}

	public String getSub_region() {
		return sub_region;
	}

	public String getSub_region_url() {
		return sub_region_url;
	}

	public String getVillage_region() {
		return village_region;
	}

	public String getVillage_region_url() {
		return village_region_url;
	}

	public String getWinery() {
		return winery;
	}

	public String getWinery_url() {
		return winery_url;
	}

	public String getLevel() {
		return level;
	}

	public String getLevel_url() {
		return level_url;
	}

	public String getSugar() {
		return sugar;
	}

	public String getSugar_url() {
		return sugar_url;
	}

	public String getTaste_temp() {
		return taste_temp;
	}

	public String getOccasion() {
		return occasion;
	}

	public String getRecipe_pair() {
		return recipe_pair;
	}

	public String getWine_desc() {
		return wine_desc;
	}

	public List<WineDetailGrapeVarietyBean> getGrape_variety_arr() {
		return grape_variety_arr;
	}

	public List<WineGradeBean> getGrade() {
		return grade;
	}

	public List<WineDetailYearBean> getYear_list() {
		return year_list;
	}
}
