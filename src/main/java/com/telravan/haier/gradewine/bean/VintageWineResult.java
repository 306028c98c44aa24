/*
 * Turns a server JSON reply into a paged list of VintageWineBean items. parseJSON copies result
 * and message, then reads page, count and each entry of list from the nested data object. The
 * items collect in bigPicList, which callers read through getBigPicList after parsing. The cursor,
 * ContentValues and toJSON conversions return null, so this type is filled only from JSON.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VintageWineResult extends BaseBean<VintageWineResult> {

	private   String  result  ;

	private   String  message  ;

	private   String  data  ;

	private   String  list  ;

	private   String  count  ;

	private   String  page  ;

	/**
	 * Starts empty and is never cleared, so a second parseJSON on the same instance appends its
	 * items after the first reply's.
	 */
	private List<VintageWineBean> bigPicList=new ArrayList<VintageWineBean>();

	@Override
	public VintageWineResult parseJSON(JSONObject jsonObj) {
		result=jsonObj.optString("result");			
		message=jsonObj.optString("message");
		// "data" that is absent or not a JSON object yields null here.
		JSONObject jsonObjdata = jsonObj.optJSONObject("data");
		// Without a data object, page, count and bigPicList keep their previous values and only
		// result and message change.
		if(jsonObjdata!=null){
			page=jsonObjdata.optString("page");
			count=jsonObjdata.optString("count");
			JSONArray jsonArray=jsonObjdata.optJSONArray("list");
			if(jsonArray!=null){

				VintageWineBean bean;
				for (int i = 0;	i < jsonArray.length(); i++) {
					bean=new VintageWineBean();			

					// getString throws on a missing key, which skips the remaining setters for
					// that entry; the bean is still added below with only the fields set before
					// the throw.
					try {
						bean.setId(jsonArray.getJSONObject(i).getString("id"));
						bean.setlevel(jsonArray.getJSONObject(i).getString("level"));
						bean.setImageurl(jsonArray.getJSONObject(i).getString("imageurl"));
						bean.setAddress(jsonArray.getJSONObject(i).getString("address"));
						bean.setName(jsonArray.getJSONObject(i).getString("name"));
						bean.setCountry(jsonArray.getJSONObject(i).getString("country"));
						bean.setCountry_img(jsonArray.getJSONObject(i).getString("country_img"));
						bean.setType(jsonArray.getJSONObject(i).getString("type"));						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					bigPicList.add(bean);
					setBigPicList(bigPicList);

				}				


			}
		}
		return  this;
	}

	public List<VintageWineBean> getBigPicList() {
		return bigPicList;
	}

	public void setBigPicList(List<VintageWineBean> bigPicList) {
		this.bigPicList = bigPicList;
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

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public VintageWineResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}


}
