/*
 * Binds the four @Bind views of BinddingbootActivity. bind looks up each id in the source, casts
 * the view to the field's type and stores it on the target, and unbind sets the same fields back
 * to null. ButterKnife.bind(this) in the activity uses this class, while its other views are
 * filled by the xUtils injector.
 */
package com.telravan.haier.gradewine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telravan.haier.gradewine.R;

public class BinddingbootActivity$$ViewBinder<T extends com.telravan.haier.gradewine.activity.BinddingbootActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the layout lacks the id, so a layout
    // without any of these four views cannot open the screen.
    view = finder.findRequiredView(source, R.id.tv_tip_text_1, "field 'mTvTipText1'");
    target.mTvTipText1 = finder.castView(view, R.id.tv_tip_text_1, "field 'mTvTipText1'");
    view = finder.findRequiredView(source, R.id.tv_tip_text_3, "field 'mTvTipText3'");
    target.mTvTipText3 = finder.castView(view, R.id.tv_tip_text_3, "field 'mTvTipText3'");
    view = finder.findRequiredView(source, R.id.iv_jc310_guide_img, "field 'mIvJc310GuideImg'");
    target.mIvJc310GuideImg = finder.castView(view, R.id.iv_jc310_guide_img, "field 'mIvJc310GuideImg'");
    view = finder.findRequiredView(source, R.id.iv_rfid_guide_img, "field 'mIvRfidGuideImg'");
    target.mIvRfidGuideImg = finder.castView(view, R.id.iv_rfid_guide_img, "field 'mIvRfidGuideImg'");
  }

  @Override public void unbind(T target) {
    target.mTvTipText1 = null;
    target.mTvTipText3 = null;
    target.mIvJc310GuideImg = null;
    target.mIvRfidGuideImg = null;
  }
}
