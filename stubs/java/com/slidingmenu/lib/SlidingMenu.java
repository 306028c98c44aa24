// Replacement for SlidingMenu (jfeinstein10 SlidingMenu, com.slidingmenu.lib): a container that holds a
// menu view behind and a content view above, and slides the content aside to show the menu.
package com.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private static final int ANIMATION_MS = 250;

    /** Called when the menu starts to open. */
    public interface OnOpenListener {
        void onOpen();
    }

    /** Called when the menu has been closed. */
    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout mBehind;
    private final FrameLayout mAbove;
    private int mMode = LEFT;
    private int mTouchModeAbove = TOUCHMODE_MARGIN;
    private int mBehindOffset;
    private int mShadowWidth;
    private Drawable mShadowDrawable;
    private float mFadeDegree;
    private boolean mMenuShowing;
    /** 0 = content covers the menu, 1 = menu fully shown. */
    private float mOpenFraction;
    private ValueAnimator mAnimator;
    private OnOpenListener mOpenListener;
    private OnClosedListener mClosedListener;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The AttributeSet goes only to FrameLayout here, so SlidingMenu XML attributes such as mode,
     * touch mode, behind offset, shadow or fade are never read, unlike the library, which reads
     * its own styleable attributes in this constructor.
     */
    public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mBehind = new FrameLayout(context);
        mAbove = new FrameLayout(context);
        addView(mBehind, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mAbove, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBehind.setVisibility(View.INVISIBLE);
        setWillNotDraw(false);
    }

    // ---- content and menu views ----

    public void setContent(View view) {
        mAbove.removeAllViews();
        mAbove.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getContent() {
        return mAbove.getChildCount() > 0 ? mAbove.getChildAt(0) : null;
    }

    public void setMenu(View view) {
        mBehind.removeAllViews();
        mBehind.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutResId) {
        setMenu(inflate(getContext(), layoutResId, null));
    }

    public View getMenu() {
        return mBehind.getChildCount() > 0 ? mBehind.getChildAt(0) : null;
    }

    // ---- settings ----

    public void setMode(int mode) {
        // Mode 2 (LEFT_RIGHT, a menu on each side) is refused in this stub, while the library
        // accepts it as well as LEFT and RIGHT.
        if (mode != LEFT && mode != RIGHT) {
            throw new IllegalStateException("SlidingMenu mode must be LEFT or RIGHT");
        }
        mMode = mode;
        requestLayout();
    }

    public int getMode() {
        return mMode;
    }

    public void setTouchModeAbove(int touchMode) {
        // Any value is stored without a check, and a value other than the three TOUCHMODE
        // constants acts like TOUCHMODE_NONE in touchAllowed; the library throws
        // IllegalStateException for such a value.
        mTouchModeAbove = touchMode;
    }

    public int getTouchModeAbove() {
        return mTouchModeAbove;
    }

    /** Width of the content that stays visible while the menu is shown. */
    public void setBehindOffset(int offsetPx) {
        mBehindOffset = offsetPx;
        requestLayout();
    }

    public void setBehindOffsetRes(int resId) {
        setBehindOffset(getContext().getResources().getDimensionPixelSize(resId));
    }

    public int getBehindOffset() {
        return mBehindOffset;
    }

    public void setShadowWidth(int px) {
        mShadowWidth = px;
        invalidate();
    }

    public void setShadowWidthRes(int resId) {
        setShadowWidth(getContext().getResources().getDimensionPixelSize(resId));
    }

    public void setShadowDrawable(Drawable d) {
        mShadowDrawable = d;
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        setShadowDrawable(getContext().getResources().getDrawable(resId));
    }

    /** 0..1: how dark the menu is while it is covered. */
    public void setFadeDegree(float degree) {
        if (degree < 0f || degree > 1f) {
            throw new IllegalStateException("The fade degree must be between 0.0f and 1.0f");
        }
        mFadeDegree = degree;
        invalidate();
    }

    public void setOnOpenListener(OnOpenListener listener) {
        mOpenListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        mClosedListener = listener;
    }

    // ---- opening and closing ----

    public boolean isMenuShowing() {
        return mMenuShowing;
    }

    public void toggle() {
        toggle(true);
    }

    public void toggle(boolean animate) {
        if (mMenuShowing) {
            showContent(animate);
        } else {
            showMenu(animate);
        }
    }

    public void showMenu() {
        showMenu(true);
    }

    public void showMenu(boolean animate) {
        boolean wasShowing = mMenuShowing;
        mMenuShowing = true;
        if (!wasShowing && mOpenListener != null) {
            mOpenListener.onOpen();
        }
        moveTo(1f, animate);
    }

    public void showContent() {
        showContent(true);
    }

    public void showContent(boolean animate) {
        mMenuShowing = false;
        moveTo(0f, animate);
    }

    private int menuWidth() {
        return Math.max(0, getWidth() - mBehindOffset);
    }

    private void moveTo(final float target, boolean animate) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mOpenFraction == target) {
            // already there: no movement and no listener call
            return;
        }
        if (!animate || !isShown() || getWidth() == 0) {
            setOpenFraction(target);
            settled(target);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(mOpenFraction, target);
        animator.setDuration((long) (ANIMATION_MS * Math.abs(target - mOpenFraction)));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOpenFraction((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled) {
                    mAnimator = null;
                    setOpenFraction(target);
                    settled(target);
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void settled(float fraction) {
        if (fraction == 0f && !mMenuShowing && mClosedListener != null) {
            mClosedListener.onClosed();
        }
    }

    private void setOpenFraction(float fraction) {
        mOpenFraction = Math.max(0f, Math.min(1f, fraction));
        float dx = mOpenFraction * menuWidth();
        mAbove.setTranslationX(mMode == LEFT ? dx : -dx);
        mBehind.setVisibility(mOpenFraction > 0f ? View.VISIBLE : View.INVISIBLE);
        invalidate();
    }

    // ---- layout and drawing ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        mAbove.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        mBehind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w - mBehindOffset), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right - left;
        int h = bottom - top;
        mAbove.layout(0, 0, w, h);
        int mw = mBehind.getMeasuredWidth();
        if (mMode == LEFT) {
            mBehind.layout(0, 0, mw, h);
        } else {
            mBehind.layout(w - mw, 0, w, h);
        }
        // keep the content where the current state puts it
        setOpenFraction(mOpenFraction);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean more = super.drawChild(canvas, child, drawingTime);
        if (child == mBehind && mFadeDegree > 0f && mOpenFraction < 1f && mBehind.getVisibility() == View.VISIBLE) {
            int alpha = (int) (mFadeDegree * 255 * (1f - mOpenFraction));
            canvas.save();
            canvas.clipRect(mBehind.getLeft(), mBehind.getTop(), mBehind.getRight(), mBehind.getBottom());
            canvas.drawColor(Color.argb(alpha, 0, 0, 0));
            canvas.restore();
        }
        if (child == mAbove && mShadowDrawable != null && mShadowWidth > 0 && mOpenFraction > 0f) {
            int edge = (int) (mAbove.getLeft() + mAbove.getTranslationX());
            if (mMode == LEFT) {
                mShadowDrawable.setBounds(edge - mShadowWidth, 0, edge, getHeight());
            } else {
                edge += mAbove.getWidth();
                mShadowDrawable.setBounds(edge, 0, edge + mShadowWidth, getHeight());
            }
            mShadowDrawable.draw(canvas);
        }
        return more;
    }

    // ---- dragging the content ----

    private boolean touchAllowed(float x) {
        if (mMenuShowing) {
            // a touch on the uncovered part of the content closes or drags the menu
            float contentLeft = mAbove.getLeft() + mAbove.getTranslationX();
            return x >= contentLeft && x <= contentLeft + mAbove.getWidth();
        }
        switch (mTouchModeAbove) {
            case TOUCHMODE_FULLSCREEN:
                return true;
            case TOUCHMODE_MARGIN:
                int margin = (int) (48 * getResources().getDisplayMetrics().density);
                return mMode == LEFT ? x <= margin : x >= getWidth() - margin;
            default:
                return false;
        }
    }

    /** True if a child under (x, y) can scroll horizontally by dx itself (e.g. a ViewPager). */
    private boolean childCanScroll(View v, int dx, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            int scrollX = v.getScrollX();
            int scrollY = v.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                int cx = x + scrollX - child.getLeft() - (int) child.getTranslationX();
                int cy = y + scrollY - child.getTop() - (int) child.getTranslationY();
                if (child.getVisibility() == View.VISIBLE && cx >= 0 && cx < child.getWidth() && cy >= 0
                        && cy < child.getHeight() && childCanScroll(child, dx, cx, cy)) {
                    return true;
                }
            }
        }
        return v.canScrollHorizontally(-dx);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                if (mMenuShowing && touchAllowed(ev.getX())) {
                    // a tap on the uncovered content closes the menu
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy) && touchAllowed(mDownX)) {
                    boolean opening = mMode == LEFT ? dx > 0 : dx < 0;
                    if (mMenuShowing != opening) {
                        int ax = (int) (mDownX - mAbove.getLeft() - mAbove.getTranslationX());
                        if (mMenuShowing || !childCanScroll(mAbove, (int) dx, ax, (int) mDownY)) {
                            mDragging = true;
                            mLastX = ev.getX();
                            return true;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                return mMenuShowing || touchAllowed(ev.getX());
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging && menuWidth() > 0) {
                    if (mAnimator != null) {
                        mAnimator.cancel();
                        mAnimator = null;
                    }
                    float step = (ev.getX() - mLastX) / menuWidth();
                    setOpenFraction(mOpenFraction + (mMode == LEFT ? step : -step));
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mOpenFraction > 0.5f) {
                        showMenu();
                    } else {
                        showContent();
                    }
                } else if (mMenuShowing) {
                    showContent();
                }
                return true;
            default:
                return true;
        }
    }
}
