/*
 * Tracks vertical drags in dispatchTouchEvent and moves a header row into view by changing its top
 * padding; a release past the header's height becomes a refresh. Scroll-state changes and footer
 * taps drive load-more. mState holds the header's phase (DONE, PULL, RELEASE, REFRESHING) and
 * mLoadingMore holds the footer's, and each blocks the other from starting. bar builds both header
 * and footer as a progress spinner beside a text line. Scroll events reach this view first and are
 * then passed on to any listener the caller set.
 */
package com.telravan.haier.gradewine.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A ListView with pull-down-to-refresh and load-more. Pulling the top of the list down past the
 * header's height and letting go calls onRefresh; a scroll coming to rest on the footer, or a tap
 * on the footer, calls onLoadMore. The owner ends each with onRefreshComplete / onLoadMoreComplete; no
 * second refresh or load starts before that. The header is row 0, so data rows start at
 * position 1 in item clicks.
 */
public class PullRefreshAndLoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Header phases: DONE is closed, PULL is a drag shorter than the header's height, RELEASE is a
     * drag at or past it, and REFRESHING stays open until onRefreshComplete.
     */
    private static final int DONE = 0;
    private static final int PULL = 1;
    private static final int RELEASE = 2;
    private static final int REFRESHING = 3;

    private LinearLayout mHeader;
    private TextView mHeaderText;
    private ProgressBar mHeaderProgress;
    private int mHeaderHeight;
    private TextView mFooterText;
    private ProgressBar mFooterProgress;

    private int mState = DONE;
    private int mScrollState = SCROLL_STATE_IDLE;
    private boolean mLoadingMore;
    /**
     * Touch y where a pull started, or -1 when no pull is being tracked.
     */
    private float mStartY = -1;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    /**
     * The caller's scroll listener; this view stays registered as the real listener and forwards
     * events to this one.
     */
    private OnScrollListener mScrollListener;

    public PullRefreshAndLoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public PullRefreshAndLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullRefreshAndLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mHeader = bar(context);
        mHeaderProgress = (ProgressBar) mHeader.getChildAt(0);
        mHeaderText = (TextView) mHeader.getChildAt(1);
        // The header is measured unattached, with unspecified specs, so its height is known before
        // the first layout.
        mHeader.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeaderHeight = mHeader.getMeasuredHeight();
        // A top padding of minus the header's height pulls its content above the row's top, which
        // hides it.
        showHeader(DONE, -mHeaderHeight);
        // Added with selectable set to false, so the header can't be chosen as an item.
        addHeaderView(mHeader, null, false);

        LinearLayout footer = bar(context);
        mFooterProgress = (ProgressBar) footer.getChildAt(0);
        mFooterText = (TextView) footer.getChildAt(1);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        showFooter();
        addFooterView(footer, null, false);

        // Goes to super because the override below only stores the caller's listener; passing this
        // there would make onScroll call itself.
        super.setOnScrollListener(this);
    }

    private LinearLayout bar(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        int pad = (int) (12 * density);
        bar.setPadding(0, pad, 0, pad);
        bar.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = (int) (8 * density);
        bar.addView(progress, lp);

        TextView text = new TextView(context);
        text.setTextColor(Color.parseColor("#999999"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        bar.addView(text);
        return bar;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    /** Ends a refresh: the header closes. */
    public void onRefreshComplete() {
        showHeader(DONE, -mHeaderHeight);
    }

    /** Ends a load-more: the footer can be used again. */
    public void onLoadMoreComplete() {
        mLoadingMore = false;
        showFooter();
    }

    /**
     * Sets the phase and the header's top padding together; the spinner shows only while
     * refreshing, and the text follows the phase.
     */
    private void showHeader(int state, int topPadding) {
        mState = state;
        mHeader.setPadding(mHeader.getPaddingLeft(), topPadding, mHeader.getPaddingRight(),
                mHeader.getPaddingBottom());
        mHeaderProgress.setVisibility(state == REFRESHING ? VISIBLE : GONE);
        mHeaderText.setText(state == REFRESHING ? "正在刷新..." : state == RELEASE ? "松开刷新" : "下拉刷新");
    }

    private void showFooter() {
        mFooterProgress.setVisibility(mLoadingMore ? VISIBLE : GONE);
        mFooterText.setText(mLoadingMore ? "正在加载..." : "点击加载更多");
    }

    private void loadMore() {
        // Ignored while a load is running, while refreshing, or when no listener is set.
        if (mLoadingMore || mState == REFRESHING || mLoadMoreListener == null) {
            return;
        }
        mLoadingMore = true;
        showFooter();
        mLoadMoreListener.onLoadMore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Followed here rather than in onTouchEvent, which misses the start of a drag that
        // began on a clickable row.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch that starts with the header row on screen can begin a pull.
                mStartY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState == REFRESHING || mRefreshListener == null) {
                    break;
                }
                // A drag that began lower in the list starts the pull when it reaches the top,
                // measured from that point.
                if (mStartY < 0 && getFirstVisiblePosition() == 0) {
                    mStartY = ev.getY();
                }
                if (mStartY >= 0) {
                    // Half of the drag shows, so the header feels held back.
                    int pulled = (int) ((ev.getY() - mStartY) / 2);
                    if (pulled > 0 && getFirstVisiblePosition() == 0) {
                        // Example with a 60px header: a 150px drag gives pulled 75, so RELEASE
                        // with padding 15; an 80px drag gives 40, so PULL with padding -20.
                        showHeader(pulled >= mHeaderHeight ? RELEASE : PULL, pulled - mHeaderHeight);
                        // Keeps the header row pinned at the top while its padding grows.
                        setSelection(0);
                    } else if (mState != DONE) {
                        // Dragging back above the start point closes the header again.
                        showHeader(DONE, -mHeaderHeight);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mStartY = -1;
                // A release past the height opens the header fully (padding 0) and refreshes,
                // unless a load-more is running; in that case the next branch closes the header.
                if (mState == RELEASE && !mLoadingMore) {
                    showHeader(REFRESHING, 0);
                    mRefreshListener.onRefresh();
                } else if (mState == PULL || mState == RELEASE) {
                    showHeader(DONE, -mHeaderHeight);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a scroll that comes to rest on the footer loads more; a list that fits on the
        // screen does not scroll, and its footer is tapped instead.
        boolean scrolled = mScrollState != SCROLL_STATE_IDLE;
        mScrollState = scrollState;
        // True when every row, header and footer included, is on screen; getCount counts both.
        boolean fits = getFirstVisiblePosition() == 0 && getLastVisiblePosition() == getCount() - 1;
        // Loads only when a real scroll ends with the footer, the last position, visible and no
        // pull or refresh under way.
        if (scrollState == SCROLL_STATE_IDLE && scrolled && !fits && mState == DONE
                && getLastVisiblePosition() == getCount() - 1) {
            loadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
