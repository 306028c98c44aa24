/*
 * Shows a list of uSDKDeviceConfigInfoAP entries, one row per entry, labelled with the entry's
 * SSID. The adapter reads directly from the list it was given. setConfigList refills that same
 * list in place, so the constructor argument must be a mutable, non-null list.
 */
package com.telravan.haier.gradewine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfoAP;
import com.telravan.haier.gradewine.R;

import java.util.List;

public class ConfiglistAdapter extends BaseAdapter{

	/**
	 * The caller's list is kept as is. setConfigList clears and refills this same object, so the
	 * caller sees those changes too.
	 */
	private List<uSDKDeviceConfigInfoAP> mConfigLists;
	private Context mContext;

	public ConfiglistAdapter(Context context ,List<uSDKDeviceConfigInfoAP> configLists){
		mContext=context;
		mConfigLists=configLists;
	}
	@Override
	public int getCount() {
		return mConfigLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mConfigLists.get(position);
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
			holder.tv_info = (TextView)convertView.findViewById(R.id.tv_device_name);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		
		uSDKDeviceConfigInfoAP config = mConfigLists.get(position);
		holder.tv_info.setText(config.getSsid());
		return convertView;
	}

	private class Holder{
		TextView tv_info;
	}
	public void setConfigList(List<uSDKDeviceConfigInfoAP> configLists){
		// A null or empty input is ignored, so the previous entries stay on screen. No
		// notifyDataSetChanged is called here, so the view redraws only when the caller asks it
		// to.
		if(null != configLists && configLists.size() != 0 ){
			mConfigLists.clear();
			for(uSDKDeviceConfigInfoAP config : configLists){
				mConfigLists.add(config);
			}
		}
	}
}
