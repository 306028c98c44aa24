/*
 * Generated ButterKnife binder for BindSucessActivity. bind stores the two success image views on
 * the activity's package-visible fields, and unbind clears them again.
 */
package com.telravan.haier.gradewine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telravan.haier.gradewine.R;

public class BindSucessActivity$$ViewBinder<T extends BindSucessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description if the id is absent from the
    // source, so both views must exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_jc310_succ_img, "field 'mIvJc310SuccImg'");
    target.mIvJc310SuccImg = finder.castView(view, R.id.iv_jc310_succ_img, "field 'mIvJc310SuccImg'");
    view = finder.findRequiredView(source, R.id.iv_rfid_succ_img, "field 'mIvRfidSuccImg'");
    target.mIvRfidSuccImg = finder.castView(view, R.id.iv_rfid_succ_img, "field 'mIvRfidSuccImg'");
  }

  @Override public void unbind(T target) {
    target.mIvJc310SuccImg = null;
    target.mIvRfidSuccImg = null;
  }
}
