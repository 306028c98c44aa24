/*
 * Fills the image, name and card fields of one Jc66ItemViewHolder from the row view passed as
 * source, and clears them on unbind. Each lookup uses findRequiredView, so a row layout without
 * one of these ids fails at bind time and not later in onBindViewHolder.
 */
package com.telravan.haier.gradewine.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telravan.haier.gradewine.R;

public class RfidJc66Holder$Jc66WineListAdapter$Jc66ItemViewHolder$$ViewBinder<T extends RfidJc66Holder.Jc66WineListAdapter.Jc66ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fresco_wine_img, "field 'mFrescoWineImg'");
        target.mFrescoWineImg = finder.castView(view, R.id.fresco_wine_img, "field 'mFrescoWineImg'");
        view = finder.findRequiredView(source, R.id.tv_wine_name, "field 'mTvWineName'");
        target.mTvWineName = finder.castView(view, R.id.tv_wine_name, "field 'mTvWineName'");
        view = finder.findRequiredView(source, R.id.cd_item_layout, "field 'mCdItemLayout'");
        target.mCdItemLayout = finder.castView(view, R.id.cd_item_layout, "field 'mCdItemLayout'");
    }

    @Override
    public void unbind(T target) {
        // After this, the holder keeps no references to its row's children.
        target.mFrescoWineImg = null;
        target.mTvWineName = null;
        target.mCdItemLayout = null;
    }
}
