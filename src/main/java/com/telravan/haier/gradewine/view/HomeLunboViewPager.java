/*
 * Decides per gesture whether an enclosing scroll container may take the touch, by comparing how
 * far the finger has moved across and down since it went down.
 */
package com.telravan.haier.gradewine.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * The picture carousel pager. It sits inside vertically scrolling parents, so it keeps a
 * sideways swipe for itself and leaves a mostly vertical drag to the parent.
 */
public class HomeLunboViewPager extends ViewPager {
    private float mDownX;
    private float mDownY;

    public HomeLunboViewPager(Context context) {
        super(context);
    }

    public HomeLunboViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                if (parent != null) {
                    // Each gesture starts with the parent barred from intercepting, so a sideways
                    // swipe reaches the pager.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // Once the vertical distance exceeds the horizontal, e.g. 30 px down against 10 px
                // across, the bar is lifted for the rest of the gesture; equal distances keep it.
                if (parent != null && dy > dx) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
