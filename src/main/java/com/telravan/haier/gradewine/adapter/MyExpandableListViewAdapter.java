/*
 * Lists a wine's vintages as expandable groups, with one child row per retailer that offers that
 * vintage. The constructor prunes the data first: it removes retailers whose online flag is below
 * 3, then removes any vintage left with no retailers, and every later callback reads the pruned
 * groupList. Group rows show the vintage, or NV, plus the internal and external prices. Child rows
 * show the retailer's logo or name, the price and a buy badge, and a tap opens the product link in
 * the in-app browser.
 */
package com.telravan.haier.gradewine.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.search.bean.WineDetailBean;
import com.telravan.haier.gradewine.search.bean.WineDetailYearBean;
import com.telravan.haier.gradewine.search.bean.WineDetailYearRetailearBean;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyExpandableListViewAdapter extends BaseExpandableListAdapter{
	private Context context;
	private WineDetailBean wineDetailDataBean = null;
	/**
	 * Taken from the bean's year list and pruned in place by the constructor; the group positions
	 * the list passes in index into it.
	 */
	private List<WineDetailYearBean> groupList=null;
	private ImageLoader imageLoader;
	public MyExpandableListViewAdapter(Context context,WineDetailBean wineDetailDataBean,ImageLoader imageLoader){
		this.wineDetailDataBean=wineDetailDataBean;
		this.context=context;
		this.imageLoader=imageLoader;
		groupList = wineDetailDataBean.getYear_list();

		// 去掉不可购买的商家，以及没有商家的年份
		int yearSize = groupList.size();
		// yearSize is a local copy of the size, so it is lowered by hand whenever a group is
		// removed.
		for (int i=0; i<yearSize; i++){
			List<WineDetailYearRetailearBean> retailearBeans =
					groupList.get(i).getRetailear_list();
			int shopSize = retailearBeans.size();
			for (int j=0; j<shopSize; j++){
				WineDetailYearRetailearBean bean = retailearBeans.get(j);
				// Integer.valueOf throws NumberFormatException for a null or non-numeric flag,
				// which aborts construction.
				int status = Integer.valueOf(bean.getRetailer_online_flag());
				if (status < 3){
					// After a removal the next retailer shifts into index j, so j steps back and
					// the bound shrinks; for flags [1, 4], the 1 is removed at j=0, j becomes -1,
					// and the next pass checks the 4 now at index 0 and keeps it.
					retailearBeans.remove(j);
					j--;
					shopSize--;
				}
			}
			// A vintage whose retailers were all removed, or that had none, is dropped the same
			// way, with i stepped back so the following vintage is not skipped.
			if (shopSize == 0){
				groupList.remove(i);
				i--;
				yearSize--;
			}

		}
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int count;
		try {
			// Any exception while reading the count, such as an out-of-range group index or a null
			// retailer list, is reported as zero children.
			count = groupList.get(groupPosition).getRetailear_list().size();
		} catch (Exception e) {
			count = 0;
		}
		return count;
	}


	class Holder{
		private TextView price_child_price;
		private TextView price_child_name;
		private ImageView price_child_logo;
		private ImageView price_child_isbuy;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {

		Holder holder = null;
		if(convertView == null){
			// Each row is inflated once and its four subviews are cached in a Holder stored in the
			// tag, so recycled rows skip findViewById.
			convertView = View.inflate(context, R.layout.item_price_childview, null);
			holder = new Holder();
			holder.price_child_price = (TextView) convertView.findViewById(R.id.price_child_price);
			holder.price_child_name = (TextView) convertView.findViewById(R.id.price_child_name);
			holder.price_child_logo = (ImageView) convertView.findViewById(R.id.price_child_logo);
			holder.price_child_isbuy = (ImageView) convertView.findViewById(R.id.price_child_isbuy);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		final WineDetailYearRetailearBean bean = groupList.get(groupPosition).getRetailear_list().get(childPosition);
		// A blank logo URL falls back to the retailer name; with a logo the name is cleared so a
		// recycled row does not keep the previous retailer's text.
		if (StringUtils.isBlank(bean.getRetailer_logo_url())) {
			//没有logo链接
			holder.price_child_logo.setVisibility(View.GONE);
			holder.price_child_name.setText(bean.getRetailear_name());
		} else {
			holder.price_child_logo.setVisibility(View.VISIBLE);
			imageLoader.displayImage(bean.getRetailer_logo_url(), holder.price_child_logo);
			//有logo链接则直接显示logo
			holder.price_child_name.setText("");
		}
		// Uses the same threshold as the constructor's filter: a flag of 3 or more counts as
		// purchasable.
		if (Integer.valueOf(bean.getRetailer_online_flag()) >= 3) {
			//可购买
			holder.price_child_isbuy.setVisibility(View.VISIBLE);
		} else {
			//不可购买
			holder.price_child_isbuy.setVisibility(View.GONE);
		}
		holder.price_child_price.setText(bean.getPrice());
		// The listener is set again on every bind so a recycled row opens the link of the retailer
		// it now shows; the cast requires context to be an Activity.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String purchase_link = bean.getProduct_url();
				if (!StringUtils.isBlank(purchase_link)) {


					AppUtil.openInnerBrowser((Activity) context, purchase_link);
				}
			}
		});

		return convertView;
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {

		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		// Group rows use no holder, so the four subviews are looked up on every bind.
		if(convertView == null){
			convertView = View.inflate(context, R.layout.item_price_groupview, null);
		}
		TextView tvTitle = (TextView) convertView.findViewById(R.id.price_group_pad);
		TextView year = (TextView) convertView.findViewById(R.id.price_group_year);
		TextView price = (TextView) convertView.findViewById(R.id.price_group_price);
		ImageView iv_show = (ImageView) convertView.findViewById(R.id.price_group_img);

		if(groupPosition == 0){
			tvTitle.setVisibility(View.GONE);
		}else{
			tvTitle.setVisibility(View.VISIBLE);
		}

		if(isExpanded){
			iv_show.setImageResource(R.drawable.detail_tb_spread_press);
		}else{
			iv_show.setImageResource(R.drawable.detail_tb_spread_nor);
		}

		WineDetailYearBean yearBean = groupList.get(groupPosition);
		if (!StringUtils.isBlank(yearBean.getYear())) {
			year.setText(yearBean.getYear());
		} else {
			year.setText("NV");
		}

		// Each price is put into the wine_price_org format string and the whole text is parsed as
		// HTML; a run of spaces separates the internal part from the external part, and if both
		// prices are blank the text is empty.
		String priceOrgStr = context.getResources().getString(R.string.wine_price_org);
		String priceStr = "";
		if (!StringUtils.isBlank(yearBean.getInternal_price())) {
			priceStr = yearBean.getInternal_title() + String.format(priceOrgStr,yearBean.getInternal_price()) + "      ";
		}

		if (!StringUtils.isBlank(yearBean.getExternal_price())) {
			priceStr = priceStr + yearBean.getExternal_title()
					+ String.format(priceOrgStr,yearBean.getExternal_price());

			price.setText(Html.fromHtml(priceStr));
		}else {
			price.setText(Html.fromHtml(priceStr));
		}


		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are reported as unstable, and getGroupId and getChildId return 0 for every row.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return false;
	}

}
