/*
 * Connects twelve view fields of a CellarCollectActivity to the widgets of its layout and later
 * releases them, following ButterKnife's ViewBinder contract. bind looks up each widget by
 * resource id through the Finder, checks its class with castView and stores it on the target.
 * unbind sets the same twelve fields back to null. bind has to run before the activity reads any
 * of these fields, and after unbind they must not be used.
 */
package com.telravan.haier.gradewine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telravan.haier.gradewine.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CellarCollectActivity$$ViewBinder<T extends CellarCollectActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Each lookup goes through findRequiredView, so a layout lacking any of these ids makes
   * ButterKnife throw, and the fields after it stay unassigned. castView fails the same way if the
   * widget's class differs from the field's, for example an id that names a TextView assigned to
   * an ImageView field. The quoted field name is only used in that error message.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.mTvTempTypeIndicatorBofen = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_temp_type_indicator_bofen, "field 'mTvTempTypeIndicatorBofen'"), R.id.tv_temp_type_indicator_bofen, "field 'mTvTempTypeIndicatorBofen'"));
    target.mTvTempTypeIndicatorDoubleDown = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_temp_type_indicator_double_down, "field 'mTvTempTypeIndicatorDoubleDown'"), R.id.tv_temp_type_indicator_double_down, "field 'mTvTempTypeIndicatorDoubleDown'"));
    // The field name and the id differ here: ptrFrameLayout is read from ptr_control_panel.
    // Renaming the id in the layout means changing both arguments on this line.
    target.ptrFrameLayout = ((PtrFrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.ptr_control_panel, "field 'ptrFrameLayout'"), R.id.ptr_control_panel, "field 'ptrFrameLayout'"));
    target.mIvBtnDapingDrink = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_btn_daping_drink, "field 'mIvBtnDapingDrink'"), R.id.iv_btn_daping_drink, "field 'mIvBtnDapingDrink'"));
    target.mLlBtnDapingEditMode = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_btn_daping_edit_mode, "field 'mLlBtnDapingEditMode'"), R.id.ll_btn_daping_edit_mode, "field 'mLlBtnDapingEditMode'"));
    target.mIvTempTypeIndicatorBofen = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_temp_type_indicator_bofen, "field 'mIvTempTypeIndicatorBofen'"), R.id.iv_temp_type_indicator_bofen, "field 'mIvTempTypeIndicatorBofen'"));
    target.mIvTempTypeIndicatorGutaiUp = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_temp_type_indicator_gutai_up, "field 'mIvTempTypeIndicatorGutaiUp'"), R.id.iv_temp_type_indicator_gutai_up, "field 'mIvTempTypeIndicatorGutaiUp'"));
    target.mIvTempTypeIndicatorGutaiDown = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_temp_type_indicator_gutai_down, "field 'mIvTempTypeIndicatorGutaiDown'"), R.id.iv_temp_type_indicator_gutai_down, "field 'mIvTempTypeIndicatorGutaiDown'"));
    target.mIvTempTypeIndicatorBingba = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_temp_type_indicator_bingba, "field 'mIvTempTypeIndicatorBingba'"), R.id.iv_temp_type_indicator_bingba, "field 'mIvTempTypeIndicatorBingba'"));
    target.mIvTempTypeIndicatorBingbaCenter = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_temp_type_indicator_bingba_center, "field 'mIvTempTypeIndicatorBingbaCenter'"), R.id.iv_temp_type_indicator_bingba_center, "field 'mIvTempTypeIndicatorBingbaCenter'"));
    target.mIvTempTypeIndicatorBingbaBottom = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_temp_type_indicator_bingba_bottom, "field 'mIvTempTypeIndicatorBingbaBottom'"), R.id.iv_temp_type_indicator_bingba_bottom, "field 'mIvTempTypeIndicatorBingbaBottom'"));
    // This is the last lookup. A failure on any earlier line leaves this field null.
    target.mSlControlors = ((ScrollView)finder.castView((View)finder.findRequiredView(source, R.id.sl_controlors, "field 'mSlControlors'"), R.id.sl_controlors, "field 'mSlControlors'"));
  }

  /**
   * Clears exactly the fields assigned in bind, so the activity stops holding widgets of a layout
   * it no longer shows. No listeners were set in bind, so there are none to remove.
   */
  @Override
  public void unbind(T target)
  {
    target.mTvTempTypeIndicatorBofen = null;
    target.mTvTempTypeIndicatorDoubleDown = null;
    target.ptrFrameLayout = null;
    target.mIvBtnDapingDrink = null;
    target.mLlBtnDapingEditMode = null;
    target.mIvTempTypeIndicatorBofen = null;
    target.mIvTempTypeIndicatorGutaiUp = null;
    target.mIvTempTypeIndicatorGutaiDown = null;
    target.mIvTempTypeIndicatorBingba = null;
    target.mIvTempTypeIndicatorBingbaCenter = null;
    target.mIvTempTypeIndicatorBingbaBottom = null;
    target.mSlControlors = null;
  }
}
