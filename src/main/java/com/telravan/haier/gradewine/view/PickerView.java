/*
 * A private copy of the texts, the chosen index and a pixel offset of the drag within the current
 * row make up the state. onDraw lays texts out from these; onTouchEvent turns finger motion into
 * offset, which step() converts into whole changes of the index. One code path serves both
 * orientations through length() and along(), which pick the axis from mHorizontal.
 */
package com.telravan.haier.gradewine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical scroll wheel of texts (horizontal in PickerHorizontalView). The chosen text sits in the
 * middle, large and dark; its neighbours get smaller and fainter. Dragging moves the wheel one text
 * per step; on release it settles on the nearest text and tells the listener when the choice
 * changed. setData chooses the middle text.
 */
public class PickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> mData = new ArrayList<String>();
    private int mSelected;
    /**
     * The choice when the finger went down, compared on release to decide whether the listener
     * hears of it.
     */
    private int mSelectedAtDown;
    /**
     * Pixels the wheel is dragged from rest, kept within half a row by step().
     */
    private float mOffset;
    private float mLast;
    private onSelectListener mListener;
    private final boolean mHorizontal;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    protected PickerView(Context context, AttributeSet attrs, boolean horizontal) {
        super(context, attrs);
        mHorizontal = horizontal;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        // Copying keeps later changes to the caller's list off the wheel; five texts select index
        // 2, four also select index 2, none select 0.
        mData = data != null ? new ArrayList<String>(data) : new ArrayList<String>();
        mSelected = mData.size() / 2;
        mOffset = 0;
        invalidate();
    }

    /** Chooses the text at index without telling the listener. */
    public void setSelected(int index) {
        if (index >= 0 && index < mData.size()) {
            mSelected = index;
            mOffset = 0;
            invalidate();
        }
    }

    public void setOnSelectListener(onSelectListener listener) {
        mListener = listener;
    }

    private float maxTextSize() {
        // A vertical wheel 300 px high gets 50 px texts with rows 80 px apart.
        return mHorizontal ? getHeight() / 2.5f : getHeight() / 6f;
    }

    /** Distance between two texts. */
    private float rowHeight() {
        return maxTextSize() * (mHorizontal ? 2f : 1.6f);
    }

    private float length() {
        return mHorizontal ? getWidth() : getHeight();
    }

    private float along(MotionEvent event) {
        return mHorizontal ? event.getX() : event.getY();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData.isEmpty() || length() == 0) {
            return;
        }
        float center = length() / 2f;
        float row = rowHeight();
        // Rows that fit from the middle to the edge, plus one so a text sliding in is drawn; a 150
        // px half length and 80 px rows give i from -2 to 2.
        int reach = (int) (center / row) + 1;
        for (int i = -reach; i <= reach; i++) {
            int index = mSelected + i;
            if (index < 0 || index >= mData.size()) {
                continue;
            }
            float at = center + i * row + mOffset;
            float distance = Math.abs(at - center) / center;
            // A text 80 px from the middle of 150 has distance 0.53 and scale 0.72, so it is drawn
            // at about 86 percent size.
            float scale = Math.max(0f, 1f - distance * distance);
            mPaint.setTextSize(maxTextSize() * (0.5f + 0.5f * scale));
            mPaint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            // setAlpha must follow setColor, which replaces the alpha with that of the colour.
            mPaint.setAlpha((int) (255 * (0.3f + 0.7f * scale)));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the text on its position.
            float baseline = (mHorizontal ? getHeight() / 2f : at) - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(mData.get(index), mHorizontal ? at : getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                disallowParentIntercept(true);
                mLast = along(event);
                mSelectedAtDown = mSelected;
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset grows by the finger's movement since the last event.
                mOffset += along(event) - mLast;
                mLast = along(event);
                step();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                disallowParentIntercept(false);
                // Clearing the offset snaps the wheel onto the chosen text, which step() has
                // already made the nearest one.
                mOffset = 0;
                invalidate();
                if (mSelected != mSelectedAtDown && mListener != null) {
                    mListener.onSelect(mData.get(mSelected));
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Moves the choice while the drag passes whole rows; the wheel stops at both ends. */
    private void step() {
        float row = rowHeight();
        // Loops let one fast move pass several rows: with 80 px rows an offset of 50 selects the
        // previous text and leaves -30.
        while (mOffset > row / 2 && mSelected > 0) {
            mSelected--;
            mOffset -= row;
        }
        while (mOffset < -row / 2 && mSelected < mData.size() - 1) {
            mSelected++;
            mOffset += row;
        }
        // At either end the wheel will not move further past the first or last text.
        if ((mSelected == 0 && mOffset > 0) || (mSelected == mData.size() - 1 && mOffset < 0)) {
            mOffset = 0;
        }
    }

    private void disallowParentIntercept(boolean disallow) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
