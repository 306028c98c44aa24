/*
 * Renders a whole list of wine comments as stacked rows inside a plain LinearLayout rather than an
 * adapter-backed list. The constructor inflates a container and keeps its inner commentsContainer.
 * initItems supplies the image loader, display options and avatar base URL, and it must run before
 * addItems whenever any comment carries an avatar path. addItems inflates one row per comment and
 * fills it in setupItem, and clear empties both the kept list and the rows.
 */
package com.telravan.haier.gradewine.ui.widget;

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

/**
 * 展示所有评论
 */
public class UICommentView extends LinearLayout{
	private LinearLayout mMainContainer;
	private LinearLayout mListContainer;
	/**
	 * Holds the list last passed to addItems by reference, not as a copy, so clear empties the
	 * caller's list too.
	 */
	private List<WineDetailCommentBean> mItemList;
	/**
	 * Running row index during addItems, stored on each row as its tag.
	 */
	private int mIndexController = 0;
	private final float marginTop;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private String domainUrl;
	
	public UICommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		marginTop = context.getResources().getDimension(R.dimen.layout_margin_top);
		mItemList = new ArrayList<WineDetailCommentBean>();
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		mMainContainer = (LinearLayout) mInflater.inflate(R.layout.list_comment_container, null);
		// The container was inflated with a null root, so its own layout params are dropped and
		// replaced by these params, which fill the view in both directions.
		addView(mMainContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		mListContainer = (LinearLayout) mMainContainer.findViewById(R.id.commentsContainer);
	}
	
	public void initItems(ImageLoader imageLoader, DisplayImageOptions options){
		this.imageLoader = imageLoader;
		this.options = options;
		domainUrl = SysConfig.getDomainUserUrl();
	}
	
	public void addItems(final List<WineDetailCommentBean> itemList) {
		// Existing rows are not removed. Calling this twice without clear appends the second batch
		// after the first, while getCount reports only the size of the second list.
		mItemList = itemList;
		mIndexController = 0;
		for (WineDetailCommentBean commentBean : mItemList) {
		    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            View convertView = mInflater.inflate(R.layout.adapter_comment_item, null);
            this.setupItem(convertView, commentBean, mIndexController);
            convertView.setLayoutParams(params);
            mListContainer.addView(convertView);
            //setTag参数和item的position相符
            mIndexController++;
		}
	}

	/**
	 * 每一个item的数据填充
	 * @param convertView
	 * @param bean
	 * @param position
	 */
    private void setupItem(View convertView, WineDetailCommentBean bean, int position) {
        // Only the nickname treats an empty string as missing. Time and evaluation below are
        // hidden only when null, so an empty value leaves a blank label visible.
        if(!StringUtils.isEmpty(bean.getNick())){
        	TextView lb1 = ((TextView) convertView.findViewById(R.id.comment_nickname));
            lb1.setText(bean.getNick());
        }else{
        	((TextView) convertView.findViewById(R.id.comment_nickname)).setVisibility(View.GONE);
        }
        
        if(bean.getTime() != null){
        	TextView lb1 = ((TextView) convertView.findViewById(R.id.comment_time));
            lb1.setText((DateUtil.StringToString(bean.getTime(), DateStyle.YYYY_MM_DD)));
        }else{
        	((TextView) convertView.findViewById(R.id.comment_time)).setVisibility(View.GONE);
        }
        
        if(bean.getEvaluate() != null){
        	TextView lb1 = ((TextView) convertView.findViewById(R.id.comment_evaluate));
            lb1.setText(bean.getEvaluate());
        }else{
        	((TextView) convertView.findViewById(R.id.comment_evaluate)).setVisibility(View.GONE);
        }
        
        //头像
        if(bean.getHeadpath() != null && !"".equals(bean.getHeadpath()) && !"null".equals(bean.getHeadpath())){
        	ImageView imageView = (ImageView) convertView.findViewById(R.id.comment_avatar);
            imageLoader.displayImage(domainUrl + bean.getHeadpath(), imageView, options);
        }        
        
        convertView.setTag(position);
    }
    
    /**
     * 获取评论数量
     * @return
     */
    public int getCount() {
        return mItemList.size();
    }
    
    public void clear(){
    	mItemList.clear();
    	mListContainer.removeAllViews();
    }

}
