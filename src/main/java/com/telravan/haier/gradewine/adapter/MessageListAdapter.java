/*
 * Shows messages as a vertical timeline list, with a delete mode that swaps each row's arrow for a
 * check circle. The caller sets the list with setMessageList, which also refreshes the view.
 * setMessageChecked, setMessageUnchecked and changeBrowseedStatus change flags on the beans in
 * that same list, and getView reads those flags to pick each row's icons, title colour and icon
 * size. The two-argument constructor decodes the bitmaps once and all rows share them.
 */
package com.telravan.haier.gradewine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.bean.MessageBean;
import com.telravan.haier.gradewine.tool.DateTimeUtils;

import java.util.ArrayList;
import java.util.Date;

public class MessageListAdapter extends BaseAdapter {

	/**
	 * Keeps a row's child views in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	class ViewHolder {
		TextView tv_title = null;
		TextView tv_time = null;
		ImageView iv_arrow = null;
		ImageView iv_vertical_top_line = null;
		ImageView iv_vertical_middle_line = null;
		ImageView iv_vertical_bottom_line = null;
	}

	private ArrayList<MessageBean> messageList;

	/**
	 * The position of the row most recently built by getView, not a selection; it follows the
	 * order in which the ListView asks for rows.
	 */
	private int currentIndex;

	/**
	 * When true, rows show checked or unchecked circles instead of the arrow.
	 */
	private boolean isDelete = false;

	private Bitmap uncheckedCircleBitmap;

	private Bitmap checkedCircleBitmap;
	

	private Bitmap unBrowsedBitmp;

	private Bitmap browsedBitmp;

	private Bitmap guardBitmap;

	private Bitmap guardBrowsedBitmap;

	private Bitmap dotBitmap;

	private Bitmap arrowBitmap;

	private Context context;

