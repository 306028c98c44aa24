package com.telravan.haier.gradewine.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round knob. It shows the state it is given with
 * setOpen; a tap does not flip it but tells the listener the state shown at the tap, and the owner
 * (for example after the device reports back) sets the new state.
 */
public class CustomSwitch extends View {

    public interface IOnSelectChangeListener {
        /** isOpen is the state shown when the switch was tapped. */
        void onSelectedChange(boolean isOpen);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mOpen;
    private IOnSelectChangeListener mListener;

    public CustomSwitch(Context context) {
        this(context, null);
    }

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && isEnabled()) {
                    mListener.onSelectedChange(mOpen);
                }
            }
        });
    }

    public void setListener(IOnSelectChangeListener listener) {
        mListener = listener;
    }

    public void setOpen(boolean open) {
        if (mOpen != open) {
            mOpen = open;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int w = resolveSize((int) (52 * density), widthMeasureSpec);
        int h = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2;
        mRect.set(left, top, left + w, top + h);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mOpen ? Color.parseColor("#4CD964") : Color.parseColor("#D8D8D8"));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        float knob = radius - h * 0.08f;
        float cx = mOpen ? left + w - radius : left + radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, knob, mPaint);
    }
}
