/*
 * Shows the plan text of each WhiteboardWineListBean in a row with a single TextView. setData
 * stores the bean and its list but does not call notifyDataSetChanged, so the caller has to
 * refresh the list view. The image options are built, but this adapter never loads an image.
 */
package com.telravan.haier.gradewine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iss.imageloader.core.DisplayImageOptions;
import com.iss.imageloader.core.assist.ImageScaleType;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.bean.WhiteboardWineBean;
import com.telravan.haier.gradewine.bean.WhiteboardWineListBean;
import com.telravan.haier.gradewine.tool.BitmapUitls;

import java.util.List;

/**
 * @description：白板
 */
public class WhiteboardListAdapter extends BaseAdapter {
    private Context mContext;
    private List<WhiteboardWineListBean> list;
    DisplayImageOptions options;
    WhiteboardWineBean bean;
    public WhiteboardListAdapter(Context context) {
        this.mContext = context;
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.transparent)//设置图片Uri为空或是错误的时候显示的图片  
                .showImageOnFail(R.drawable.transparent)//设置图片加载或解码过程中发生错误显示的图片  
                .showImageOnLoading(R.drawable.transparent)//设置图片加载期间显示的图片 
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中  
                .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中  
                .imageScaleType(ImageScaleType.EXACTLY)
                .decodingOptions(BitmapUitls.getOptions())
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void setData(WhiteboardWineBean bean) {
    	// The bean must be non-null here, since its list is read at once; getCount later needs
    	// that list to be non-null as well.
    	this.bean=bean;
        this.list = bean.getWhiteboardWineList();
    }

    @Override
    public int getCount() {
        // Returns zero rows until setData has run; after that, the row count is the size of the
        // stored list.
        return bean!= null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WhiteBoardViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new WhiteBoardViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_whiteboard_list, parent, false);
            viewHolder.textview_title = (TextView) convertView.findViewById(R.id.textview_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WhiteBoardViewHolder) convertView.getTag();
        }
		// Each row shows only getPlan of its list entry; the row view is reused through the holder
		// tag.
		viewHolder.textview_title.setText(list.get(position).getPlan());	
        return convertView;
    }

    class WhiteBoardViewHolder {
        TextView textview_title = null; 
    }
}
