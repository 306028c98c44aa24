/*
 * Shows a list of wine comments as stacked rows inside an inflated container instead of through an
 * adapter. Callers first pass an image loader and display options to initItems, which also fetches
 * the user domain URL. They then hand a list to addItems, which inflates one row per comment and
 * fills it through setupItem. clear empties that list and removes every row.
 */
package com.lorrarel.gradewine.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.search.bean.WineDetailCommentBean;
import com.telravan.haier.gradewine.util.DateStyle;
import com.telravan.haier.gradewine.util.DateUtil;
import com.telravan.haier.gradewine.util.StringUtils;
import com.telravan.haier.gradewine.util.SysConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UICommentView extends LinearLayout{
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private String domainUrl;
    /**
     * Holds the very list object passed to addItems, not a copy, so clear() empties the caller's
     * list too.
     */
    private List<WineDetailCommentBean> mItemList;
    private LayoutInflater mInflater;
    private LinearLayout mMainContainer;
    private LinearLayout mListContainer;
    private final float marginTop;
    private int mIndexController = 0;

	/**
     * 构造函数
     * @param context
     * @param attrs
     */
    public UICommentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        marginTop = context.getResources().getDimension(R.dimen.layout_margin_top);
        //init control data
        mItemList = new ArrayList<WineDetailCommentBean>();
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // It is inflated with no parent, so the layout's root params are dropped and MATCH_PARENT
        // params are given when it is added below.
        mMainContainer = (LinearLayout) mInflater.inflate(R.layout.list_comment_container, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mMainContainer, params);

        mListContainer = (LinearLayout) mMainContainer
                .findViewById(R.id.commentsContainer);
    }
    
    /**
     * Must run before addItems whenever a comment has a head path, because setupItem uses the
     * loader, options and domain URL stored here.
     */
    public void initItems(ImageLoader loader,DisplayImageOptions opts){
    	imageLoader=loader;
    	options=opts;
    	domainUrl = SysConfig.getDomainUserUrl();
    }
    
    /**
     * 添加item
     * @param items
     */
    public void addItems(List<WineDetailCommentBean> items)
    {
    	// Rows are appended after any existing ones. For example, two calls with 3 comments each
    	// give 6 rows, getCount returns 3, and the tags run 0 to 2 twice.
    	mItemList = items;
    	mIndexController = 0;
        for (WineDetailCommentBean obj : mItemList) {
            LinearLayout.LayoutParams lp;
            lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            View tempItemView = mInflater.inflate(R.layout.adapter_comment_item, null);
            setupItem(tempItemView, obj, mIndexController);
            

            tempItemView.setLayoutParams(lp);
            mListContainer.addView(tempItemView);
            
            mIndexController++;
        }
    }
    private void setupItem(View view, WineDetailCommentBean item, int index) {
		if(!StringUtils.isEmpty(item.getNick())){
			((TextView) view.findViewById(R.id.comment_nickname)).setText(item.getNick());
		}else{
			((TextView) view.findViewById(R.id.comment_nickname)).setVisibility(View.GONE);
		}
		
		if(item.getTime()!=null){
			((TextView) view.findViewById(R.id.comment_time)).setText(DateUtil.StringToString(item.getTime(),DateStyle.YYYY_MM_DD));
		}else{
			((TextView) view.findViewById(R.id.comment_time)).setVisibility(View.GONE);
		}
		if(item.getEvaluate()!=null){
			((TextView) view.findViewById(R.id.comment_evaluate)).setText(item.getEvaluate());
		}else{
			((TextView) view.findViewById(R.id.comment_evaluate)).setVisibility(View.GONE);
		}
		// The avatar loads only when the head path is non-null, non-empty and not the literal text
		// "null". The URL is the domain URL from initItems followed by the path.
		if (item.getHeadpath()!=null&&!"".equals(item.getHeadpath())&&!"null".equals(item.getHeadpath())) {
			ImageView imageView = (ImageView) view.findViewById(R.id.comment_avatar);
			imageLoader.displayImage(domainUrl + item.getHeadpath(), imageView, options);
		}
		view.setTag(index);
	}
    
    /**
     * Counts the last list passed to addItems, which can differ from the number of rows shown.
     */
    public int getCount(){
    	return this.mItemList.size();
    }
    
    public void clear(){
    	 mItemList.clear();
    	 mListContainer.removeAllViews();
    }
}
