/*
 * Binds a list of VintageWineBean items to rows that show an image, either a country flag or a
 * fallback icon, and four text fields. setData swaps in the list and refreshes the view, and
 * getView reuses rows through a holder with one shared set of image options. Every holder created
 * is also kept in holderList, so destroy can recycle each row's RecycleImageView bitmap and then
 * clear the list.
 */
package com.telravan.haier.gradewine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.imageloader.core.DisplayImageOptions;
import com.iss.imageloader.core.ImageLoader;
import com.iss.imageloader.core.assist.ImageScaleType;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.bean.VintageWineBean;
import com.telravan.haier.gradewine.tool.BitmapUitls;
import com.telravan.haier.gradewine.view.RecycleImageView;

import java.util.ArrayList;
import java.util.List;

public class VintageWineAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Gains one entry per inflated row, not per bind, so it tracks the row views created since the
     * last destroy.
     */
    private ArrayList<VintageViewHolder> holderList = new ArrayList<VintageWineAdapter.VintageViewHolder>();
    List<VintageWineBean> list;
    DisplayImageOptions options;
    private LayoutInflater inflater;

    public VintageWineAdapter(Context context) {
        mContext = context;
        // Images are cached in memory and on disk, decoded as RGB_565, scaled to the exact view
        // size, and replaced by the 224x224 holder drawable when the URI is empty or loading
        // fails.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.holder_224x224)//设置图片Uri为空或是错误的时候显示的图片  
                .showImageOnFail(R.drawable.holder_224x224)//设置图片加载或解码过程中发生错误显示的图片  
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中  
                .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中  
                .imageScaleType(ImageScaleType.EXACTLY)
                .decodingOptions(BitmapUitls.getOptions())
                .resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
    public void setData(List<VintageWineBean> data) {
        list = data;
        // Refreshes the list at once; passing null shows zero rows, because getCount checks for
        // null.
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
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
		VintageViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new VintageViewHolder();
            // The parent is passed only for layout params; attachToRoot is false because the
            // ListView adds the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_vintage, parent, false);
            viewHolder.vintage_img = (RecycleImageView) convertView.findViewById(R.id.vintage_img);
            viewHolder.textview_vintage_name = (TextView) convertView.findViewById(R.id.vintage_name);//酒庄名字
            viewHolder.textview_vintage_class = (TextView) convertView.findViewById(R.id.vintage_class);
            viewHolder.textview_vintage_producing = (TextView) convertView.findViewById(R.id.vintage_producing);//产地
            viewHolder.textview_vintage_type = (TextView) convertView.findViewById(R.id.vintage_type);//酒庄类型
            viewHolder.vintagewine_countires=(ImageView) convertView.findViewById(R.id.vintagewine_countires);
            viewHolder.no_imageview=(ImageView) convertView.findViewById(R.id.no_imageview);
            convertView.setTag(viewHolder);
            if (!holderList.contains(viewHolder))
                holderList.add(viewHolder);
        } else {
            viewHolder = (VintageViewHolder) convertView.getTag();
        }
            ImageLoader.getInstance().displayImage(list.get(position).getImageurl(), viewHolder.vintage_img,options);		
             String country_img=list.get(position).getCountry_img();
             // A null or empty flag URL hides the flag and shows no_imageview instead. Both
             // visibilities are set in each branch because a reused row may hold the other state.
             if (country_img!=null&&country_img.length()>0) {
            	 ImageLoader.getInstance().displayImage(list.get(position).getCountry_img(), viewHolder.vintagewine_countires,options);	
            	 viewHolder.vintagewine_countires.setVisibility(View.VISIBLE);
            	 viewHolder.no_imageview.setVisibility(View.GONE);
			}else {
				viewHolder.vintagewine_countires.setVisibility(View.GONE);
				viewHolder.no_imageview.setVisibility(View.VISIBLE);
			}
            viewHolder.textview_vintage_name.setText(list.get(position).getName());
            viewHolder.textview_vintage_class.setText(list.get(position).getCountry());
            viewHolder.textview_vintage_producing.setText(list.get(position).getAddress());
            viewHolder.textview_vintage_type.setText(list.get(position).getType());
            return convertView;
	}

    class VintageViewHolder {
    	RecycleImageView vintage_img = null;
        ImageView vintagewine_countires=null;
        ImageView no_imageview=null;
        TextView textview_vintage_name = null;
        TextView textview_vintage_class = null;
        TextView textview_vintage_producing = null;
        TextView textview_vintage_type = null;
    }
    /**
     * Calls recycle(true) on every kept row image, then drops the holders. Rows bound after this
     * add holders only when new row views are inflated.
     */
    public void destroy() {
        for (int i = 0; i < holderList.size(); i++) {
            if (holderList.get(i).vintage_img!= null) {
                holderList.get(i).vintage_img.recycle(true);
            }

        }
        holderList.clear();
    }
}
