/*
 * Generated ButterKnife binder for BindTipsActivity. bind finds nine required views by id and
 * casts each into its matching field on the target. It also routes clicks on the next view and the
 * connect-settings button to the target's onViewClicked, which switches on the view id. unbind
 * nulls every field again.
 */
package com.telravan.haier.gradewine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telravan.haier.gradewine.R;

public class BindTipsActivity$$ViewBinder<T extends BindTipsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws with the quoted description if the id is missing from the source, so the
    // layout must contain all nine views.
    view = finder.findRequiredView(source, R.id.header_stauts_bar, "field 'mHeaderStautsBar'");
    target.mHeaderStautsBar = finder.castView(view, R.id.header_stauts_bar, "field 'mHeaderStautsBar'");
    view = finder.findRequiredView(source, R.id.header_close, "field 'mHeaderClose'");
    target.mHeaderClose = finder.castView(view, R.id.header_close, "field 'mHeaderClose'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'mHeaderTitle'");
    target.mHeaderTitle = finder.castView(view, R.id.header_title, "field 'mHeaderTitle'");
    view = finder.findRequiredView(source, R.id.header_count, "field 'mHeaderCount'");
    target.mHeaderCount = finder.castView(view, R.id.header_count, "field 'mHeaderCount'");
    view = finder.findRequiredView(source, R.id.header_option, "field 'mHeaderOption'");
    target.mHeaderOption = finder.castView(view, R.id.header_option, "field 'mHeaderOption'");
    view = finder.findRequiredView(source, R.id.iv_tips_wifi_setting, "field 'mIvTipsWifiSetting'");
    target.mIvTipsWifiSetting = finder.castView(view, R.id.iv_tips_wifi_setting, "field 'mIvTipsWifiSetting'");
    view = finder.findRequiredView(source, R.id.tv_tip_text_bind_tips, "field 'mTvTipTextBindTips'");
    target.mTvTipTextBindTips = finder.castView(view, R.id.tv_tip_text_bind_tips, "field 'mTvTipTextBindTips'");
    view = finder.findRequiredView(source, R.id.tv_btn_next, "field 'tv_btn_next' and method 'onViewClicked'");
    target.tv_btn_next = finder.castView(view, R.id.tv_btn_next, "field 'tv_btn_next'");
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // processed, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_goto_connect_setting, "field 'mBtnGotoConnectSetting' and method 'onViewClicked'");
    target.mBtnGotoConnectSetting = finder.castView(view, R.id.btn_goto_connect_setting, "field 'mBtnGotoConnectSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mHeaderStautsBar = null;
    target.mHeaderClose = null;
    target.mHeaderTitle = null;
    target.mHeaderCount = null;
    target.mHeaderOption = null;
    target.mIvTipsWifiSetting = null;
    target.mTvTipTextBindTips = null;
    target.tv_btn_next = null;
    target.mBtnGotoConnectSetting = null;
  }
}
