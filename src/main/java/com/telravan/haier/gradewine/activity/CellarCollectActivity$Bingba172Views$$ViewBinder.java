/*
 * Fills nineteen view fields of a Bingba172Views object from a source container and attaches click
 * handling to four arrow buttons. bind resolves each id with findRequiredView and checks its class
 * with castView. For the two frz arrows and the two ref arrows, the found view is kept in a local,
 * stored, and given a DebouncingOnClickListener that forwards the pressed view to onViewClicked.
 * unbind nulls the same nineteen fields, so bind has to come before any use of them.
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

public class CellarCollectActivity$Bingba172Views$$ViewBinder<T extends CellarCollectActivity.Bingba172Views>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * The fields are assigned in the order written. If a required id is missing, ButterKnife throws
   * at that line, and the fields after it plus any listeners not yet set stay unassigned.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.mRbBingba172Muying = ((RadioButton)finder.castView((View)finder.findRequiredView(source, R.id.rb_bingba172_muying, "field 'mRbBingba172Muying'"), R.id.rb_bingba172_muying, "field 'mRbBingba172Muying'"));
    target.mRbBingba172Chaye = ((RadioButton)finder.castView((View)finder.findRequiredView(source, R.id.rb_bingba172_chaye, "field 'mRbBingba172Chaye'"), R.id.rb_bingba172_chaye, "field 'mRbBingba172Chaye'"));
    target.mRbBingba172Bingyin = ((RadioButton)finder.castView((View)finder.findRequiredView(source, R.id.rb_bingba172_bingyin, "field 'mRbBingba172Bingyin'"), R.id.rb_bingba172_bingyin, "field 'mRbBingba172Bingyin'"));
    // The RadioGroup is a separate view from the three radio buttons above. castView fails if
    // rg_bingba172_muying resolves to anything other than a RadioGroup.
    target.mRgBingba172Muying = ((RadioGroup)finder.castView((View)finder.findRequiredView(source, R.id.rg_bingba172_muying, "field 'mRgBingba172Muying'"), R.id.rg_bingba172_muying, "field 'mRgBingba172Muying'"));
    target.mRlMuyinLayout = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_muyin_layout, "field 'mRlMuyinLayout'"), R.id.rl_muyin_layout, "field 'mRlMuyinLayout'"));
    // All four arrows share onViewClicked, which receives the pressed view. For example, tapping
    // the ref down arrow calls onViewClicked(refDownView), so the method has to decide by the view
    // which value to change.
    View frzUpView = (View)finder.findRequiredView(source, R.id.iv_btn_bingba172_frz_up, "field 'mIvBtnBingba172FrzUp' and method 'onViewClicked'");
    target.mIvBtnBingba172FrzUp = ((ImageView)finder.castView(frzUpView, R.id.iv_btn_bingba172_frz_up, "field 'mIvBtnBingba172FrzUp'"));
    // Because the listener is debounced, a second tap on any debounced view before the first has
    // been handled is dropped.
    frzUpView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    target.mTvBingba172FrzDisplay = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_bingba172_frz_display, "field 'mTvBingba172FrzDisplay'"), R.id.tv_bingba172_frz_display, "field 'mTvBingba172FrzDisplay'"));
    target.mRlFrzDispalyLayout = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_frz_dispaly_layout, "field 'mRlFrzDispalyLayout'"), R.id.rl_frz_dispaly_layout, "field 'mRlFrzDispalyLayout'"));
    View frzDownView = (View)finder.findRequiredView(source, R.id.iv_btn_bingba172_frz_down, "field 'mIvBtnBingba172FrzDown' and method 'onViewClicked'");
    target.mIvBtnBingba172FrzDown = ((ImageView)finder.castView(frzDownView, R.id.iv_btn_bingba172_frz_down, "field 'mIvBtnBingba172FrzDown'"));
    frzDownView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    // The ref arrows follow the same three steps as the frz arrows: look up the view, store it,
    // then attach the listener.
    View refUpView = (View)finder.findRequiredView(source, R.id.iv_btn_bingba172_ref_up, "field 'mIvBtnBingba172RefUp' and method 'onViewClicked'");
    target.mIvBtnBingba172RefUp = ((ImageView)finder.castView(refUpView, R.id.iv_btn_bingba172_ref_up, "field 'mIvBtnBingba172RefUp'"));
    refUpView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    target.mTvBingba172RefDisplay = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_bingba172_ref_display, "field 'mTvBingba172RefDisplay'"), R.id.tv_bingba172_ref_display, "field 'mTvBingba172RefDisplay'"));
    // Bingba132Holder's binder looks up this same id, rl_ref_dispaly_layout. Which widget each
    // binder gets depends on the source it is given.
    target.mRlRefDispalyLayout = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_ref_dispaly_layout, "field 'mRlRefDispalyLayout'"), R.id.rl_ref_dispaly_layout, "field 'mRlRefDispalyLayout'"));
    View refDownView = (View)finder.findRequiredView(source, R.id.iv_btn_bingba172_ref_down, "field 'mIvBtnBingba172RefDown' and method 'onViewClicked'");
    target.mIvBtnBingba172RefDown = ((ImageView)finder.castView(refDownView, R.id.iv_btn_bingba172_ref_down, "field 'mIvBtnBingba172RefDown'"));
    refDownView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    // Both check boxes are only stored. This binder attaches no listener to them.
    target.mCbBingba172Jinghua = ((CheckBox)finder.castView((View)finder.findRequiredView(source, R.id.cb_bingba172_jinghua, "field 'mCbBingba172Jinghua'"), R.id.cb_bingba172_jinghua, "field 'mCbBingba172Jinghua'"));
    // The object-management button is bound as a plain TextView with no click listener here.
    target.mTvBtnObjManage = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_btn_obj_manage, "field 'mTvBtnObjManage'"), R.id.tv_btn_obj_manage, "field 'mTvBtnObjManage'"));
    target.mCbBingba172Suleng = ((CheckBox)finder.castView((View)finder.findRequiredView(source, R.id.cb_bingba172_suleng, "field 'mCbBingba172Suleng'"), R.id.cb_bingba172_suleng, "field 'mCbBingba172Suleng'"));
    target.mRlBingba172Controller = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_bingba172_controller, "field 'mRlBingba172Controller'"), R.id.rl_bingba172_controller, "field 'mRlBingba172Controller'"));
    target.mIvTempTypeIndicator1721 = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_temp_type_indicator_172_1, "field 'mIvTempTypeIndicator1721'"), R.id.iv_temp_type_indicator_172_1, "field 'mIvTempTypeIndicator1721'"));
    target.mIvTempTypeIndicator1722 = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_temp_type_indicator_172_2, "field 'mIvTempTypeIndicator1722'"), R.id.iv_temp_type_indicator_172_2, "field 'mIvTempTypeIndicator1722'"));
  }

  /**
   * Only fields are cleared. The four arrow views keep their listeners, and those listeners still
   * hold the Bingba172Views through the captured target.
   */
  @Override
  public void unbind(T views)
  {
    views.mRbBingba172Muying = null;
    views.mRbBingba172Chaye = null;
    views.mRbBingba172Bingyin = null;
    views.mRgBingba172Muying = null;
    views.mRlMuyinLayout = null;
    views.mIvBtnBingba172FrzUp = null;
    views.mTvBingba172FrzDisplay = null;
    views.mRlFrzDispalyLayout = null;
    views.mIvBtnBingba172FrzDown = null;
    views.mIvBtnBingba172RefUp = null;
    views.mTvBingba172RefDisplay = null;
    views.mRlRefDispalyLayout = null;
    views.mIvBtnBingba172RefDown = null;
    views.mCbBingba172Jinghua = null;
    views.mTvBtnObjManage = null;
    views.mCbBingba172Suleng = null;
    views.mRlBingba172Controller = null;
    views.mIvTempTypeIndicator1721 = null;
    views.mIvTempTypeIndicator1722 = null;
  }
}
