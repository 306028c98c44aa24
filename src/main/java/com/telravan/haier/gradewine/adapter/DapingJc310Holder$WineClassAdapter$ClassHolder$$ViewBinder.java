/*
 * Binds the name text and row layout of one class tab into a WineClassAdapter.ClassHolder, and
 * nulls both in unbind. ClassHolder's constructor runs this through ButterKnife.bind, so
 * mTvClassName is already set when the constructor reads it.
 */
package com.telravan.haier.gradewine.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telravan.haier.gradewine.R;

public class DapingJc310Holder$WineClassAdapter$ClassHolder$$ViewBinder<T extends com.telravan.haier.gradewine.adapter.DapingJc310Holder.WineClassAdapter.ClassHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_class_name, "field 'mTvClassName'");
        target.mTvClassName = finder.castView(view, R.id.tv_class_name, "field 'mTvClassName'");
        view = finder.findRequiredView(source, R.id.ll_item_class, "field 'mLlItemClass'");
        target.mLlItemClass = finder.castView(view, R.id.ll_item_class, "field 'mLlItemClass'");
    }

    @Override public void unbind(T target) {
        target.mTvClassName = null;
        target.mLlItemClass = null;
    }
}
