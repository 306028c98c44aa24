/*
 * Fills the public view fields of a DapingJc310Holder from an inflated layout and clears them
 * again later. bind looks up each of seven ids under the given source, casts the view it finds to
 * the field's declared type and stores it. unbind sets the same seven fields back to null. The
 * holder's constructor runs bind through ButterKnife.bind, so the fields are ready before any
 * adapter or layout manager is attached.
 */
package com.telravan.haier.gradewine.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.ui.LinkageRecycleView;
import com.telravan.haier.gradewine.ui.LinkageScrollView;

public class DapingJc310Holder$$ViewBinder<T extends com.telravan.haier.gradewine.adapter.DapingJc310Holder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails, rather than returning null, when the id is absent, and the
        // quoted text names the field in that failure. castView then converts the view to the
        // field's type, such as LinkageRecycleView for the two lists.
        view = finder.findRequiredView(source, R.id.rl_daping_control_layout, "field 'mRlDapingControlLayout'");
        target.mRlDapingControlLayout = finder.castView(view, R.id.rl_daping_control_layout, "field 'mRlDapingControlLayout'");
        view = finder.findRequiredView(source, R.id.rv_daping_class_list, "field 'mClassList'");
        target.mClassList = finder.castView(view, R.id.rv_daping_class_list, "field 'mClassList'");
        view = finder.findRequiredView(source, R.id.rv_daping_wine_list, "field 'mWineList'");
        target.mWineList = finder.castView(view, R.id.rv_daping_wine_list, "field 'mWineList'");
        view = finder.findRequiredView(source, R.id.ll_daping_wine_list, "field 'mLlDapingWineList'");
        target.mLlDapingWineList = finder.castView(view, R.id.ll_daping_wine_list, "field 'mLlDapingWineList'");
        view = finder.findRequiredView(source, R.id.scrv_wine_list, "field 'mScrvWineList'");
        target.mScrvWineList = finder.castView(view, R.id.scrv_wine_list, "field 'mScrvWineList'");
        view = finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
        target.mTvNoData = finder.castView(view, R.id.tv_no_data, "field 'mTvNoData'");
        view = finder.findRequiredView(source, R.id.rl_none_data, "field 'mRlNoneData'");
        target.mRlNoneData = finder.castView(view, R.id.rl_none_data, "field 'mRlNoneData'");
    }

    @Override public void unbind(T target) {
        // After unbind, setWineListLayoutManager would fail, since it calls into mWineList without
        // a null check.
        target.mRlDapingControlLayout = null;
        target.mClassList = null;
        target.mWineList = null;
        target.mLlDapingWineList = null;
        target.mScrvWineList = null;
        target.mTvNoData = null;
        target.mRlNoneData = null;
    }
}
