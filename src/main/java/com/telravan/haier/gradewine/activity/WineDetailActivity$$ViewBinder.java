/*
 * Binds the confirm TextView in WineDetailActivity's layout to its mTvBtnGutaiSelectAddressOk
 * field through ButterKnife's Finder, failing when the view is missing, and clears the field on
 * unbind.
 */
package com.telravan.haier.gradewine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telravan.haier.gradewine.R;

public class WineDetailActivity$$ViewBinder<T extends WineDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The description string names the field in any error that findRequiredView or castView
        // raises.
        target.mTvBtnGutaiSelectAddressOk =
                finder.castView((View) finder.findRequiredView(source, R.id.tv_btn_gutai_select_address_ok,
                        "field 'mTvBtnGutaiSelectAddressOk'"),
                        R.id.tv_btn_gutai_select_address_ok, "field 'mTvBtnGutaiSelectAddressOk'");
    }

    @Override
    public void unbind(T target) {
        target.mTvBtnGutaiSelectAddressOk = null;
    }
}
