// Replacement for Android-PullToRefresh (com.handmark.pulltorefresh.library): a vertical container around
// a scrollable view; pulling down at the top or up at the bottom past a threshold starts a refresh and
// calls the listener; onRefreshComplete() ends it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        public boolean permitsPullToRefresh() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    /**
     * The library's State also has MANUAL_REFRESHING and OVERSCROLLING; this stub has only these
     * four, so a refresh started from code shows here as plain REFRESHING.
     */
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /** One callback for both directions. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Separate callbacks for pulling down (from the start) and pulling up (from the end). */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;

    protected final T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    private final int mTouchSlop;
    private float mInitialY;
    private float mInitialX;
    private boolean mIsBeingDragged;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        updateLoadingLayouts();
    }

    /** Creates the view that scrolls and refreshes. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True if the view is scrolled to its top, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** True if the view is scrolled to its bottom, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    /** Shows the pull/refresh state: distance pulled (px, >= 0) on the header or footer. */
    protected abstract void onPullStateChanged(Mode which, State state, int distance);

    /** Called when the mode changes, so subclasses can show or hide their loading views. */
    protected void updateLoadingLayouts() {
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            updateLoadingLayouts();
        }
    }

    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final State getState() {
        return mState;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /** Shows the refreshing state from code, without calling the listener. */
    public final void setRefreshing() {
        // Unlike the library, whose setRefreshing() calls the refresh listener once the loading
        // view has been shown, this stub only changes the state and the label.
        if (!isRefreshing()) {
            mCurrentMode = mMode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
            setState(State.REFRESHING, 0);
        }
    }

    /** Ends a refresh: hides the loading view and allows the next pull. */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET, 0);
        }
    }

    private void setState(State state, int distance) {
        mState = state;
        onPullStateChanged(mCurrentMode, state, distance);
    }

    private void startRefresh() {
        setState(State.REFRESHING, 0);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_START) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    /**
     * This stub uses a fixed threshold of 60 dp. The library instead switches to
     * release-to-refresh once the pull passes the height of the header or footer loading layout.
     */
    private int refreshThreshold() {
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    private boolean isReadyForPull() {
        switch (mMode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullStart() || isReadyForPullEnd();
            default:
                return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh() || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIsBeingDragged = false;
                mInitialY = event.getY();
                mInitialX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isReadyForPull()) {
                    break;
                }
                float dy = event.getY() - mInitialY;
                float dx = event.getX() - mInitialX;
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (mMode.showHeaderLoadingLayout() && dy >= 1f && isReadyForPullStart()) {
                        mCurrentMode = Mode.PULL_FROM_START;
                        mIsBeingDragged = true;
                    } else if (mMode.showFooterLoadingLayout() && dy <= -1f && isReadyForPullEnd()) {
                        mCurrentMode = Mode.PULL_FROM_END;
                        mIsBeingDragged = true;
                    }
                    if (mIsBeingDragged) {
                        mInitialY = event.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh() || isRefreshing() || !mIsBeingDragged) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float pulled = (event.getY() - mInitialY) / FRICTION;
                int distance = (int) Math.max(0, mCurrentMode == Mode.PULL_FROM_START ? pulled : -pulled);
                setState(distance >= refreshThreshold() ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH, distance);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                // The library starts a refresh on release only when a refresh listener is set, and
                // it treats ACTION_CANCEL like ACTION_UP. This stub refreshes even with no
                // listener and resets on cancel.
                if (mState == State.RELEASE_TO_REFRESH && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else {
                    setState(State.RESET, 0);
                }
                return true;
            default:
                return true;
        }
    }
}
