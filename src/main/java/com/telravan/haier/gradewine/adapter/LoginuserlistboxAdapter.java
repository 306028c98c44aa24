/*
 * A dropdown of saved login names, read from SharedPreferencesUtil on every call. Nothing is
 * cached in the adapter, so the row count and each row match what is stored. A row's close control
 * deletes that login from storage, redraws the list, and sends a message with what equal to 1 to
 * the handler passed to the constructor.
 */
package com.telravan.haier.gradewine.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.bean.LoginBean;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;

public class LoginuserlistboxAdapter extends BaseAdapter{

	private SharedPreferencesUtil spUtil;
	private Context mContext;
	private Handler mHandler;
	public LoginuserlistboxAdapter(Context context, Handler handler) {
		this.mContext=context;
		this.mHandler=handler;
		spUtil = SharedPreferencesUtil.getinstance(context);
	}
	@Override
	public int getCount() {
		// The stored list is read twice per call; null counts as no entries.
		return spUtil.getLoginInfo()==null? 0 :spUtil.getLoginInfo().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the LoginBean; callers read the name from storage.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null ){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_login_userlistbox, null);
			holder = new ViewHolder();
			holder.username = (TextView)convertView.findViewById(R.id.textview_list_username);
			holder.textview_listview_login_close=(TextView)convertView.findViewById(R.id.textview_listview_login_close);
			convertView.setTag(holder);
		}else{
			holder= (ViewHolder) convertView.getTag();
		}
		holder.username.setText(((LoginBean) spUtil.getLoginInfo().get(position)).loginName);
		holder.textview_listview_login_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// At click time, the name at the position bound to this row is read again from
				// storage and passed to deleteLoginInfo.
				spUtil.deleteLoginInfo(((LoginBean) spUtil.getLoginInfo().get(position)).loginName);
				// The adapter redraws from storage first, then the handler is told of the removal
				// with what equal to 1.
				LoginuserlistboxAdapter.this.notifyDataSetChanged();
				Message msg = new Message();
				msg.what = 1;
				mHandler.sendMessage(msg);
			}
		});
		return convertView;
	}
	  public class ViewHolder{
         TextView username;
         TextView textview_listview_login_close;
	     }

}
