/*
 * Binds the header title view of BindingWifiFailActivity to mHeaderTitle on bind and clears it on
 * unbind; xUtils also injects the same view into header_title.
 */
package com.telravan.haier.gradewine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telravan.haier.gradewine.R;

public class BindingWifiFailActivity$$ViewBinder<T extends com.telravan.haier.gradewine.activity.BindingWifiFailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_title, "field 'mHeaderTitle'");
    target.mHeaderTitle = finder.castView(view, R.id.header_title, "field 'mHeaderTitle'");
  }

  @Override public void unbind(T target) {
    target.mHeaderTitle = null;
  }
}
