/*
 * Lists feedback messages with their replies in a ListView, in reverse order, so row 0 holds the
 * last element of coll. Every row uses the same right-aligned chat layout, and reused views keep
 * their looked-up children in a ViewHolder tag. Each row shows the message time, the message text
 * and the reply text. It hides the reply block when the reply is empty, and shows lyadmin_sub only
 * on the last row.
 */
package com.telravan.haier.gradewine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.bean.MsgListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/*
 * 意见反馈消息展示
 * 
 */

public class FeedBackChatMsgViewAdapter extends BaseAdapter {

	public interface IMsgViewType {
		int IMVT_COM_MSG = 0;
		int IMVT_TO_MSG = 1;
	}

	private String url;
	private ArrayList<MsgListBean> coll;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions optionsRound;
	private Context ctx;
	
	public FeedBackChatMsgViewAdapter(Context context, ArrayList<MsgListBean> coll,
			DisplayImageOptions _optionsRound, ImageLoader _imageLoader,String _url) {
		this.ctx = context;
		this.coll = coll;
		this.url = _url;
		this.imageLoader = _imageLoader;
		this.optionsRound = _optionsRound;

        mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return coll.size();
	}

	public Object getItem(int position) {
		return coll.get(position);
	}

	/**
	 * Ids count down from the size, matching the reversed order. For example, with 5 messages row
	 * 0 gets id 5 and row 4 gets id 1.
	 */
	public long getItemId(int position) {
		return coll.size()-position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// p - position maps a row to its element. For example, with 3 messages row 0 reads coll[2]
		// and row 2 reads coll[0].
		int p = coll.size()-1;
		if (convertView == null) {
			// Inflated without a parent, so layout params from the list are not applied to the
			// row's root view.
			convertView = mInflater.inflate( R.layout.chatting_item_msg_text_right, null);
			holder = new ViewHolder();
			holder.tvSendTime = (TextView) convertView
					.findViewById(R.id.tv_sendtime);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tv_chatcontent);
			holder.iv_userhead = (ImageView) convertView
					.findViewById(R.id.iv_userhead);
			holder.iv_myhead = (ImageView) convertView
					.findViewById(R.id.iv_myhead);
			holder.tv_usercontent = (TextView) convertView
					.findViewById(R.id.tv_usercontent);
			holder.lyadmin = (RelativeLayout) convertView
					.findViewById(R.id.lyadmin);
			holder.lyadmin_sub = (RelativeLayout) convertView
					.findViewById(R.id.lyadmin_sub);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The same avatar url is loaded into iv_userhead on every row.
		if(!url.equals("") && url.length() >0 ){
			imageLoader.displayImage(url, holder.iv_userhead, optionsRound);
		}
		
		

		holder.tvSendTime.setText(coll.get( p - position).getCreateTime());
		
		holder.tvContent.setText(coll.get( p - position).getContent());
		// getReply_list must not return null. Its reply content is read here and again in the
		// visibility check below.
		holder.tv_usercontent.setText(coll.get( p - position)
				.getReply_list().getReplyContent());
		
		if (coll.get( p - position).getReply_list()
				.getReplyContent().equals("")) {
			holder.lyadmin.setVisibility(View.GONE);
		} else {
			holder.lyadmin.setVisibility(View.VISIBLE);
		}
	
		// Compared against the raw position, so the last row, which shows coll[0], is the only one
		// that shows lyadmin_sub.
		if (((coll.size() -1 ) == position)) {
			holder.lyadmin_sub.setVisibility(View.VISIBLE);
		} else {
			holder.lyadmin_sub.setVisibility(View.GONE);
		}

		return convertView;
	}


	static class ViewHolder {
		public TextView tvSendTime;
		public TextView tvContent;
		public TextView tv_usercontent;

		public ImageView iv_myhead;
		public ImageView iv_userhead;

		public RelativeLayout lyadmin;
		public RelativeLayout lyadmin_sub;
	}

}
