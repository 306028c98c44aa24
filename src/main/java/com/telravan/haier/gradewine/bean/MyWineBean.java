package com.telravan.haier.gradewine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.telravan.haier.gradewine.persistence.bean.MyWineBeanPersistence;

/**
 * A wine of "my wines" or of the browsed list: the fields of MyWineBeanPersistence, with the names
 * the list screens use (name/winename = wineName, url = picurl), plus the price. Parcelable, as
 * the browsed list reads ArrayLists of it back from a result Intent.
 */
public class MyWineBean extends MyWineBeanPersistence implements Parcelable {

	private static final long serialVersionUID = 1L;
	private String price;

	public MyWineBean() {
	}

	protected MyWineBean(Parcel in) {
		setId(in.readString());
		setWineName(in.readString());
		setGoodsid(in.readString());
		setPicurl(in.readString());
		setIsBrowsed(in.readInt());
		setIsChecked(in.readInt());
		price = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getId());
		dest.writeString(getWineName());
		dest.writeString(getGoodsid());
		dest.writeString(getPicurl());
		dest.writeInt(getIsBrowsed());
		dest.writeInt(getIsChecked());
		dest.writeString(price);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<MyWineBean> CREATOR = new Creator<MyWineBean>() {
		@Override
		public MyWineBean createFromParcel(Parcel in) {
			return new MyWineBean(in);
		}

		@Override
		public MyWineBean[] newArray(int size) {
			return new MyWineBean[size];
		}
	};

	public String getName() {
		return getWineName();
	}

	public void setName(String name) {
		setWineName(name);
	}

	public String getWinename() {
		return getWineName();
	}

	public void setWinename(String winename) {
		setWineName(winename);
	}

	public String getUrl() {
		return getPicurl();
	}

	public void setUrl(String url) {
		setPicurl(url);
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
