package com.telravan.haier.gradewine.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView that tells a listener when a finger goes down on it and when it is lifted, so the
 * screen can link its pull-to-refresh to the list being touched.
 */
public class LinkageRecycleView extends RecyclerView {

    public interface IOnTouchListener {
        void onActionDown(RecyclerView recyclerView);

        void onActionUp(RecyclerView recyclerView);
    }

    private IOnTouchListener mActionListener;

    public LinkageRecycleView(Context context) {
        super(context);
    }

    public LinkageRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkageRecycleView(Context context, AttributeSet attrs, int defStyle) {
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
