/*
 * Parses a reply whose data object holds colorlist, an array of colours that each carry a planList
 * array. Each colour becomes a WhiteboardWineBean holding its plans as a list of
 * WhiteboardWineListBean. The colours are appended to bigPicList in reply order and read through
 * getBigPicList. The list and planList fields keep the last arrays seen during parsing.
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

public class WhiteboardWineResult  extends BaseBean<WhiteboardWineResult>{
	
	private   String  result  ;
	private   String  message  ;
	private   String  data  ;	
	private   JSONArray    list  ;
	private   JSONArray    planList  ;
	/**
	 * Never cleared, so a second parseJSON on the same instance appends to the first result.
	 */
	private List<WhiteboardWineBean> bigPicList=new ArrayList<WhiteboardWineBean>();

	@Override
	public WhiteboardWineResult parseJSON(JSONObject jsonObj) {
		result=jsonObj.optString("result");			
		message=jsonObj.optString("message");
		JSONObject jsonObjdata = jsonObj.optJSONObject("data");
		if(jsonObjdata!=null){			
			list=jsonObjdata.optJSONArray("colorlist");
			if(list!=null){
				WhiteboardWineBean bean;
				for (int i = 0; i < list.length(); i++) {
					bean=new WhiteboardWineBean();
					// Any missing key throws out of this try, so a colour lacking planList keeps
					// its three strings and the default empty plan list, yet is still added below.
					try {
						bean.setColorId(list.getJSONObject(i).getString("colorId"));
						bean.setColorName(list.getJSONObject(i).getString("colorName"));
						// The reply key is colorcode in lower case, while the bean field is
						// colorCode.
						bean.setColorCode(list.getJSONObject(i).getString("colorcode"));
						planList=list.getJSONObject(i).getJSONArray("planList");
						List<WhiteboardWineListBean> planlist = new ArrayList<WhiteboardWineListBean>();
						for (int j = 0; j < planList.length(); j++) {
							WhiteboardWineListBean listbean = new WhiteboardWineListBean();
							listbean.setPlan(planList.getJSONObject(j).getString("plan"));
							planlist.add(listbean);
						}
						bean.setWhiteboardWineList(planlist);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					bigPicList.add(bean);
					setBigPicList(bigPicList);
				}
			}
		}
		return this;
	}
	
	public List<WhiteboardWineBean> getBigPicList() {
		return bigPicList;
	}
	public void setBigPicList(List<WhiteboardWineBean> bigPicList) {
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
	public WhiteboardWineResult cursorToBean(Cursor c) {
		return null;
	}
	@Override
	public ContentValues beanToValues() {
		return null;
	}


	

}
