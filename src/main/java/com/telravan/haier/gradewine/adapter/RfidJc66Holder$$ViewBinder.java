/*
 * Copies four views out of the source layout into the matching public fields of a RfidJc66Holder,
 * and clears those fields again on unbind. Each view is found by its resource id and then cast to
 * the field's type. The field name goes along as the text ButterKnife uses in its error when a
 * required view is missing or has the wrong type.
 */
package com.telravan.haier.gradewine.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telravan.haier.gradewine.R;

public class RfidJc66Holder$$ViewBinder<T extends RfidJc66Holder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_rfid_jc66_wine_list, "field 'mRvWineList'");
        target.mRvWineList = finder.castView(view, R.id.rv_rfid_jc66_wine_list, "field 'mRvWineList'");
        view = finder.findRequiredView(source, R.id.rl_rfid_jc66_layout, "field 'mRlRfidJc66Layout'");
        target.mRlRfidJc66Layout = finder.castView(view, R.id.rl_rfid_jc66_layout, "field 'mRlRfidJc66Layout'");
        view = finder.findRequiredView(source, R.id.ll_rfid_jc66_wine_list, "field 'mLlRfidJc66WineList'");
        target.mLlRfidJc66WineList = finder.castView(view, R.id.ll_rfid_jc66_wine_list, "field 'mLlRfidJc66WineList'");
        view = finder.findRequiredView(source, R.id.lkscrv_jc66_wine_list, "field 'mLkscrvJc66WineList'");
        target.mLkscrvJc66WineList = finder.castView(view, R.id.lkscrv_jc66_wine_list, "field 'mLkscrvJc66WineList'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the holder's references to the layout's views, so the holder
        // needs a fresh bind before those fields are used again.
        target.mRvWineList = null;
        target.mRlRfidJc66Layout = null;
        target.mLlRfidJc66WineList = null;
        target.mLkscrvJc66WineList = null;
    }
}
