/*
 * Binds the three views of one wine item (the image, the name text and the card) into a
 * DapingWineListAdapter.Jc66ItemViewHolder, and nulls them in unbind. Each lookup fails when its
 * id is missing, so the item layout passed in must hold all three ids.
 */
package com.telravan.haier.gradewine.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telravan.haier.gradewine.R;

public class DapingJc310Holder$DapingWineListAdapter$Jc66ItemViewHolder$$ViewBinder<T extends com.telravan.haier.gradewine.adapter.DapingJc310Holder.DapingWineListAdapter.Jc66ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fresco_wine_img, "field 'mFrescoWineImg'");
        // castView returns the SimpleDraweeView that the field declares, so the holder can later
        // take an image Uri.
        target.mFrescoWineImg = finder.castView(view, R.id.fresco_wine_img, "field 'mFrescoWineImg'");
        view = finder.findRequiredView(source, R.id.tv_wine_name, "field 'mTvWineName'");
        target.mTvWineName = finder.castView(view, R.id.tv_wine_name, "field 'mTvWineName'");
        view = finder.findRequiredView(source, R.id.cd_item_layout, "field 'mCdItemLayout'");
        target.mCdItemLayout = finder.castView(view, R.id.cd_item_layout, "field 'mCdItemLayout'");
    }

    @Override public void unbind(T target) {
        target.mFrescoWineImg = null;
        target.mTvWineName = null;
        target.mCdItemLayout = null;
    }
}
