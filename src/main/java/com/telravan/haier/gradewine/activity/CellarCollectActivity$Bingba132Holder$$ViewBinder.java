/*
 * Binds fifteen widgets of a Bingba132Holder to views found under a source object and wires its
 * two arrow buttons to a click handler. bind fills the fields in the order written, and unbind
 * nulls all fifteen again. Both arrows go through a DebouncingOnClickListener to the same method,
 * onMIvBtnC1UpClicked. That method receives the pressed view, so it can tell the up arrow from the
 * down arrow.
 */
package com.telravan.haier.gradewine.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telravan.haier.gradewine.R;

public class CellarCollectActivity$Bingba132Holder$$ViewBinder<T extends CellarCollectActivity.Bingba132Holder>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * target is final because the anonymous listeners below capture it. The holder is both the owner
   * of the fields and the receiver of click callbacks.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // The view is kept in a local so that one lookup serves both the field assignment and
    // setOnClickListener. The message names the field and the method, so a missing id reports both
    // uses.
    View c1UpView = (View)finder.findRequiredView(source, R.id.iv_btn_c1_up, "field 'mIvBtnC1Up' and method 'onMIvBtnC1UpClicked'");
    target.mIvBtnC1Up = ((ImageView)finder.castView(c1UpView, R.id.iv_btn_c1_up, "field 'mIvBtnC1Up'"));
    // DebouncingOnClickListener forwards to doClick only when no other debounced click is being
    // handled. A quick double tap therefore reaches the handler once.
    c1UpView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onMIvBtnC1UpClicked(clicked);
      }
    });
    target.mTvC1Display = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_c1_display, "field 'mTvC1Display'"), R.id.tv_c1_display, "field 'mTvC1Display'"));
    target.mRlRefDispalyLayout = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_ref_dispaly_layout, "field 'mRlRefDispalyLayout'"), R.id.rl_ref_dispaly_layout, "field 'mRlRefDispalyLayout'"));
    // The down arrow is routed to the same handler as the up arrow, and its lookup message says so
    // too. A tap here calls onMIvBtnC1UpClicked(c1DownView).
    View c1DownView = (View)finder.findRequiredView(source, R.id.iv_btn_c1_down, "field 'mIvBtnC1Down' and method 'onMIvBtnC1UpClicked'");
    target.mIvBtnC1Down = ((ImageView)finder.castView(c1DownView, R.id.iv_btn_c1_down, "field 'mIvBtnC1Down'"));
    c1DownView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onMIvBtnC1UpClicked(clicked);
      }
    });
    // Both check boxes are only stored. No listener is attached to them in this binder.
    target.mCbBtnClean = ((CheckBox)finder.castView((View)finder.findRequiredView(source, R.id.cb_btn_clean, "field 'mCbBtnClean'"), R.id.cb_btn_clean, "field 'mCbBtnClean'"));
    target.mCbBtnCool = ((CheckBox)finder.castView((View)finder.findRequiredView(source, R.id.cb_btn_cool, "field 'mCbBtnCool'"), R.id.cb_btn_cool, "field 'mCbBtnCool'"));
    target.mRlController1 = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_controller_1, "field 'mRlController1'"), R.id.rl_controller_1, "field 'mRlController1'"));
    target.mTvC2Display = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_c2_display, "field 'mTvC2Display'"), R.id.tv_c2_display, "field 'mTvC2Display'"));
    // The three radio buttons are bound one by one, and their group is bound separately below.
    // Each of these ids has to resolve to the exact widget class named in its cast.
    target.mRbMuying = ((RadioButton)finder.castView((View)finder.findRequiredView(source, R.id.rb_muying, "field 'mRbMuying'"), R.id.rb_muying, "field 'mRbMuying'"));
    target.mRbChaye = ((RadioButton)finder.castView((View)finder.findRequiredView(source, R.id.rb_chaye, "field 'mRbChaye'"), R.id.rb_chaye, "field 'mRbChaye'"));
    target.mRbBingyin = ((RadioButton)finder.castView((View)finder.findRequiredView(source, R.id.rb_bingyin, "field 'mRbBingyin'"), R.id.rb_bingyin, "field 'mRbBingyin'"));
    target.mRgC2Group = ((RadioGroup)finder.castView((View)finder.findRequiredView(source, R.id.rg_c2_group, "field 'mRgC2Group'"), R.id.rg_c2_group, "field 'mRgC2Group'"));
    target.mRlBingba132Controller = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_bingba132_controller, "field 'mRlBingba132Controller'"), R.id.rl_bingba132_controller, "field 'mRlBingba132Controller'"));
    target.mIvTempTypeIndicator1321 = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_temp_type_indicator_132_1, "field 'mIvTempTypeIndicator1321'"), R.id.iv_temp_type_indicator_132_1, "field 'mIvTempTypeIndicator1321'"));
    target.mIvTempTypeIndicator1322 = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_temp_type_indicator_132_2, "field 'mIvTempTypeIndicator1322'"), R.id.iv_temp_type_indicator_132_2, "field 'mIvTempTypeIndicator1322'"));
  }

  /**
   * Only the fields are cleared. The listeners set in bind stay on the two arrow views and still
   * reference the holder through the captured target.
   */
  @Override
  public void unbind(T holder)
  {
    holder.mIvBtnC1Up = null;
    holder.mTvC1Display = null;
    holder.mRlRefDispalyLayout = null;
    holder.mIvBtnC1Down = null;
    holder.mCbBtnClean = null;
    holder.mCbBtnCool = null;
    holder.mRlController1 = null;
    holder.mTvC2Display = null;
    holder.mRbMuying = null;
    holder.mRbChaye = null;
    holder.mRbBingyin = null;
    holder.mRgC2Group = null;
    holder.mRlBingba132Controller = null;
    holder.mIvTempTypeIndicator1321 = null;
    holder.mIvTempTypeIndicator1322 = null;
  }
}
