package com.telravan.haier.gradewine.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that tells a listener when a finger goes down on it and when it is lifted, so the
 * screen can link its pull-to-refresh to the view being touched.
 */
public class LinkageScrollView extends ScrollView {

    public interface IOnTouchListener {
        void onActionDown(ScrollView scrollView);

        void onActionUp(ScrollView scrollView);
    }

    private IOnTouchListener mActionListener;

    public LinkageScrollView(Context context) {
        super(context);
    }

    public LinkageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkageScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setActionListener(IOnTouchListener listener) {
        mActionListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mActionListener != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mActionListener.onActionDown(this);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mActionListener.onActionUp(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