	public MessageListAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Decodes every row bitmap up front, so getView only has to assign them.
	 */
	public MessageListAdapter(Context context, boolean isDelete) {
		super();
		this.context = context;
		this.isDelete = isDelete;
		this.uncheckedCircleBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.msg_unchecked);
		this.checkedCircleBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.msg_checked);
		this.unBrowsedBitmp = BitmapFactory.decodeResource(
				context.getResources(),R.drawable.msg_notbrowsed);
		this.browsedBitmp = BitmapFactory
				.decodeResource(context.getResources(),R.drawable.msg_browsed2);
		this.guardBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.msg_guard);
		this.guardBrowsedBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.msg_guardbrowsed);
		this.arrowBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.right_arrow);
	}

	/**
	 * Marks the bean as read; the row's look changes the next time getView draws that position.
	 */
	public void changeBrowseedStatus(int postion) {
		messageList.get(postion).setIsBrowsed(1);
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public void setMessageList(ArrayList<MessageBean> messageList) {
		this.messageList = messageList;
		notifyDataSetChanged();
	}

	public ArrayList<MessageBean> getMessageList() {
		return messageList;
	}

	/**
	 * Empties the list in place without calling notifyDataSetChanged, so the caller must refresh
	 * the view.
	 */
	public void clearMessageList() {
		if(messageList!=null)
			messageList.clear();
	}

	public void setMessageChecked(int position) {
		messageList.get(position).setIsChecked(1);
	}

	public int isChecked(int position) {
		return messageList.get(position).getIsChecked();
	}

	public void setMessageUnchecked(int position) {
		messageList.get(position).setIsChecked(0);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView can be attached before setMessageList is
		// called.
		return messageList != null ? messageList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return messageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Overwritten on every row built, so after a scroll it holds whichever position was drawn
		// last.
		currentIndex = position;
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_list_message, null);
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_message_title);
			viewHolder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_message_time);
			viewHolder.iv_arrow = (ImageView) convertView
					.findViewById(R.id.iv_arrow);
			viewHolder.iv_vertical_top_line = (ImageView) convertView
					.findViewById(R.id.iv_vertical_top_line);
			viewHolder.iv_vertical_middle_line = (ImageView) convertView
					.findViewById(R.id.iv_vertical_middle_line);
			viewHolder.iv_vertical_bottom_line = (ImageView) convertView
					.findViewById(R.id.iv_vertical_bottom_line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MessageBean tempBean = messageList.get(position);
		String msgTitle = tempBean.getContent();
		// Titles of 14 or more characters are cut to their first 14, so a 20-character message
		// shows characters 0 to 13.
		if(msgTitle.length()>=14)
			msgTitle = msgTitle.substring(0, 14);
		viewHolder.tv_title.setText(msgTitle);

		// Parses the stored create-time string into a Date, then reformats it into a short form
		// for the row.
		Date time2 = DateTimeUtils.TimeString2Date(tempBean.getCreateTime());
		String shortTime = DateTimeUtils.getTime(time2);
		viewHolder.tv_time.setText(shortTime);

		if (isDelete == true) {
			if (tempBean.getIsChecked() == 1) {
				viewHolder.iv_arrow.setImageBitmap(checkedCircleBitmap);
			} else {
				viewHolder.iv_arrow.setImageBitmap(uncheckedCircleBitmap);
			}
			// The circle icon is 20 by 20 dp; at density 2.0 that is 2*20-3 = 37 px per side.
			ViewGroup.LayoutParams lp = viewHolder.iv_arrow.getLayoutParams();
			lp.height = dip2px_wang(context, 20);
			lp.width = dip2px_wang(context, 20);
			viewHolder.iv_arrow.setLayoutParams(lp);
		} else {
			viewHolder.iv_arrow.setImageBitmap(arrowBitmap);
			// The arrow is 17 dp wide and 28 dp high; at density 3.0 that is 3*17-8 = 43 by 3*28-8
			// = 76 px.
			ViewGroup.LayoutParams lp = viewHolder.iv_arrow.getLayoutParams();
			lp.height = dip2px_wang(context, 28);
			lp.width = dip2px_wang(context, 17);
			viewHolder.iv_arrow.setLayoutParams(lp);
		}

		// Read state sets the title colour and, for the two known message types, the middle
		// timeline icon.
		if (tempBean.getIsBrowsed() == 1) {
			if (MessageBean.BLMESSAGE.equals(tempBean.getType())) {
				viewHolder.iv_vertical_middle_line
						.setImageBitmap(browsedBitmp);
			} else if (MessageBean.OSMESSAGE.equals(tempBean.getType())) {
				viewHolder.iv_vertical_middle_line
						.setImageBitmap(guardBrowsedBitmap);
			}
			viewHolder.tv_title.setTextColor(context.getResources().getColor(
					R.color.divider_line_color));
		} else {
			if (MessageBean.BLMESSAGE.equals(tempBean.getType())) {
				viewHolder.iv_vertical_middle_line
						.setImageBitmap(unBrowsedBitmp);
			} else if (MessageBean.OSMESSAGE.equals(tempBean.getType())) {
				viewHolder.iv_vertical_middle_line.setImageBitmap(guardBitmap);
			}
			viewHolder.tv_title.setTextColor(context.getResources().getColor(
					R.color.bootstrap_tip_textcolor));
		}
		// Hiding the top segment on the first row and the bottom segment on the last keeps the
		// timeline from running past its ends.
		if (position == 0) {
			viewHolder.iv_vertical_top_line.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.iv_vertical_top_line.setVisibility(View.VISIBLE);
		}

		if (position == messageList.size() - 1) {
			viewHolder.iv_vertical_bottom_line.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.iv_vertical_bottom_line.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * At densities 2 and 3 only the integer part counts, so 2.75 acts as 2. Density 2 takes 3 px off,
	 * density 3 takes 8 px off, and any other density uses the plain dp to px scaling.
	 */
	private int dip2px_wang(Context context, float dpValue) {
		float density = context.getResources().getDisplayMetrics().density;
		// Default rounding: density 1.5 and 20 dp give (int)(30 + 0.5) = 30 px.
		int result = (int) (density * dpValue + 0.5f);
		int densityTemp=(int)density;
		
		// The cast truncates, so density 2.75 counts as 2 and takes the fixed 3 px offset: 20 dp
		// becomes 37 px.
		if(densityTemp==2){
			result = (int) (densityTemp*dpValue -3); 	
	}
		if(densityTemp==3){
			result = (int) (densityTemp*dpValue -8); 	
	}
		return result;
}
}
