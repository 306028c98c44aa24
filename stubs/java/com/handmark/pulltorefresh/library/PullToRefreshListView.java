// Replacement for Android-PullToRefresh (com.handmark.pulltorefresh.library): PullToRefreshBase around a
// ListView. Like the original, its loading row is the ListView's first (unselectable) header, so list
// positions of the adapter's rows start at 1.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private FrameLayout mHeaderFrame;
    private TextView mHeaderText;
    private FrameLayout mFooterFrame;
    private TextView mFooterText;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = attrs == null ? new ListView(context) : new ListView(context, attrs);
        listView.setId(android.R.id.list);

        mHeaderText = createLoadingText(context);
        mHeaderFrame = new FrameLayout(context);
        mHeaderFrame.addView(mHeaderText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        listView.addHeaderView(mHeaderFrame, null, false);

        mFooterText = createLoadingText(context);
        mFooterFrame = new FrameLayout(context);
        mFooterFrame.addView(mFooterText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        listView.addFooterView(mFooterFrame, null, false);
        return listView;
    }

    private static TextView createLoadingText(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.GRAY);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(0, pad, 0, pad);
        text.setVisibility(View.GONE);
        return text;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView lv = mRefreshableView;
        if (lv.getCount() == 0 || lv.getChildCount() == 0) {
            return true;
        }
        return lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView lv = mRefreshableView;
        if (lv.getCount() == 0 || lv.getChildCount() == 0) {
            return true;
        }
        View last = lv.getChildAt(lv.getChildCount() - 1);
        return lv.getLastVisiblePosition() >= lv.getCount() - 1
                && last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
    }

    @Override
    protected void onPullStateChanged(Mode which, State state, int distance) {
        TextView text = which == Mode.PULL_FROM_END ? mFooterText : mHeaderText;
        switch (state) {
            case PULL_TO_REFRESH:
                // The labels are fixed strings here. The library takes them from its string
                // resources and lets callers change them through its loading-layout setters, which
                // this stub does not have.
                text.setText(which == Mode.PULL_FROM_END ? "上拉加载更多" : "下拉刷新");
                break;
            case RELEASE_TO_REFRESH:
                text.setText("松开刷新");
                break;
            case REFRESHING:
                text.setText("正在加载...");
                break;
            default:
                break;
        }
        if (state == State.RESET) {
            mHeaderText.setVisibility(View.GONE);
            mFooterText.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
            // the row grows with the pull
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            text.setPadding(0, pad + (state == State.REFRESHING ? 0 : distance / 2), 0, pad);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mRefreshableView.setOnItemLongClickListener(listener);
    }

    public void setEmptyView(View emptyView) {
        mRefreshableView.setEmptyView(emptyView);
    }
}
