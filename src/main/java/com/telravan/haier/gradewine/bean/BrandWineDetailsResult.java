/*
 * Turns a brand-detail JSON reply into text fields and three lists, and maps some of those fields
 * to and from a database row. parseJSON reads result and message from the top level. From the
 * nested "data" object it reads info, country and address, makes one image bean per "imageurl"
 * element, and makes one class bean per "list" element. Each "classlist" entry becomes an item
 * bean that goes both into its class bean's own list and into the flat ListItem list. brand_id and
 * the imageurl string are never read from JSON, yet they are two of the five columns that
 * cursorToBean and beanToValues map.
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

public class BrandWineDetailsResult  extends BaseBean<BrandWineDetailsResult>{
	private String result;
	private String message;
	private String data;
	@TableColumn(type = TableColumn.Types.TEXT)  public String brand_id;
	@TableColumn(type = TableColumn.Types.TEXT)  public String info;
	@TableColumn(type = TableColumn.Types.TEXT)  public String country;
	@TableColumn(type = TableColumn.Types.TEXT)  public String address;
	@TableColumn(type = TableColumn.Types.TEXT)  public String imageurl;
	public  String list;
	/**
	 * Holds one bean per element of data.imageurl, in array order; parseJSON appends to this
	 * existing list rather than starting a new one.
	 */
	private List<BrandWineDetailsBean> bigPicList = new ArrayList<BrandWineDetailsBean>();
	/**
	 * Holds one class bean per element of data.list, added whether or not that class parsed fully.
	 */
	private List<BrandWineListBean> List = new ArrayList<BrandWineListBean>();
	/**
	 * Holds every item of every class, in class order and then item order; for example, classes
	 * with 2 and 3 items give 5 entries here.
	 */
	private List<BrandWineListItemBean> ListItem = new ArrayList<BrandWineListItemBean>();
	@Override
	public BrandWineDetailsResult parseJSON(JSONObject jsonObj) {
		result=jsonObj.optString("result");
		message =jsonObj.optString("message");
		JSONObject data =jsonObj.optJSONObject("data");
		if(data!=null){
			info = data.optString("info");
			country = data.optString("country");
			address = data.optString("address");
			JSONArray imageurl =data.optJSONArray("imageurl");
			if(imageurl!=null){
				for(int i=0;i<imageurl.length();i++){
					BrandWineDetailsBean brandWineDetailsBean = new BrandWineDetailsBean();
					try {
						// If an element is not an object or has no "url", the exception is caught
						// and the bean is still added without a url, so the list length matches
						// the array length.
						brandWineDetailsBean.setUrl(imageurl.getJSONObject(i).getString("url"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					bigPicList.add(brandWineDetailsBean);
					this.setBigPicList(bigPicList);
				}
			}
			JSONArray list =data.optJSONArray("list");
			if(list!=null){
				for(int i=0;i<list.length();i++){
					BrandWineListBean brandWineListBean = new BrandWineListBean();
					try {
						// A missing classname throws and skips the rest of this try, so the class
						// bean is still added but with no classname and no item list.
						brandWineListBean.setClassname(list.getJSONObject(i).getString("classname"));
						// A class without a "classlist" array keeps a null item list, because
						// setList is never called for it.
						JSONArray classlist = list.getJSONObject(i).optJSONArray("classlist");
						System.out.println(" ============ "+classlist);
						if(classlist!=null){
							// items of this class only; ListItem still collects all of them
							List<BrandWineListItemBean> classItems = new ArrayList<BrandWineListItemBean>();
							for(int j=0;j<classlist.length();j++){
								BrandWineListItemBean brandWineListItemBean = new BrandWineListItemBean();
								brandWineListItemBean.setIds(classlist.getJSONObject(j).getString("id"));
								brandWineListItemBean.setPrice(classlist.getJSONObject(j).getString("price"));
								brandWineListItemBean.setWinename(classlist.getJSONObject(j).getString("winename"));
								brandWineListItemBean.setS_pic(classlist.getJSONObject(j).getString("s_pic"));
								classItems.add(brandWineListItemBean);
								ListItem.add(brandWineListItemBean);
							}
							brandWineListBean.setList(classItems);
						}
						
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					List.add(brandWineListBean);
					this.setList(List);
				}
			}
			
			
		}
		return this;
	}

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public List<BrandWineDetailsBean> getBigPicList() {
		return bigPicList;
	}

	public void setBigPicList(List<BrandWineDetailsBean> bigPicList) {
		this.bigPicList = bigPicList;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public List<BrandWineListItemBean> getListItem() {
		return ListItem;
	}

	public void setListItem(List<BrandWineListItemBean> listItem) {
		ListItem = listItem;
	}

	/**
	 * This overload sets the raw string field; setList(List) sets the class-bean list instead.
	 */
	public void setList(String list) {
		this.list = list;
	}

	public List<BrandWineListBean> getList() {
		return List;
	}

	public void setList(List<BrandWineListBean> list) {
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
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public BrandWineDetailsResult cursorToBean(Cursor cursor) {
		// The cursor must hold all five columns. The method fills this same instance and returns
		// it, leaving the three lists untouched.
		brand_id = cursor.getString(cursor.getColumnIndex("brand_id"));
		info = cursor.getString(cursor.getColumnIndex("info"));
		country= cursor.getString(cursor.getColumnIndex("country"));
		address = cursor.getString(cursor.getColumnIndex("address"));
		imageurl = cursor.getString(cursor.getColumnIndex("imageurl"));
		return this;
	}

	@Override
	public ContentValues beanToValues() {
		// The keys match the names cursorToBean reads, so a stored row reads back into the same
		// five fields.
		ContentValues values = new ContentValues();
		values.put("brand_id", brand_id);
		values.put("info", info);
		values.put("country", country);
		values.put("address", address);
		values.put("imageurl", imageurl);
		return values;
	}

}
