/*
 * Binds grid rows for a list of CellarBean wines, reusing row views through a ViewHolder stored as
 * each view's tag. Each bind loads the picture URL through xUtils BitmapUtils and shows the
 * Chinese name, or the English one when the Chinese name is empty. It also toggles the open
 * indicator from the numeric status and sets the bottle icon.
 */
package com.telravan.haier.gradewine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.bean.CellarBean;
import com.telravan.haier.gradewine.ui.widget.EllipsizingTextView;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Grid of cellar wines. When tag is 1, each row shows a checkbox whose state comes from checkStates; when
 * tag is 0, the checkbox is hidden.
 */
public class WineShelfAdpter extends BaseAdapter{
	private static HashMap<Integer, Boolean> isSelected;//设置是否被选择的静态变量
	private List<CellarBean> list;//存储数据的数据源
	private LayoutInflater layoutInflater;
	private BitmapUtils bitmaputil;
	private final DisplayImageOptions options;
	private int tag;
	private ArrayList<HashMap<String, String>> checkStates;
    /**
     * A holder is recorded here only when a row view is first inflated, keyed by the position it
     * was built for. Recycled rows are not re-recorded, so the map holds one entry per inflated
     * view.
     */
    public HashMap<Integer, ViewHolder> mholderMap = new HashMap<Integer, ViewHolder>();
	/**
	 * list must be non-null, since getCount calls size on it. checkStates is read only when tag is
	 * 1.
	 */
	public WineShelfAdpter(Context context, List<CellarBean> list,
                           BitmapUtils bitmaputil, DisplayImageOptions options, int tag, ArrayList<HashMap<String, String>> checkStates) {
		super();
		this.list = list;
		this.bitmaputil=bitmaputil;
        this.options=options;
        this.tag=tag;
        this.checkStates=checkStates;
		layoutInflater = LayoutInflater.from(context);	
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
		// The item id is simply the position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View viewtemp = null;	
	 if (convertView == null) {
		holder = new ViewHolder();
        mholderMap.put(position, holder);
        viewtemp = layoutInflater.inflate(R.layout.activity_wineshelfitem, null);
		holder.imageView = (ImageView) viewtemp.findViewById(R.id.deviceimage); 
		holder.winepic=(ImageView) viewtemp.findViewById(R.id.winepic);
		holder.openitem=(ImageView)viewtemp.findViewById(R.id.openitem);
		holder.winechooser=(CheckBox)viewtemp.findViewById(R.id.winechooser);
		holder.devicenames =(EllipsizingTextView) viewtemp.findViewById(R.id.devicenames);
		holder.devicenames.setMaxLines(3);
		viewtemp.setTag(holder);
	} else {
		viewtemp = convertView;
		holder = (ViewHolder) convertView.getTag();
	}
		CellarBean cellarBean=list.get(position);
		String wtable_url = cellarBean.getWtable_url();
		 bitmaputil.display(holder.winepic,wtable_url);
		// Falls back to the English name when the Chinese name is an empty string. A null Chinese
		// name throws NullPointerException at equals.
		if(!cellarBean.getName_ch().equals("")){
           holder.devicenames.setText(cellarBean.getName_ch());
		}else{
		  holder.devicenames.setText(cellarBean.getName_en());
		}
		// Status "0" hides the open indicator, and any other integer, such as "2", shows it. An
		// empty status leaves the visibility as the layout or the recycled row set it. A
		// non-numeric status throws NumberFormatException.
		if(!cellarBean.getStatus().equals("")){
			if(Integer.parseInt(cellarBean.getStatus())==0){
				holder.openitem.setVisibility(View.GONE);
			}else {
				holder.openitem.setVisibility(View.VISIBLE);
			}
			
		}
		holder.imageView.setImageResource(R.drawable.mycabinet_bottle);
		// A tag other than 0 or 1 leaves the checkbox visibility as it was.
		if(tag==1){
		holder.winechooser.setVisibility(View.VISIBLE);
		// checkStates needs an entry for every position, each with a "flag" key; only the exact string
		// "true" checks the box.
		if (checkStates.get(position).get("flag").equals("true")) {
			holder.winechooser.setChecked(true);
			}else
			{
				holder.winechooser.setChecked(false);
			}
		}else if(tag==0){
			holder.winechooser.setVisibility(View.GONE);
		}
		return viewtemp;
	}
	/**
	 * Caches the row's child views, which are looked up once at inflation and stored through
	 * setTag.
	 */
	public class ViewHolder {			
		public ImageView imageView;
		public TextView deviceadress;
		public EllipsizingTextView devicenames;
		public ImageView winepic;
		public ImageView openitem;
		public CheckBox winechooser;	
	   public ViewHolder() {
		}
	}

}
