/*
 * Shows a pull-to-refresh header for a PtrFrameLayout: a layout with a spinner and a tip label
 * whose state follows the frame's callbacks. Every callback goes through setProgressbarAndText,
 * which sets the spinner visibility and the label together, so the spinner is visible only once a
 * refresh begins. While the user is still pulling, onUIPositionChange compares the pull distance
 * with the refresh offset to switch between the pull prompt and the release prompt.
 */
package com.telravan.haier.gradewine.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class RefreshHeadView extends FrameLayout implements PtrUIHandler{

    private Context        context;
    private ProgressBar progressBar;
    private TextView       tv;

    public RefreshHeadView(Context context){
        super(context);
        this.context = context;
        initView();
    }

    private void initView(){
        // With this view passed as root, the layout is attached as a child and inflate returns
        // this view, so the lookups below search the attached children. Both lookups must finish
        // before any callback arrives, because setProgressbarAndText dereferences both fields.
        View header = View.inflate(context, R.layout.pullheader, this);
        progressBar = (ProgressBar) header.findViewById(R.id.header_progressBar);
        tv = (TextView) header.findViewById(R.id.header_tipsTextView);
    }

    public RefreshHeadView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public RefreshHeadView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        initView();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        setProgressbarAndText(View.GONE, "刷新完成");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        setProgressbarAndText(View.GONE, "下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        setProgressbarAndText(View.VISIBLE, "正在刷新");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        setProgressbarAndText(View.GONE, "刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int mOffsetToRefresh = ptrIndicator.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        int height = mOffsetToRefresh;
        // Pull progress as a percentage of the refresh offset. For example, an offset of 120 and a
        // position of 90 give 75, and a position of 130 gives about 108. An offset of 0 yields
        // infinity, or NaN at position 0, which the int casts below turn into Integer.MAX_VALUE or
        // 0.
        double percent = (double) currentPos / height * 100;
        // Only the prepare status changes the text here, and other statuses leave the label as the
        // other callbacks set it. Every branch below 100 percent shows the pull prompt; 100 or
        // more shows the release prompt.
        switch (status) {
            case PtrFrameLayout.PTR_STATUS_PREPARE:
                if ((int) percent < 50) {
                    setProgressbarAndText(View.GONE, "下拉刷新");
                } else if ((int) percent < 60) {
                    setProgressbarAndText(View.GONE, "下拉刷新");
                } else if ((int) percent < 70) {
                    setProgressbarAndText(View.GONE, "下拉刷新");
                } else if ((int) percent < 80) {
                    setProgressbarAndText(View.GONE, "下拉刷新");
                } else if ((int) percent < 100) {
                    setProgressbarAndText(View.GONE, "下拉刷新");
                } else {
                    setProgressbarAndText(View.GONE, "释放刷新");
                }
                break;
        }
    }
    private void setProgressbarAndText(int visibility, String text){
        progressBar.setVisibility(visibility);
        tv.setText(text);
    }


}
