/*
 * Looks up each view the holder needs in the source by resource id, casts it to the field's
 * declared type and stores it on the target. The up and down buttons of the middle and bottom
 * zones also get debounced click listeners, and all four forward to the target's onViewClicked.
 * unbind sets the same 22 fields back to null. bind must run before the holder touches any of its
 * view fields, because until then they are null.
 */
package com.telravan.haier.gradewine.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telravan.haier.gradewine.R;

/**
 * Binder for GutaiTripleHolder, created by ButterKnife.bind. It keeps no state of its own, so one
 * instance can bind or unbind any number of holders.
 */
public class GutaiTripleHolder$$ViewBinder<T extends GutaiTripleHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found and cast in turn. The first id missing from source, or the first view whose
   * type does not match its field, stops the method with an error that carries the description
   * string. Fields assigned before that point stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument is only text for the error message; it does not affect which view is
    // found.
    view = finder.findRequiredView(source, R.id.seekbarone_triple_top, "field 'mSeekbaroneTripleTop'");
    target.mSeekbaroneTripleTop = finder.castView(view, R.id.seekbarone_triple_top, "field 'mSeekbaroneTripleTop'");
    view = finder.findRequiredView(source, R.id.seekbarone_gutaiup_text_up, "field 'mSeekbaroneGutaiupTextUp'");
    target.mSeekbaroneGutaiupTextUp = finder.castView(view, R.id.seekbarone_gutaiup_text_up, "field 'mSeekbaroneGutaiupTextUp'");
    view = finder.findRequiredView(source, R.id.tv_triple_temperature_top, "field 'mTvTripleTemperatureTop'");
    target.mTvTripleTemperatureTop = finder.castView(view, R.id.tv_triple_temperature_top, "field 'mTvTripleTemperatureTop'");
    view = finder.findRequiredView(source, R.id.tv_triple_top_status, "field 'mTvTripleTopStatus'");
    target.mTvTripleTopStatus = finder.castView(view, R.id.tv_triple_top_status, "field 'mTvTripleTopStatus'");
    view = finder.findRequiredView(source, R.id.switch_triple_top, "field 'mSwitchTripleTop'");
    target.mSwitchTripleTop = finder.castView(view, R.id.switch_triple_top, "field 'mSwitchTripleTop'");
    view = finder.findRequiredView(source, R.id.seekbarone_gutaiup_img, "field 'mSeekbaroneGutaiupImg'");
    target.mSeekbaroneGutaiupImg = finder.castView(view, R.id.seekbarone_gutaiup_img, "field 'mSeekbaroneGutaiupImg'");
    view = finder.findRequiredView(source, R.id.seekbarone_gutaiup_lay, "field 'mSeekbaroneGutaiupLay'");
    target.mSeekbaroneGutaiupLay = finder.castView(view, R.id.seekbarone_gutaiup_lay, "field 'mSeekbaroneGutaiupLay'");
    view = finder.findRequiredView(source, R.id.layout_gutai, "field 'mLayoutGutai'");
    target.mLayoutGutai = finder.castView(view, R.id.layout_gutai, "field 'mLayoutGutai'");
    view = finder.findRequiredView(source, R.id.switch_triple_middle, "field 'mSwitchTripleMiddle'");
    target.mSwitchTripleMiddle = finder.castView(view, R.id.switch_triple_middle, "field 'mSwitchTripleMiddle'");
    // This description names both the field and the method, because this one lookup serves both
    // the field and the click binding below.
    view = finder.findRequiredView(source, R.id.iv_btn_triple_middle_up, "field 'mIvBtnTripleMiddleUp' and method 'onViewClicked'");
    target.mIvBtnTripleMiddleUp = finder.castView(view, R.id.iv_btn_triple_middle_up, "field 'mIvBtnTripleMiddleUp'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
    // handled the current one, so a fast double tap reaches onViewClicked once. The clicked view
    // is passed on so the handler can tell the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_triple_temperature_middle, "field 'mTvTripleTemperatureMiddle'");
    target.mTvTripleTemperatureMiddle = finder.castView(view, R.id.tv_triple_temperature_middle, "field 'mTvTripleTemperatureMiddle'");
    view = finder.findRequiredView(source, R.id.rl_ref_dispaly_layout, "field 'mRlRefDispalyLayout'");
    target.mRlRefDispalyLayout = finder.castView(view, R.id.rl_ref_dispaly_layout, "field 'mRlRefDispalyLayout'");
    view = finder.findRequiredView(source, R.id.iv_btn_triple_middle_down, "field 'mIvBtnTripleMiddleDown' and method 'onViewClicked'");
    target.mIvBtnTripleMiddleDown = finder.castView(view, R.id.iv_btn_triple_middle_down, "field 'mIvBtnTripleMiddleDown'");
    // Same debounced forwarding as for the middle up button; onViewClicked picks the down branch
    // from this view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.switch_triple_bottom, "field 'mSwitchTripleBottom'");
    target.mSwitchTripleBottom = finder.castView(view, R.id.switch_triple_bottom, "field 'mSwitchTripleBottom'");
    view = finder.findRequiredView(source, R.id.iv_btn_triple_bottom_up, "field 'mIvBtnTripleBottomUp' and method 'onViewClicked'");
    target.mIvBtnTripleBottomUp = finder.castView(view, R.id.iv_btn_triple_bottom_up, "field 'mIvBtnTripleBottomUp'");
    // Bottom zone up button, forwarded the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_triple_temperature_bottom, "field 'mTvTripleTemperatureBottom'");
    target.mTvTripleTemperatureBottom = finder.castView(view, R.id.tv_triple_temperature_bottom, "field 'mTvTripleTemperatureBottom'");
    view = finder.findRequiredView(source, R.id.rl_frz_dispaly_layout, "field 'mRlFrzDispalyLayout'");
    target.mRlFrzDispalyLayout = finder.castView(view, R.id.rl_frz_dispaly_layout, "field 'mRlFrzDispalyLayout'");
    view = finder.findRequiredView(source, R.id.iv_btn_triple_bottom_down, "field 'mIvBtnTripleBottomDown' and method 'onViewClicked'");
    target.mIvBtnTripleBottomDown = finder.castView(view, R.id.iv_btn_triple_bottom_down, "field 'mIvBtnTripleBottomDown'");
    // Bottom zone down button, forwarded the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The controller layout and the three indicator images are bound here but get no listeners.
    view = finder.findRequiredView(source, R.id.ll_gutai_triple_controller_layout, "field 'mLlGutaiTripleControllerLayout'");
    target.mLlGutaiTripleControllerLayout = finder.castView(view, R.id.ll_gutai_triple_controller_layout, "field 'mLlGutaiTripleControllerLayout'");
    view = finder.findRequiredView(source, R.id.iv_temp_type_indicator_gutai3_top, "field 'mIvTempTypeIndicatorGutai3Top'");
    target.mIvTempTypeIndicatorGutai3Top = finder.castView(view, R.id.iv_temp_type_indicator_gutai3_top, "field 'mIvTempTypeIndicatorGutai3Top'");
    view = finder.findRequiredView(source, R.id.iv_temp_type_indicator_gutai3_center, "field 'mIvTempTypeIndicatorGutai3Center'");
    target.mIvTempTypeIndicatorGutai3Center = finder.castView(view, R.id.iv_temp_type_indicator_gutai3_center, "field 'mIvTempTypeIndicatorGutai3Center'");
    view = finder.findRequiredView(source, R.id.iv_temp_type_indicator_gutai3_bottom, "field 'mIvTempTypeIndicatorGutai3Bottom'");
    target.mIvTempTypeIndicatorGutai3Bottom = finder.castView(view, R.id.iv_temp_type_indicator_gutai3_bottom, "field 'mIvTempTypeIndicatorGutai3Bottom'");
  }

  /**
   * Only the holder's references are cleared. The click listeners set in bind stay attached to the
   * views. Any holder method that reads a view field after this throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mSeekbaroneTripleTop = null;
    target.mSeekbaroneGutaiupTextUp = null;
    target.mTvTripleTemperatureTop = null;
    target.mTvTripleTopStatus = null;
    target.mSwitchTripleTop = null;
    target.mSeekbaroneGutaiupImg = null;
    target.mSeekbaroneGutaiupLay = null;
    target.mLayoutGutai = null;
    target.mSwitchTripleMiddle = null;
    target.mIvBtnTripleMiddleUp = null;
    target.mTvTripleTemperatureMiddle = null;
    target.mRlRefDispalyLayout = null;
    target.mIvBtnTripleMiddleDown = null;
    target.mSwitchTripleBottom = null;
    target.mIvBtnTripleBottomUp = null;
    target.mTvTripleTemperatureBottom = null;
    target.mRlFrzDispalyLayout = null;
    target.mIvBtnTripleBottomDown = null;
    target.mLlGutaiTripleControllerLayout = null;
    target.mIvTempTypeIndicatorGutai3Top = null;
    target.mIvTempTypeIndicatorGutai3Center = null;
    target.mIvTempTypeIndicatorGutai3Bottom = null;
  }
}
