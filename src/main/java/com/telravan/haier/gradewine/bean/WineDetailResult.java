/*
 * Carries the details of one wine. parseJSON fills it from a server JSON reply, cursorToBean fills
 * it from a database row, and beanToValues turns it back into a row. The 24 @TableColumn text
 * fields are exactly the keys that cursorToBean reads and beanToValues writes, so a stored bean
 * reloads with the same values. result, message, bigPicList and the level and grape beans are
 * filled only by parseJSON and never reach the row. parseJSON leaves wineId, big_pic, gname and
 * goods_level untouched, so those hold only what a setter or cursorToBean put there.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;
import com.iss.db.TableColumn;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WineDetailResult extends BaseBean<WineDetailResult> {

	@TableColumn(type = TableColumn.Types.TEXT)
	public String  wineId;			//酒ID
	@TableColumn(type = TableColumn.Types.TEXT)
	public String	big_pic;			//大图
	@TableColumn(type = TableColumn.Types.TEXT)
	public String	gname;			   //酒名
	@TableColumn(type = TableColumn.Types.TEXT)
	public String	map;			  //图标
	@TableColumn(type = TableColumn.Types.TEXT)
	public String	introduction;  //介绍
	@TableColumn(type = TableColumn.Types.TEXT)
	public String	sound;			   //声音
	@TableColumn(type = TableColumn.Types.TEXT)
	public String	temperature;	   //温度	
	@TableColumn(type = TableColumn.Types.TEXT)
	public String  goods_type;	    	//葡萄酒类型
	@TableColumn(type = TableColumn.Types.TEXT)
	public String	year;				//年份
	@TableColumn(type = TableColumn.Types.TEXT)
	public String	grape_type;			//葡萄品种
	@TableColumn(type = TableColumn.Types.TEXT)
	public String	netcontent;			//容量
	@TableColumn(type = TableColumn.Types.TEXT)
	public String	goods_level;		//级别
	@TableColumn(type = TableColumn.Types.TEXT)
	public String	alcohol;			//酒精度
	@TableColumn(type = TableColumn.Types.TEXT)
	public String	occasion;			//场合	
	@TableColumn(type = TableColumn.Types.TEXT)
	public String	wwmc;				//当地名称
	@TableColumn(type = TableColumn.Types.TEXT)
	public String	country;			//国家
	@TableColumn(type = TableColumn.Types.TEXT)
	public String	city;				//城市
	@TableColumn(type = TableColumn.Types.TEXT)
	public String  imported;			//进口商
	@TableColumn(type = TableColumn.Types.TEXT)
	public String  agent;				//代理商信息
	@TableColumn(type = TableColumn.Types.TEXT)
	public String  foreignMerchant;	//国外酒商
	@TableColumn(type = TableColumn.Types.TEXT)
	public String  merchantsId;		//酒商ID
	@TableColumn(type = TableColumn.Types.TEXT)
	public String  Ecity;
	@TableColumn(type = TableColumn.Types.TEXT)
	public String  Ecountry;	
	@TableColumn(type = TableColumn.Types.TEXT)
	public String  collectState;		//收藏状态
	
	public String result;
	public String message;
	/**
	 * Starts empty rather than null so parseJSON can append without a check. parseJSON adds to the
	 * current list instead of replacing it, so parsing two replies into one instance yields the
	 * images of both.
	 */
	public List<BigPicListBean> bigPicList = new ArrayList<BigPicListBean>();
	/**
	 * Stays null unless the reply's data object holds a "level" object, so readers of it must
	 * handle null.
	 */
	public WineDetailLevelBean wineDetailBean = null;
	/**
	 * Likewise null unless data holds a "grape" object.
	 */
	public WineDetailGrapeBean wineDetailGrapeBean = null;
	
	
	
	
	public WineDetailLevelBean getWineDetailBean() {
		return wineDetailBean;
	}
	public void setWineDetailBean(WineDetailLevelBean wineDetailBean) {
		this.wineDetailBean = wineDetailBean;
	}
	public WineDetailGrapeBean getWineDetailGrapeBean() {
		return wineDetailGrapeBean;
	}
	public void setWineDetailGrapeBean(WineDetailGrapeBean wineDetailGrapeBean) {
		this.wineDetailGrapeBean = wineDetailGrapeBean;
	}
	public String getCollectState() {
		return collectState;
	}
	public void setCollectState(String collectState) {
		this.collectState = collectState;
	}
	public String getEcity() {
		return Ecity;
	}
	public void setEcity(String ecity) {
		Ecity = ecity;
	}
	public String getEcountry() {
		return Ecountry;
	}
	public void setEcountry(String ecountry) {
		Ecountry = ecountry;
	}
	public String getMerchantsId() {
		return merchantsId;
	}
	public void setMerchantsId(String merchantsId) {
		this.merchantsId = merchantsId;
	}
	public String getForeignMerchant() {
		return foreignMerchant;
	}
	public void setForeignMerchant(String foreignMerchant) {
		this.foreignMerchant = foreignMerchant;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	
	public String getBig_pic() {
		return big_pic;
	}
	public void setBig_pic(String big_pic) {
		this.big_pic = big_pic;
	}
	public String getGname() {
		return gname;
	}
	public void setGname(String gname) {
		this.gname = gname;
	}
	public String getMap() {
		return map;
	}
	public void setMap(String map) {
		this.map = map;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getSound() {
		return sound;
	}
	public void setSound(String sound) {
		this.sound = sound;
	}
	public String getTemperature() {
		return temperature;
	}
	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}
	public String getGoods_type() {
		return goods_type;
	}
	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getGrape_type() {
		return grape_type;
	}
	public void setGrape_type(String grape_type) {
		this.grape_type = grape_type;
	}
	public String getNetcontent() {
		return netcontent;
	}
	public void setNetcontent(String netcontent) {
		this.netcontent = netcontent;
	}
	public String getGoods_level() {
		return goods_level;
	}
	public void setGoods_level(String goods_level) {
		this.goods_level = goods_level;
	}
	public String getAlcohol() {
		return alcohol;
	}
	public void setAlcohol(String alcohol) {
		this.alcohol = alcohol;
	}
	public String getOccasion() {
		return occasion;
	}
	public void setOccasion(String occasion) {
		this.occasion = occasion;
	}
	public String getWwmc() {
		return wwmc;
	}
	public void setWwmc(String wwmc) {
		this.wwmc = wwmc;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getImported() {
		return imported;
	}
	public void setImported(String imported) {
		this.imported = imported;
	}
	public String getAgent() {
		return agent;
	}
	public void setAgent(String agent) {
		this.agent = agent;
	}
	
	public List<BigPicListBean> getBigPicList() {
		return bigPicList;
	}
	/**
	 * Replaces the list object itself; a later parseJSON appends its images to whatever list was
	 * set here.
	 */
	public void setBigPicList(List<BigPicListBean> bigPicList) {
		this.bigPicList = bigPicList;
	}

	/**
	 * Reads the top-level result, message, merchantsId and collectState first, so those are set
	 * even when "data" is absent or not an object. Each optString call gives an empty string for
	 * an absent key rather than null. Returns this instance, not a copy.
	 */
	@Override
	public WineDetailResult parseJSON(JSONObject jsonObj) {
		result = jsonObj.optString("result");
		message = jsonObj.optString("message");
		merchantsId = jsonObj.optString("merchantsId");
		collectState = jsonObj.optString("collectState");
		JSONObject dataJSON = jsonObj.optJSONObject("data");
		// When data is missing, every detail field, the image list and both nested beans keep
		// their earlier values.
		if(dataJSON !=null){
			this.map = dataJSON.optString("map");
			this.introduction = dataJSON.optString("introduction");
			this.sound =dataJSON.optString("sound");
			this.temperature = dataJSON.optString("temperature");
			this.year =dataJSON.optString("year");
			this.grape_type = dataJSON.optString("grape_type");
			this.goods_type = dataJSON.optString("goods_type");
			this.netcontent =dataJSON.optString("netcontent");
			this.alcohol = dataJSON.optString("alcohol");
			this.occasion =dataJSON.optString("occasion");
			this.wwmc = dataJSON.optString("wwmc");
			this.country =dataJSON.optString("country");
			this.city = dataJSON.optString("city");
			this.Ecountry =dataJSON.optString("Ecountry");
			this.Ecity = dataJSON.optString("Ecity");
			this.imported =dataJSON.optString("imported");
			this.agent = dataJSON.optString("agent");
			// The JSON key is foreign_merchant, while the field and column use foreignMerchant.
			this.foreignMerchant = dataJSON.optString("foreign_merchant");
			
		// One BigPicListBean is made per element of "images", in array order.
		JSONArray picArr = dataJSON.optJSONArray("images");
		if(picArr != null){
			for(int i = 0;i<picArr.length();i++){
				BigPicListBean bigBean = new BigPicListBean();
				// getString throws when a key is absent, and the catch still lets the bean be
				// added. For an element {"goods_pic":"a.jpg"} with no gname, the list gets a bean
				// with big_pic "a.jpg" and a null gname. An element that is not an object yields a
				// bean with both fields null.
				try {
					bigBean.setBig_pic(picArr.getJSONObject(i).getString("goods_pic"));
					bigBean.setGname(picArr.getJSONObject(i).getString("gname"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				bigPicList.add(bigBean);
			}
			setBigPicList(bigPicList);
		}
		// A new level bean is built each time "level" is present; its four fields use optString,
		// so absent keys become empty strings.
		JSONObject levelreusltJSON = dataJSON.optJSONObject("level");
		if(levelreusltJSON != null){
			wineDetailBean = new WineDetailLevelBean();
			wineDetailBean.setLevel_name(levelreusltJSON.optString("level_name"));
			wineDetailBean.setLevel_content(levelreusltJSON.optString("level_content"));
			wineDetailBean.setLevel_pic(levelreusltJSON.optString("level_pic"));
			wineDetailBean.setLevel_switch(levelreusltJSON.optString("level_switch"));
		}
		
		// Built the same way from "grape", with three fields.
		JSONObject grapeJSON = dataJSON.optJSONObject("grape");
		if(grapeJSON != null){
			wineDetailGrapeBean = new WineDetailGrapeBean();
			wineDetailGrapeBean.setGrape_name(grapeJSON.optString("grape_name"));
			wineDetailGrapeBean.setGrape_content(grapeJSON.optString("grape_content"));
			wineDetailGrapeBean.setGrape_pic(grapeJSON.optString("grape_pic"));
		}
	}
		return this;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}
	
	/**
	 * Overwrites all 24 column fields of this instance from the cursor's current row and returns
	 * this; result, message, the image list and the nested beans are left as they were. The cursor
	 * must already be positioned on a row and include each column name, since getColumnIndex gives
	 * -1 for an unknown name.
	 */
	@Override
	public WineDetailResult cursorToBean(Cursor cursor) {
		wineId = cursor.getString(cursor.getColumnIndex("wineId")) ;
		big_pic = cursor.getString(cursor.getColumnIndex("big_pic")) ;			
		gname = cursor.getString(cursor.getColumnIndex("gname"));	
		map = cursor.getString(cursor.getColumnIndex("map"));
		introduction = cursor.getString(cursor.getColumnIndex("introduction"));
		sound = cursor.getString(cursor.getColumnIndex("sound"));
		temperature = cursor.getString(cursor.getColumnIndex("temperature"));
		goods_type = cursor.getString(cursor.getColumnIndex("goods_type"));
		year = cursor.getString(cursor.getColumnIndex("year"));
		grape_type = cursor.getString(cursor.getColumnIndex("grape_type"));
		netcontent = cursor.getString(cursor.getColumnIndex("netcontent"));
		goods_level = cursor.getString(cursor.getColumnIndex("goods_level"));
		alcohol = cursor.getString(cursor.getColumnIndex("alcohol"));
		occasion = cursor.getString(cursor.getColumnIndex("occasion"));
		wwmc = cursor.getString(cursor.getColumnIndex("wwmc"));
		country = cursor.getString(cursor.getColumnIndex("country"));
		city = cursor.getString(cursor.getColumnIndex("city"));
		imported = cursor.getString(cursor.getColumnIndex("imported"));
		agent = cursor.getString(cursor.getColumnIndex("agent"));
		foreignMerchant = cursor.getString(cursor.getColumnIndex("foreignMerchant"));
		merchantsId = cursor.getString(cursor.getColumnIndex("merchantsId"));
		Ecity = cursor.getString(cursor.getColumnIndex("Ecity"));	
		Ecountry = cursor.getString(cursor.getColumnIndex("Ecountry"));	
		collectState = cursor.getString(cursor.getColumnIndex("collectState"));	
		return this;
	}

	/**
	 * Builds one row from the 24 column fields under the same keys cursorToBean reads; a null
	 * field is put as a null value. None of the JSON-only fields are included.
	 */
	@Override
	public ContentValues beanToValues() {
		ContentValues values = new ContentValues();
		values.put("wineId", wineId);
		values.put("big_pic", big_pic) ;			
		values.put("gname", gname);	
		values.put("map", map);
		values.put("introduction", introduction);
		values.put("sound", sound);
		values.put("temperature", temperature);	
		values.put("goods_type", goods_type);
		values.put("year", year);
		values.put("grape_type", grape_type);
		values.put("netcontent", netcontent);
		values.put("goods_level", goods_level);
		values.put("alcohol", alcohol);
		values.put("occasion", occasion);
		values.put("wwmc", wwmc);	
		values.put("country", country);
		values.put("city", city);
		values.put("imported", imported);
		values.put("agent", agent);
		values.put("foreignMerchant", foreignMerchant);
		values.put("merchantsId", merchantsId);
		values.put("Ecity", Ecity);	
		values.put("Ecountry", Ecountry);	
		values.put("collectState", collectState);	
		return values;
	}
	public String getWineId() {
		return wineId;
	}
	public void setWineId(String wineId) {
		this.wineId = wineId;
	}
	
	

}
