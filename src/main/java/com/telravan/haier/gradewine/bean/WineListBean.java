package com.telravan.haier.gradewine.bean;

import java.util.List;

/**
 * Wines stored in a cabinet screen (jc310): data, each a wine as WineCellarCollectBean.JC66Data
 * (goodsName, goodsImage, joinDate, producingArea) plus its id and the layer it lies on.
 */
public class WineListBean {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean extends WineCellarCollectBean.JC66Data {

		private int id;
		private String layers;

		public int getId() {
			return id;
		}

		public String getLayers() {
			return layers;
		}
	}
}
