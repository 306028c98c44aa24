/*
 * Binds the six child views of one wine slot into an ItemHolder. Each id is looked up inside the
 * slot view passed as source and cast into the holder's field, and unbind clears the fields again.
 * Every lookup is required, so every slot group in the activity layout must contain all six ids,
 * or binding that slot throws.
 */
package com.telravan.haier.gradewine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telravan.haier.gradewine.R;

public class GutaiActivity$ItemHolder$$ViewBinder<T extends GutaiActivity.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.deviceimage, "field 'mDeviceimage'");
    target.mDeviceimage = finder.castView(view, R.id.deviceimage, "field 'mDeviceimage'");
    // rl_item_layout is the slot's tap target; the activity attaches its click listener to this
    // view rather than to the slot group.
    view = finder.findRequiredView(source, R.id.rl_item_layout, "field 'rl_item_layout'");
    target.rl_item_layout = finder.castView(view, R.id.rl_item_layout, "field 'rl_item_layout'");
    view = finder.findRequiredView(source, R.id.devicenames, "field 'mDevicenames'");
    target.mDevicenames = finder.castView(view, R.id.devicenames, "field 'mDevicenames'");
    view = finder.findRequiredView(source, R.id.openitem, "field 'mOpenitem'");
    target.mOpenitem = finder.castView(view, R.id.openitem, "field 'mOpenitem'");
    view = finder.findRequiredView(source, R.id.winepic, "field 'mWinepic'");
    target.mWinepic = finder.castView(view, R.id.winepic, "field 'mWinepic'");
    view = finder.findRequiredView(source, R.id.winechooser, "field 'mWinechooser'");
    target.mWinechooser = finder.castView(view, R.id.winechooser, "field 'mWinechooser'");
  }

  @Override public void unbind(T target) {
    target.mDeviceimage = null;
    target.rl_item_layout = null;
    target.mDevicenames = null;
    target.mOpenitem = null;
    target.mWinepic = null;
    target.mWinechooser = null;
  }
}
