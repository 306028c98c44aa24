/*
 * Holds a fixed table of eight wine types, each with a display name, a string id and a min/max
 * pair, and finds one entry by name or by id. Both lookups call getList, which rebuilds the whole
 * table and replaces the shared static list. Each lookup therefore returns a freshly built bean,
 * and changes made to it are not kept.
 */
package com.telravan.haier.gradewine.tool;

import com.telravan.haier.gradewine.view.RectChooseBean;

import java.util.ArrayList;

public class WineNameArray {
	/**
	 * Null until getList first runs; every getList call replaces it with a new list.
	 */
	public static ArrayList<RectChooseBean> list = null;
	public static ArrayList<RectChooseBean> getList(){
		list = new ArrayList<RectChooseBean>();
		RectChooseBean bean1 = new RectChooseBean();
		bean1.name = "干红葡萄酒";
		bean1.id = "1";
		bean1.min = 16;
		bean1.max = 18;
		list.add(bean1);
		RectChooseBean bean3 = new RectChooseBean();
		bean3.name = "半干红葡萄酒";
		// Ids are not consecutive (1, 19, 20, then 22 to 26), so id lookups must pass these exact
		// strings.
		bean3.id = "19";
		bean3.min = 12;
		bean3.max = 18;
		list.add(bean3);
		RectChooseBean bean4 = new RectChooseBean();
		bean4.name = "半甜/甜红葡萄酒";
		bean4.id = "20";
		bean4.min = 8;
		bean4.max = 16;
		list.add(bean4);
		RectChooseBean bean5 = new RectChooseBean();
		bean5.name = "干白葡萄酒";
		bean5.id = "22";
		bean5.min = 8;
		bean5.max = 12;
		list.add(bean5);
		RectChooseBean bean6 = new RectChooseBean();
		bean6.name = "半干白葡萄酒";
		bean6.id = "23";
		bean6.min = 5;
		bean6.max = 8;
		list.add(bean6);
		RectChooseBean bean7 = new RectChooseBean();
		bean7.name = "半甜/甜白葡萄酒";
		bean7.id = "24";
		bean7.min = 6;
		bean7.max = 14;
		list.add(bean7);
		RectChooseBean bean8 = new RectChooseBean();
		bean8.name = "桃红葡萄酒";
		bean8.id = "25";
		bean8.min = 5;
		bean8.max = 13;
		list.add(bean8);
		RectChooseBean bean9 = new RectChooseBean();
		bean9.name = "起泡酒/香槟";
		bean9.id = "26";
		bean9.min = 5;
		bean9.max = 10;
		list.add(bean9);
		System.out.println("list   "+list.size());
		return list;
	}
	
	public static RectChooseBean getRectChooseBean(String winetypename){
		ArrayList<RectChooseBean> list = getList();
		for (RectChooseBean rectChooseBean : list) {
			if (rectChooseBean.name.equals(winetypename)) {
				return rectChooseBean;
			}
		}
		return null;
	}
	
	public static RectChooseBean getRectChooseBeanByWineTypeId(String typeid){
		ArrayList<RectChooseBean> list = getList();
		for (RectChooseBean rectChooseBean : list) {
			// This is an exact String.equals match: an id such as "21", or a null argument, finds
			// nothing and yields null.
			if (rectChooseBean.id.equals(typeid)) {  
				return rectChooseBean;
			}
		}
		return null;
	}
}
