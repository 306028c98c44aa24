/*
 * Entry screen of the bind flow with two tappable rows: one asks the host activity to show the
 * bind init screen, the other opens WinterDetailActivity.
 */
package com.telravan.haier.gradewine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.activity.BindGradWineFragment;
import com.telravan.haier.gradewine.activity.WinterDetailActivity;

public class BindAddDeviceFragment extends Fragment implements View.OnClickListener {

	/**
	 * Both rows use this fragment as their click listener, and onClick tells them apart by view
	 * id.
	 */
	private RelativeLayout layout_addDevice,layout_toBuy;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout params of the layout's root view are not
		// applied against the container.
		View view = inflater.inflate(R.layout.fragment_bind_add_device, null);
		layout_addDevice = (RelativeLayout)view.findViewById(R.id.layout_addDevice);
		layout_toBuy = (RelativeLayout)view.findViewById(R.id.layout_toBuy);
		layout_addDevice.setOnClickListener(this);
		layout_toBuy.setOnClickListener(this);
		return view;
	}
	
	

	@Override
	public void onClick(View v) {
		// The host activity is cast to BindGradWineFragment, so this fragment works only inside
		// that activity; the cast throws anywhere else.
		if(v.getId()==R.id.layout_addDevice){
			((BindGradWineFragment) getActivity()).swithchFragment(BindGradWineFragment.BIND_INIT_INDEX);
		}else if(v.getId()==R.id.layout_toBuy){
			// The toast shows and WinterDetailActivity still opens, with an empty "winterId"
			// extra.
			Toast.makeText(getActivity(), "暂未添加", Toast.LENGTH_SHORT).show();
			Intent winterIntent = new Intent(getActivity(),
					WinterDetailActivity.class);
			winterIntent.putExtra("winterId", "");
			startActivity(winterIntent);
		}
	}



	@Override
	public void onResume() {
		super.onResume();
	}

}
