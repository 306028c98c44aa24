package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Details of a recognised wine from the 9kacha open API (status "0" = found): names, origin,
 * winery, level, sugar, serving data and description, the grape varieties (list) and the critics'
 * scores (grade). Missing keys read as "".
 */
public class WineinformationResult extends BaseBean<WineinformationResult> {

	private static final long serialVersionUID = 1L;
	private String status;
	private String name;
	private String name_en;
	private String wyear;
	private String pic_url;
	private String type_ch;
	private String country_ch;
	private String country_en;
	private String country_url;
	private String region_ch;
	private String region_en;
	private String region_url;
	private String sub_region_ch;
	private String sub_region_en;
	private String sub_region_url;
	private String village_region_ch;
	private String village_region_en;
	private String winery_ch;
	private String winery_en;
	private String winery_url;
	private String level_ch;
	private String level_en;
	private String level_url;
	private String sugar_ch;
	private String sugar_url;
	private String taste_temp;
	private String occasion_ch;
	private String recipe_pair_ch;
	private String wine_desc_ch;
	private String search_count;
	private List<WineinformationInfoGrapevarietyResult> list =
			new ArrayList<WineinformationInfoGrapevarietyResult>();
	private WineinformationInfoGradeResult wineinformationInfoGradeResult =
			new WineinformationInfoGradeResult();

	@Override
	public WineinformationResult parseJSON(JSONObject jsonObj) {
		status = jsonObj.optString("status");
		name = jsonObj.optString("name");
		name_en = jsonObj.optString("name_en");
		wyear = jsonObj.optString("wyear");
		pic_url = jsonObj.optString("pic_url");
		type_ch = jsonObj.optString("type_ch");
		country_ch = jsonObj.optString("country_ch");
		country_en = jsonObj.optString("country_en");
		country_url = jsonObj.optString("country_url");
		region_ch = jsonObj.optString("region_ch");
		region_en = jsonObj.optString("region_en");
		region_url = jsonObj.optString("region_url");
		sub_region_ch = jsonObj.optString("sub_region_ch");
		sub_region_en = jsonObj.optString("sub_region_en");
		sub_region_url = jsonObj.optString("sub_region_url");
		village_region_ch = jsonObj.optString("village_region_ch");
		village_region_en = jsonObj.optString("village_region_en");
		winery_ch = jsonObj.optString("winery_ch");
		winery_en = jsonObj.optString("winery_en");
		winery_url = jsonObj.optString("winery_url");
		level_ch = jsonObj.optString("level_ch");
		level_en = jsonObj.optString("level_en");
		level_url = jsonObj.optString("level_url");
		sugar_ch = jsonObj.optString("sugar_ch");
		sugar_url = jsonObj.optString("sugar_url");
		taste_temp = jsonObj.optString("taste_temp");
		occasion_ch = jsonObj.optString("occasion_ch");
		recipe_pair_ch = jsonObj.optString("recipe_pair_ch");
		wine_desc_ch = jsonObj.optString("wine_desc_ch");
		search_count = jsonObj.optString("search_count");
		list.clear();
		JSONArray grapes = jsonObj.optJSONArray("list");
		for (int i = 0; grapes != null && i < grapes.length(); i++) {
			JSONObject item = grapes.optJSONObject(i);
			if (item != null) {
				WineinformationInfoGrapevarietyResult grape = new WineinformationInfoGrapevarietyResult();
				grape.setName_ch(item.optString("name_ch"));
				grape.setWeb_url_ch(item.optString("web_url_ch"));
				list.add(grape);
			}
		}
		List<WineinformationInfoGradeSResult> grades = new ArrayList<WineinformationInfoGradeSResult>();
		JSONArray gradeArray = jsonObj.optJSONArray("grade");
		for (int i = 0; gradeArray != null && i < gradeArray.length(); i++) {
			JSONObject item = gradeArray.optJSONObject(i);
			if (item != null) {
				WineinformationInfoGradeSResult grade = new WineinformationInfoGradeSResult();
				grade.setYear(item.optString("year"));
				grade.setRP(item.optString("RP"));
				grade.setWS(item.optString("WS"));
				grade.setWE(item.optString("WE"));
				grade.setDE(item.optString("DE"));
				grades.add(grade);
			}
		}
		wineinformationInfoGradeResult.setList(grades);
		return this;
	}

	public String getStatus() {
		return status;
	}

	public String getName() {
		return name;
	}

	public String getName_en() {
		return name_en;
	}

	public String getWyear() {
		return wyear;
	}

	public String getPic_url() {
		return pic_url;
	}

	public String getType_ch() {
		return type_ch;
	}

	public String getCountry_ch() {
		return country_ch;
	}

	public String getCountry_en() {
		return country_en;
	}

	public String getCountry_url() {
		return country_url;
	}

	public String getRegion_ch() {
		return region_ch;
	}

	public String getRegion_en() {
		return region_en;
	}

	public String getRegion_url() {
		return region_url;
	}

	public String getSub_region_ch() {
		return sub_region_ch;
	}

	public String getSub_region_en() {
		return sub_region_en;
	}

	public String getSub_region_url() {
		return sub_region_url;
	}

	public String getVillage_region_ch() {
		return village_region_ch;
	}

	public String getVillage_region_en() {
		return village_region_en;
	}

	public String getWinery_ch() {
		return winery_ch;
	}

	public String getWinery_en() {
		return winery_en;
	}

	public String getWinery_url() {
		return winery_url;
	}

	public String getLevel_ch() {
		return level_ch;
	}

	public String getLevel_en() {
		return level_en;
	}

	public String getLevel_url() {
		return level_url;
	}

	public String getSugar_ch() {
		return sugar_ch;
	}

	public String getSugar_url() {
		return sugar_url;
	}

	public String getTaste_temp() {
		return taste_temp;
	}

	public String getOccasion_ch() {
		return occasion_ch;
	}

	public String getRecipe_pair_ch() {
		return recipe_pair_ch;
	}

	public String getWine_desc_ch() {
		return wine_desc_ch;
	}

	public String getSearch_count() {
		return search_count;
	}

	public List<WineinformationInfoGrapevarietyResult> getList() {
		return list;
	}

	public WineinformationInfoGradeResult getWineinformationInfoGradeResult() {
		return wineinformationInfoGradeResult;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public WineinformationResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
