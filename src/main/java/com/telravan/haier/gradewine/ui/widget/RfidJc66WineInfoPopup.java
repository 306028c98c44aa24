/*
 * Shows one wine's image, name, origin and cabinet entry time in a popup built on BasePopupWindow,
 * fading and sliding it in when shown. onCreatePopupView inflates the layout and fills it straight
 * away through loadData, using the wine data passed to the two-argument constructor. With no data,
 * the layout's views keep their defaults. setTextData hides any label whose text would be empty
 * instead of showing a blank line.
 */
package com.telravan.haier.gradewine.ui.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.bean.ISimpleWineInfo;
import com.telravan.haier.gradewine.util.BitmapUtil;

import razerdp.basepopup.BasePopupWindow;

public class RfidJc66WineInfoPopup extends BasePopupWindow {

    private View mPopupById;
    /**
     * The wine that loadData shows. Only the two-argument constructor sets it, so the other
     * constructors leave it null.
     */
    ISimpleWineInfo mData;
    public RfidJc66WineInfoPopup(Activity context, ISimpleWineInfo mData) {
        super(context);
        this.mData = mData;
    }

    public RfidJc66WineInfoPopup(Activity context) {
        super(context);
    }

    public RfidJc66WineInfoPopup(Activity context, int w, int h) {
        super(context, w, h);
    }

    @Override
    public View onCreatePopupView() {
        mPopupById = createPopupById(R.layout.popup_wine_info);
        loadData();
        return mPopupById;
    }

    /**
     * Looks up views inside mPopupById, so it can only run after onCreatePopupView has assigned
     * that field.
     */
    public void loadData(){
        TextView name = (TextView) mPopupById.findViewById(R.id.tv_popup_wine_name);
        TextView area = (TextView) mPopupById.findViewById(R.id.tv_popup_area);
        TextView joinTime = (TextView) mPopupById.findViewById(R.id.tv_popup_join_time);
        ImageView wineImg = (ImageView) mPopupById.findViewById(R.id.fresco_popup_wine_img);
        if(mData != null) {
            String imageUrl = mData.getGoodsImage();
            // A blank URL and the literal text false both mean there is no image, so a bundled
            // bottle drawable is shown instead of asking Glide to load anything.
            if (TextUtils.isEmpty(imageUrl) || "false".equalsIgnoreCase(imageUrl)) {
                wineImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                Bitmap bitmap = BitmapUtil.getBitmapByResId(getContext(), R.drawable.mycabinet_bottle_no_foot);
                wineImg.setImageBitmap(bitmap);
            } else {
                wineImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                Glide.with(getContext()).load(imageUrl).into(wineImg);
            }
            setTextData(name, mData.getGoodsName());
            String producingArea = mData.getProducingArea();
            if (TextUtils.isEmpty(producingArea)) {
                area.setVisibility(View.GONE);
            } else {
                area.setVisibility(View.VISIBLE);
                setTextData(area, "产地：" + producingArea);
            }
            // The prefix keeps this text non-empty, so the entry-time label is always visible; a
            // null date is concatenated as the text null.
            setTextData(joinTime, "入柜时间：" + mData.getJoinDate());
        }
    }

    private void setTextData(TextView textView, String string){
        if(TextUtils.isEmpty(string)){
            textView.setVisibility(View.GONE);
        }else{
            textView.setVisibility(View.VISIBLE);
            textView.setText(string);
        }
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.ll_popup_anima_layout);
    }

    @Override
    protected Animation initShowAnimation() {
        AnimationSet set = new AnimationSet(false);
        Animation shadowAnimation = getDefaultAlphaAnimation();
        // Slides the content from 50 pixels above into place over 200 ms, while the default alpha
        // animation runs alongside it.
        Animation translate = new TranslateAnimation(0f, 0f, -50f, 0);
        translate.setDuration(200);
        set.addAnimation(shadowAnimation);
        set.addAnimation(translate);
        return set;
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }


}
