/*
 * Connects the GutaiActivity screen's views to its fields and its click handler. bind looks up
 * each view id in the source and stores the cast view in the matching field. For the seven ids
 * listed in the activity's @OnClick annotation, it also installs a listener that forwards to
 * target.onClick, and unbind clears the fields again. bind must run after the layout is set so
 * that every id can be found; the activity's onClick switch then tells these views apart by their
 * ids.
 */
package com.telravan.haier.gradewine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telravan.haier.gradewine.R;

public class GutaiActivity$$ViewBinder<T extends GutaiActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the quoted field when the id is missing from the
   * source, and castView does the same when the view found has a different type. A layout change
   * that drops or retypes any of these ids therefore stops binding at that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_one, "field 'mLayoutOne'");
    target.mLayoutOne = finder.castView(view, R.id.layout_one, "field 'mLayoutOne'");
    view = finder.findRequiredView(source, R.id.layout_two, "field 'mLayoutTwo'");
    target.mLayoutTwo = finder.castView(view, R.id.layout_two, "field 'mLayoutTwo'");
    view = finder.findRequiredView(source, R.id.layout_three, "field 'mLayoutThree'");
    target.mLayoutThree = finder.castView(view, R.id.layout_three, "field 'mLayoutThree'");
    view = finder.findRequiredView(source, R.id.layout_four, "field 'mLayoutFour'");
    target.mLayoutFour = finder.castView(view, R.id.layout_four, "field 'mLayoutFour'");
    view = finder.findRequiredView(source, R.id.layout_six, "field 'mLayoutSix'");
    target.mLayoutSix = finder.castView(view, R.id.layout_six, "field 'mLayoutSix'");
    view = finder.findRequiredView(source, R.id.layout_seven, "field 'mLayoutSeven'");
    target.mLayoutSeven = finder.castView(view, R.id.layout_seven, "field 'mLayoutSeven'");
    view = finder.findRequiredView(source, R.id.layout_eight, "field 'mLayoutEight'");
    target.mLayoutEight = finder.castView(view, R.id.layout_eight, "field 'mLayoutEight'");
    // mHeaderBack gets no click binding here; the activity only swaps its visibility with
    // mHeaderClose when edit mode is toggled.
    view = finder.findRequiredView(source, R.id.header_back, "field 'mHeaderBack'");
    target.mHeaderBack = finder.castView(view, R.id.header_back, "field 'mHeaderBack'");
    view = finder.findRequiredView(source, R.id.header_close, "field 'mHeaderClose' and method 'onClick'");
    target.mHeaderClose = finder.castView(view, R.id.header_close, "field 'mHeaderClose'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, so a quick double tap does not run onClick twice. All seven click bindings use this
    // wrapper and call the same target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.header_option, "field 'mHeaderOption' and method 'onClick'");
    target.mHeaderOption = finder.castView(view, R.id.header_option, "field 'mHeaderOption'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.addwineid, "field 'mAddwineid' and method 'onClick'");
    target.mAddwineid = finder.castView(view, R.id.addwineid, "field 'mAddwineid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.alldeletewineid, "field 'mAlldeletewineid' and method 'onClick'");
    target.mAlldeletewineid = finder.castView(view, R.id.alldeletewineid, "field 'mAlldeletewineid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.deletedwineid, "field 'mDeletedwineid' and method 'onClick'");
    target.mDeletedwineid = finder.castView(view, R.id.deletedwineid, "field 'mDeletedwineid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wine_edit_btn_layout, "field 'mLlWineEditBtnLayout'");
    target.mLlWineEditBtnLayout = finder.castView(view, R.id.ll_wine_edit_btn_layout, "field 'mLlWineEditBtnLayout'");
    // The translucent overlay is clickable as well, so a tap on it reaches onClick, which hides
    // the overlay.
    view = finder.findRequiredView(source, R.id.iv_translucent_background, "field 'mIvTranslucentBackground' and method 'onClick'");
    target.mIvTranslucentBackground = finder.castView(view, R.id.iv_translucent_background, "field 'mIvTranslucentBackground'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_popup_show_rectf, "field 'mRlPopupShowRectf'");
    target.mRlPopupShowRectf = finder.castView(view, R.id.rl_popup_show_rectf, "field 'mRlPopupShowRectf'");
    view = finder.findRequiredView(source, R.id.ll_wine_list_layout, "field 'mLlWineListLayout'");
    target.mLlWineListLayout = finder.castView(view, R.id.ll_wine_list_layout, "field 'mLlWineListLayout'");
    view = finder.findRequiredView(source, R.id.only_dele_butten, "field 'mOnlyDeleButten' and method 'onClick'");
    target.mOnlyDeleButten = finder.castView(view, R.id.only_dele_butten, "field 'mOnlyDeleButten'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // header_title has no click binding; the activity rewrites its text to show how many bottles
    // are selected.
    view = finder.findRequiredView(source, R.id.header_title, "field 'mHeaderTitle'");
    target.mHeaderTitle = finder.castView(view, R.id.header_title, "field 'mHeaderTitle'");
  }

  /**
   * Nulls all nineteen fields that bind set, so the activity no longer holds these views after
   * unbinding; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mLayoutOne = null;
    target.mLayoutTwo = null;
    target.mLayoutThree = null;
    target.mLayoutFour = null;
    target.mLayoutSix = null;
    target.mLayoutSeven = null;
    target.mLayoutEight = null;
    target.mHeaderBack = null;
    target.mHeaderClose = null;
    target.mHeaderOption = null;
    target.mAddwineid = null;
    target.mAlldeletewineid = null;
    target.mDeletedwineid = null;
    target.mLlWineEditBtnLayout = null;
    target.mIvTranslucentBackground = null;
    target.mRlPopupShowRectf = null;
    target.mLlWineListLayout = null;
    target.mOnlyDeleButten = null;
    target.mHeaderTitle = null;
  }
}
