/*
 * Lists uSDKDevice objects, one row each, with text of the form ip|mac|type|status. The
 * constructor keeps the caller's list, or a new empty list when given null. setDeviceList refills
 * that list in place and does not redraw the view.
 */
package com.telravan.haier.gradewine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.telravan.haier.gradewine.R;

import java.util.ArrayList;
import java.util.List;

public class DevicelistAdapter extends BaseAdapter{

	private ArrayList<uSDKDevice> mDevices;
	
	/**
	 * Filled from the device_name string array at construction. getView does not read it; rows
	 * show the device's raw type value.
	 */
	public String[] mDeviceNames ;
	
	private Context mContext;

	public DevicelistAdapter(Context context ,List<uSDKDevice> devices){
		mDeviceNames = context.getResources().getStringArray(R.array.device_name);
		// A non-null list is kept by reference and must be an ArrayList at runtime, or the cast
		// throws ClassCastException.
		if(null != devices)
			mDevices = (ArrayList<uSDKDevice>) devices ;
		else 
			mDevices = new ArrayList<uSDKDevice>();
		mContext=context;
	}
	@Override
	public int getCount() {
		return mDevices.size();
	}

	@Override
	public Object getItem(int position) {
		return mDevices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder ;
		if(null == convertView){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.device_list_item, null);
			
			holder = new Holder();
			holder.name = (TextView)convertView.findViewById(R.id.tv_device_name);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		// A recycled row is given the text of the device it now shows.
		if(position < mDevices.size()){
			uSDKDevice device = mDevices.get(position);
			String deviceType = device.getType().getValue();
			// String.valueOf turns a null IP into the text "null". Type and status are shown
			// through their getValue strings.
			holder.name.setText(new StringBuilder(String.valueOf(device.getIp()))
			.append("|").append(device.getDeviceMac())
			.append("|").append(deviceType)
			.append("|").append(device.getStatus().getValue()).toString());
		}
		return convertView;
	}
	private class Holder{
		TextView name;
	}
	
	public void setDeviceList(List<uSDKDevice> devices){
		// Only null is ignored here, so an empty list does clear all rows. The caller must still
		// trigger the redraw.
		if(null != devices ){
			mDevices.clear();
			for(uSDKDevice device : devices){
				mDevices.add(device);
			}
		}
	}
}
