/*
 * Carries a wine manor's details. parseJSON reads result and message, then takes from the "data"
 * object the info, country and address strings, the "imageurl" array into bigPicList and the
 * "list" array of classes into List. Each class becomes a WineManorListBean holding its own items,
 * while ListItem collects every item of all classes in order. Only the five @TableColumn fields go
 * through cursorToBean and beanToValues. parseJSON fills neither winemanor_id nor the imageurl
 * string, so those come from setters or the cursor.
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

public class WineManoeDetailsResult extends BaseBean<WineManoeDetailsResult>{
	@TableColumn(type = TableColumn.Types.TEXT)
	public String  winemanor_id;					//酒庄id
	@TableColumn(type = TableColumn.Types.TEXT)
	public String info;							//描述
	@TableColumn(type = TableColumn.Types.TEXT)
	public String country;							//国家
	@TableColumn(type = TableColumn.Types.TEXT)
	public String address;							//地址
	@TableColumn(type = TableColumn.Types.TEXT)
	public String imageurl;
	
	
	/**
	 * All three lists start empty and parseJSON appends to them, so reusing one instance for a
	 * second reply keeps the earlier entries.
	 */
	private List<WineManorDetailsBean>bigPicList = new ArrayList<WineManorDetailsBean>();
	private List<WineManorListBean> List = new ArrayList<WineManorListBean>();
	private List<WineManorListItemBean> ListItem = new ArrayList<WineManorListItemBean>();
	
	
	private String list;
	
	private String result;
	
	private String message;
	
	private String data;
	
	
	
	
	public String getWinemanor_id() {
		return winemanor_id;
	}
	public void setWinemanor_id(String winemanor_id) {
		this.winemanor_id = winemanor_id;
	}
	public List<WineManorDetailsBean> getBigPicList() {
		return bigPicList;
	}
	public void setBigPicList(List<WineManorDetailsBean> bigPicList) {
		this.bigPicList = bigPicList;
	}
	public String getImageurl() {
		return imageurl;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
	
	
	public List<WineManorListItemBean> getListItem() {
		return ListItem;
	}
	public void setListItem(List<WineManorListItemBean> listItem) {
		ListItem = listItem;
	}
	public void setList(String list) {
		this.list = list;
	}
	public List<WineManorListBean> getList() {
		return List;
	}
	public void setList(List<WineManorListBean> list) {
		List = list;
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
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	
	@Override
	public WineManoeDetailsResult parseJSON(JSONObject jsonObj) {
		result = jsonObj.optString("result");
		message = jsonObj.optString("message");
		JSONObject infoJSON = jsonObj.optJSONObject("data");
		if(infoJSON != null){
			info = infoJSON.optString("info");
			country = infoJSON.optString("country");
			address = infoJSON.optString("address");
			
			// The image URLs arrive as an array of objects under "imageurl", unlike the imageurl
			// column, which is a single string.
			JSONArray picArr = infoJSON.optJSONArray("imageurl");
			if(picArr != null){
				for(int i = 0;i<picArr.length();i++){
					WineManorDetailsBean wineManorDetailsBean = new WineManorDetailsBean();
					// When an element lacks "url", getString throws and the catch prints the
					// error, but a bean with a null url is still added.
					try {
						wineManorDetailsBean.setUrl(picArr.getJSONObject(i).getString("url"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					bigPicList.add(wineManorDetailsBean);
					setBigPicList(bigPicList);
				}
			}
			
			JSONArray listArr = infoJSON.optJSONArray("list");
			if(listArr != null){
				for(int j = 0;j<listArr.length();j++){
					WineManorListBean wineManorListBean = new WineManorListBean();
					// A class without "classname" throws before its classlist is read, so it is
					// added with a null classname and a null item list.
					try {
						wineManorListBean.setClassname(listArr.getJSONObject(j).getString("classname"));
						
						
						JSONArray classList = listArr.getJSONObject(j).optJSONArray("classlist");
						System.out.println(" ============ " + classList);
						if(classList != null){
							// items of this class only; ListItem keeps all items
							List<WineManorListItemBean> classItems = new ArrayList<WineManorListItemBean>();
							// Each item reads four keys with getString. If one is absent, the
							// exception leaves the loop, setList is skipped and the class keeps a
							// null list. For three items where the second lacks "price", ListItem
							// gains only the first item, since an item is added only after all
							// four keys are read.
							for (int a = 0; a < classList.length(); a++) {
								WineManorListItemBean wineManorListItemBean = new WineManorListItemBean();
								wineManorListItemBean.setIds(classList.getJSONObject(a).getString("id"));
								wineManorListItemBean.setPrice(classList.getJSONObject(a).getString("price"));
								wineManorListItemBean.setWinename(classList.getJSONObject(a).getString("winename"));
								wineManorListItemBean.setS_pic(classList.getJSONObject(a).getString("s_pic"));
								ListItem.add(wineManorListItemBean);
								classItems.add(wineManorListItemBean);
							}
							wineManorListBean.setList(classItems);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The class bean is added whether or not parsing it failed, so List gets one
					// entry per element of the array.
					List.add(wineManorListBean);
					setList(List);
				}	
			}
			
		}
		return this;
	}
	@Override
	public JSONObject toJSON() {
		return null;
	}
	/**
	 * Reads the five column fields from the cursor's current row; the lists and the result fields
	 * are untouched.
	 */
	@Override
	public WineManoeDetailsResult cursorToBean(Cursor cursor) {
		winemanor_id = cursor.getString(cursor.getColumnIndex("winemanor_id"));
		info = cursor.getString(cursor.getColumnIndex("info"));
		country = cursor.getString(cursor.getColumnIndex("country"));
		address = cursor.getString(cursor.getColumnIndex("address"));
		imageurl = cursor.getString(cursor.getColumnIndex("imageurl"));
		return this;
	}
	@Override
	public ContentValues beanToValues() {
		ContentValues values = new ContentValues();
		values.put("winemanor_id", winemanor_id);
		values.put("info", info);
		values.put("country", country);
		values.put("address", address);
		values.put("imageurl", imageurl);
		return values;
	}
}
