/*
 * Binds a list of message beans into item_active_message rows and picks a layout per row from the
 * message type: plain text, a single article with a "查看全文" link row, or a block of several
 * articles. In the multi-article layout, the first article fills the header and each further
 * article is appended as a MenuLayout row. When option is true, each row also shows a checkbox
 * whose state comes from the parallel op list at the same index. Rows are recycled through
 * ViewHolder tags, so the text and article branches set the visibility of each view they use
 * rather than relying on the inflated defaults. Tapping the image opens the inner browser with the
 * URL of the article at articleIndex.
 */
package com.telravan.haier.gradewine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.dina.ui.widget.UITableView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.bean.GetMessageNotifBean;
import com.telravan.haier.gradewine.util.Utility;
import com.telravan.haier.gradewine.view.MenuLayout;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActiveMessaAdpter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<GetMessageNotifBean.Message> list;
	/**
	 * When true, each row shows its checkbox and takes the checked state from op.
	 */
	private boolean option;
	private UITableView.ClickListener mClickListener;
	private Context context;
	/**
	 * Parallel to list by position: the "flag" value "true" checks the row's box. It is read only
	 * while option is true, so it must then hold at least as many entries as list.
	 */
	private ArrayList<HashMap<String, String>> op;
	/**
	 * Message type tags compared against getMsg_type() in getView.
	 */
	private String TEXT = "text";
	private String ARTICLES = "articles";
	private String IMAGE = "image";
	/**
	 * Never reassigned in this class, so it stays 0 and the header image, titles and image click
	 * all use the first article.
	 */
	private int articleIndex = 0;
	private BitmapUtils bitmapUtils;

	public ActiveMessaAdpter(Context context, List<GetMessageNotifBean.Message> list, boolean option, ArrayList<HashMap<String, String>> op, BitmapUtils bitmapUtils) {
		this.context = context;
		this.list = list;
		this.option = option;
		this.op = op;
		this.bitmapUtils = bitmapUtils;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InlinedApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The ViewHolder caches the child views once per inflated row so later binds skip
		// findViewById.
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_active_message, null);
			vh.ative_message_title = (TextView) convertView.findViewById(R.id.ative_message_title);
			vh.ative_message_image = (ImageView) convertView.findViewById(R.id.ative_message_image);
			vh.ative_message_time = (TextView) convertView.findViewById(R.id.ative_message_time);
			vh.ative_message_image_title = (TextView) convertView.findViewById(R.id.ative_message_image_title);
			vh.ative_message_content = (TextView) convertView.findViewById(R.id.ative_message_content);
			vh.ative_message_summary = (TextView) convertView.findViewById(R.id.ative_message_summary);
			vh.ative_message_layout = (LinearLayout) convertView.findViewById(R.id.ative_message_layout);
			vh.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.ative_message_laoutf);
			vh.avtive_message_check = (CheckBox) convertView.findViewById(R.id.avtive_message_check);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		if (option) {
			vh.avtive_message_check.setVisibility(View.VISIBLE);
			// A map without a "flag" entry makes this line throw, so every op entry needs one when
			// option is true.
			vh.avtive_message_check.setChecked((op.get(position).get("flag").equals("true") ? true : false));
		} else {
			vh.avtive_message_check.setVisibility(View.GONE);
		}
		// Text rows hide every article view and show only the body text and the creation time.
		if (list.get(position).getMsg_type().equals(TEXT)) {
			vh.ative_message_title.setVisibility(View.GONE);
			vh.ative_message_image.setVisibility(View.GONE);
			vh.ative_message_image_title.setVisibility(View.GONE);
			vh.mLinearLayout.setVisibility(View.GONE);
			vh.ative_message_summary.setVisibility(View.GONE);
			vh.ative_message_content.setVisibility(View.VISIBLE);
			vh.ative_message_content.setText(list.get(position).getText());
			vh.ative_message_time.setText(list.get(position).getCreatetime());
		} else if (list.get(position).getMsg_type().equals(ARTICLES)) {
			// Example with three articles: article 0 supplies the summary, image and display name,
			// and the loop below appends rows for articles 1 and 2.
			if (list.get(position).getArticles().size() > 1) {
				vh.ative_message_title.setVisibility(View.GONE);
				vh.ative_message_content.setVisibility(View.GONE);
				vh.ative_message_image.setVisibility(View.VISIBLE);
				vh.mLinearLayout.setVisibility(View.VISIBLE);
				vh.ative_message_summary.setVisibility(View.VISIBLE);
				vh.ative_message_image_title.setVisibility(View.VISIBLE);
				vh.ative_message_summary.setText(list.get(position).getArticles().get(0).getSummary());
				bitmapUtils.display(vh.ative_message_image, list.get(position).getArticles().get(articleIndex).getImage());
				vh.ative_message_time.setText(list.get(position).getCreatetime());
				vh.ative_message_image_title.setText(list.get(position).getArticles().get(articleIndex).getDisplay_name());
				// A recycled row still holds the link rows of the item it showed before, so they
				// are cleared before new ones are added to avoid duplicates.
				vh.mLinearLayout.removeAllViews();
				// Runs size - 1 times and indexes with i + 1, so article 0, already shown in the
				// header, is skipped.
				for (int i = 0; i < list.get(position).getArticles().size() - 1; i++) {
					vh.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.ative_message_laoutf);
					// Each MenuLayout is built with the URL of its own article, and its title_one
					// and chevron_one children get that article's name and image.
					MenuLayout mSwipeLayout_1 = new MenuLayout(context, list.get(position).getArticles().get(i + 1).getUrl());
					TextView view_1 = (TextView) mSwipeLayout_1.findViewById(R.id.title_one);
					ImageView image = (ImageView) mSwipeLayout_1.findViewById(R.id.chevron_one);
					view_1.setText(list.get(position).getArticles().get(i + 1).getDisplay_name());
					bitmapUtils.display(image, list.get(position).getArticles().get(i + 1).getImage());
					vh.mLinearLayout.addView(mSwipeLayout_1);
				}
			} else {
				vh.ative_message_content.setVisibility(View.GONE);
				vh.ative_message_title.setVisibility(View.VISIBLE);
				vh.ative_message_image.setVisibility(View.VISIBLE);
				vh.mLinearLayout.setVisibility(View.VISIBLE);
				// A null summary hides the summary view instead of showing empty text.
				if (list.get(position).getArticles().get(articleIndex).getSummary() != null) {
					vh.ative_message_summary.setVisibility(View.VISIBLE);
					vh.ative_message_summary.setText(list.get(position).getArticles().get(articleIndex).getSummary());
				} else {
					vh.ative_message_summary.setVisibility(View.GONE);
				}
				vh.ative_message_image_title.setVisibility(View.VISIBLE);
				vh.ative_message_image_title.setText(list.get(position).getArticles().get(articleIndex).getDisplay_name());
				vh.ative_message_title.setText(list.get(position).getArticles().get(articleIndex).getDisplay_name());
				vh.ative_message_time.setText(list.get(position).getCreatetime());
				bitmapUtils.display(vh.ative_message_image, list.get(position).getArticles().get(articleIndex).getImage());
				vh.mLinearLayout.removeAllViews();
				vh.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.ative_message_laoutf);
				// The single link row carries the URL of article 0 and a fixed label instead of
				// the article name.
				MenuLayout mSwipeLayout_1 = new MenuLayout(context, list.get(position).getArticles().get(0).getUrl());
				TextView view_1 = (TextView) mSwipeLayout_1.findViewById(R.id.title_one);
				view_1.setText("查看全文");
				vh.mLinearLayout.addView(mSwipeLayout_1);
			}
		}
		// The listener is replaced on every bind, so a recycled row opens the URL for its current
		// position. For text rows, the click still reads getArticles().
		vh.ative_message_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utility.openInnerBrowser(context, "", list.get(position).getArticles().get(articleIndex).getUrl(), -2);
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's child views, found once when the row is inflated and reused via the view
	 * tag.
	 */
	static public class ViewHolder {
		public TextView ative_message_title;
		public ImageView ative_message_image;
		public TextView ative_message_time;
		public TextView ative_message_image_title;
		public TextView ative_message_content;
		public TextView ative_message_summary;
		public LinearLayout ative_message_layout;
		public LinearLayout mLinearLayout;
		public CheckBox avtive_message_check;
	}

}
