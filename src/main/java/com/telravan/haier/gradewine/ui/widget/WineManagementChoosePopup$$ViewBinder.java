/*
 * Connects WineManagementChoosePopup's annotated fields to views in a given source through
 * ButterKnife. bind looks up each of the thirteen ids with findRequiredView, which throws an
 * exception naming the field when the id is absent. It then casts each view to the field's
 * declared type and assigns it directly, which is why those fields are package-visible. The
 * changemagesnumber button also gets a debouncing click listener that forwards to the target's
 * onClick. unbind nulls the same thirteen fields but leaves that listener on the view.
 */
package com.telravan.haier.gradewine.ui.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telravan.haier.gradewine.R;

public class WineManagementChoosePopup$$ViewBinder<T extends WineManagementChoosePopup> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only describes the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.winesname, "field 'mWinesname'");
    target.mWinesname = finder.castView(view, R.id.winesname, "field 'mWinesname'");
    view = finder.findRequiredView(source, R.id.winecountry, "field 'mWinecountry'");
    target.mWinecountry = finder.castView(view, R.id.winecountry, "field 'mWinecountry'");
    view = finder.findRequiredView(source, R.id.wineregion, "field 'mWineregion'");
    target.mWineregion = finder.castView(view, R.id.wineregion, "field 'mWineregion'");
    view = finder.findRequiredView(source, R.id.winecounty, "field 'mWinecounty'");
    target.mWinecounty = finder.castView(view, R.id.winecounty, "field 'mWinecounty'");
    view = finder.findRequiredView(source, R.id.wineintime, "field 'mWineintime'");
    target.mWineintime = finder.castView(view, R.id.wineintime, "field 'mWineintime'");
    view = finder.findRequiredView(source, R.id.intime, "field 'mIntime'");
    target.mIntime = finder.castView(view, R.id.intime, "field 'mIntime'");
    view = finder.findRequiredView(source, R.id.winesitems, "field 'mWinesitems'");
    target.mWinesitems = finder.castView(view, R.id.winesitems, "field 'mWinesitems'");
    view = finder.findRequiredView(source, R.id.wineimage, "field 'mWineimage'");
    target.mWineimage = finder.castView(view, R.id.wineimage, "field 'mWineimage'");
    view = finder.findRequiredView(source, R.id.open_message, "field 'mOpenMessage'");
    target.mOpenMessage = finder.castView(view, R.id.open_message, "field 'mOpenMessage'");
    view = finder.findRequiredView(source, R.id.wineopenbutton, "field 'mWineopenbutton'");
    target.mWineopenbutton = finder.castView(view, R.id.wineopenbutton, "field 'mWineopenbutton'");
    view = finder.findRequiredView(source, R.id.changemagesnumber, "field 'mChangemagesnumber' and method 'onClick'");
    target.mChangemagesnumber = finder.castView(view, R.id.changemagesnumber, "field 'mChangemagesnumber'");
    // DebouncingOnClickListener drops clicks that follow too quickly after one it has handled, so
    // a burst of taps reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.choosewine, "field 'mChoosewine'");
    target.mChoosewine = finder.castView(view, R.id.choosewine, "field 'mChoosewine'");
    view = finder.findRequiredView(source, R.id.tv_wine_choose_status_text, "field 'mTvWineChooseStatusText'");
    target.mTvWineChooseStatusText = finder.castView(view, R.id.tv_wine_choose_status_text, "field 'mTvWineChooseStatusText'");
  }

  /**
   * Only clears the references; the views themselves and the click listener set in bind are left
   * untouched.
   */
  @Override public void unbind(T target) {
    target.mWinesname = null;
    target.mWinecountry = null;
    target.mWineregion = null;
    target.mWinecounty = null;
    target.mWineintime = null;
    target.mIntime = null;
    target.mWinesitems = null;
    target.mWineimage = null;
    target.mOpenMessage = null;
    target.mWineopenbutton = null;
    target.mChangemagesnumber = null;
    target.mChoosewine = null;
    target.mTvWineChooseStatusText = null;
  }
}
