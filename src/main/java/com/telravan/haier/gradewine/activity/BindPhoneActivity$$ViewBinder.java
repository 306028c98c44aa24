/*
 * Wires the two ButterKnife-bound views of BindPhoneActivity. bind looks up each view by id in the
 * source and casts it into the matching target field, and the quoted field name appears in the
 * error if the view is missing. unbind nulls both fields.
 */
package com.telravan.haier.gradewine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telravan.haier.gradewine.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_edit_verification, "field 'mRegisterEditVerification'");
    target.mRegisterEditVerification = (EditText) finder.castView(view, R.id.register_edit_verification, "field 'mRegisterEditVerification'");
    view = finder.findRequiredView(source, R.id.tv_btn_get_verification, "field 'mTvBtnGetVerification'");
    target.mTvBtnGetVerification = (TextView) finder.castView(view, R.id.tv_btn_get_verification, "field 'mTvBtnGetVerification'");
  }

  /**
   * Clears the references set by bind, so the target stops holding its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mRegisterEditVerification = null;
    target.mTvBtnGetVerification = null;
  }
}
