/*
 * A page indicator that draws one bitmap per page in a row and a second bitmap over the slot of
 * the current page. setGallery sets the page count and moves the marker to slot 0; setPosition
 * moves the marker and makes the view visible again. When a positive fade-out time is configured,
 * each of these calls restarts a FadeTimer task that counts roughly that many milliseconds in the
 * background. The task then plays the platform fade-out animation, and onAnimationEnd hides the
 * view with GONE.
 */
package com.telravan.haier.gradewine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telravan.haier.gradewine.R;

public class CircleFlowIndicator extends View implements Animation.AnimationListener {
    /**
     * These are indexes into CircleFlowIndicator_2; each constant picks the attribute at that
     * position when the XML constructor reads the styled attributes.
     */
    public static final int CircleFlowIndicator_activeColor = 0;
    public static final int CircleFlowIndicator_inactiveColor = 1;
    public static final int CircleFlowIndicator_radius = 2;
    public static final int CircleFlowIndicator_centered = 3;
    public static final int CircleFlowIndicator_fadeOut = 4;
    public static final int CircleFlowIndicator_inactiveType = 5;
    public static final int CircleFlowIndicator_activeType = 6;
    public static final int[] CircleFlowIndicator_2 = {R.attr.gspacing, R.attr.unselectedAlpha, R.attr.ptrRefreshableViewBackground, R.attr.ptrHeaderBackground, R.attr.ptrHeaderTextColor, R.attr.ptrHeaderSubTextColor, R.attr.ptrMode};
    private static final int STYLE_STROKE = 0;
    private static final int STYLE_FILL = 1;
    /**
     * The radius feeds both the slot spacing in onDraw and the wrap-content size in the measure
     * methods. The XML constructor replaces this 6 with the attribute value, or 15.
     */
    private float radius = 6f;
    private int fadeOutTime = 0;
    private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private FadeTimer timer;
    /**
     * These hold the marker slot and the slot count; setGallery resets the slot to 0 and
     * setPosition sets it directly.
     */
    private int currentScroll = 100;
    private int sumCount = 1;
    private Animation animation;
    public Animation.AnimationListener animationListener = this;
    private Bitmap bitmapEmpty;
    private Bitmap bitmapFull;

    public CircleFlowIndicator(Context context) {
        super(context);
        initColors(0xFF63866D, 0xFFDFDDDC, STYLE_FILL, STYLE_STROKE);
        bitmapEmpty = BitmapFactory.decodeResource(getResources(), R.drawable.xuanzhong);
        bitmapFull = BitmapFactory.decodeResource(getResources(), R.drawable.weixuanzhong);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, CircleFlowIndicator_2);
        int activeType = typedArray.getInt(CircleFlowIndicator_activeType, STYLE_FILL);
        int activeDefaultColor = 0xFFCD5585;
        int activeColor = typedArray.getColor(CircleFlowIndicator_activeColor, activeDefaultColor);
        int inactiveType = typedArray.getInt(CircleFlowIndicator_inactiveType, STYLE_STROKE);
        int inactiveDefaultColor = 0xFFDFDDDC;
        int inactiveColor = typedArray.getColor(CircleFlowIndicator_inactiveColor, inactiveDefaultColor);
        radius = typedArray.getDimension(CircleFlowIndicator_radius, 15f);
        fadeOutTime = typedArray.getInt(CircleFlowIndicator_fadeOut, 0);
        typedArray.recycle();
        initColors(activeColor, inactiveColor, activeType, inactiveType);
        bitmapEmpty = BitmapFactory.decodeResource(getResources(), R.drawable.xuanzhong);
        bitmapFull = BitmapFactory.decodeResource(getResources(), R.drawable.weixuanzhong);
    }

    /**
     * The inactive paint gets FILL for every type, while the active paint gets STROKE only for
     * STYLE_STROKE and FILL otherwise.
     */
    private void initColors(int activeColor, int inactiveColor, int activeType, int inactiveType) {
        switch (inactiveType) {
            case STYLE_STROKE: {
                mPaintInactive.setStyle(Paint.Style.FILL);
                break;
            }
            case STYLE_FILL: {
                mPaintInactive.setStyle(Paint.Style.FILL);
                break;
            }
            default: {
                mPaintInactive.setStyle(Paint.Style.FILL);
                break;
            }
        }
        mPaintInactive.setColor(inactiveColor);

        switch (activeType) {
            case STYLE_STROKE: {
                mPaintActive.setStyle(Paint.Style.STROKE);
                break;
            }
            case STYLE_FILL: {
                mPaintActive.setStyle(Paint.Style.FILL);
                break;
            }
            default: {
                mPaintActive.setStyle(Paint.Style.FILL);
                break;
            }
        }
        mPaintActive.setColor(activeColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A count of 0 is treated as 1, so one slot is still drawn.
        int count = sumCount;
        if (count == 0) {
            count = 1;
        }
        float circleSeparation = bitmapEmpty.getWidth();
        // This uses integer arithmetic. For width 300, bitmap width 20 and 3 slots, (300 - 60) / 2
        // = 120. With radius 6, slot i then sits at 120 + i * 26 - 10, giving 110, 136 and 162.
        float leftPadding = (this.getWidth() - bitmapEmpty.getWidth() * count) / 2;
        int iLoop;
        for (iLoop = 0; iLoop < count; iLoop++) {
            canvas.drawBitmap(bitmapEmpty, leftPadding + iLoop * (radius + circleSeparation) - bitmapEmpty.getWidth() / 2, getPaddingTop() + radius - this.getHeight() / 2, null);
        }
        // The marker uses the same slot formula with currentScroll as the index, and the same
        // half-width offset of the empty bitmap.
        canvas.drawBitmap(bitmapFull, leftPadding + currentScroll * (radius + circleSeparation) - bitmapEmpty.getWidth() / 2, getPaddingTop() + radius - this.getHeight() / 2, null);
    }

    /**
     * Restarts the fade countdown and returns the marker to the first slot for a new page count.
     */
    public void setGallery(int count) {
        resetTimer();
        sumCount = count;
        currentScroll = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * Unless the width is given EXACTLY, it fits count diameters plus count-1 gaps of one radius,
     * plus padding and 1. For example, 3 slots at radius 6 with no padding give 36 + 12 + 1 = 49,
     * capped by specSize under AT_MOST.
     */
    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            int count = sumCount;
            if (count == 0) {
                count = 1;
            }
            result = (int) (getPaddingLeft() + getPaddingRight() + (count * 2 * radius) + ((count - 1) * radius) + 1);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * The same rule applies to height: one diameter plus vertical padding plus 1, so radius 6
     * gives 13 without padding.
     */
    private int measureHeight(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    public void setFillColor(int color) {
        mPaintActive.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        mPaintInactive.setColor(color);
        invalidate();
    }

    /**
     * Does nothing when fadeOutTime is 0 or less. A running timer is reused by zeroing its count;
     * otherwise a new task starts.
     */
    private void resetTimer() {
        if (fadeOutTime > 0) {
            if (timer != null && timer._run) {
                timer.resetTimer();
            } else {
                timer = new FadeTimer();
                timer.execute();
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The fade animation's listener is this view, so the finished fade hides it; setPosition
        // makes it visible again.
        setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    public void setPosition(int position) {
        setVisibility(View.VISIBLE);
        resetTimer();
        currentScroll = position;
        invalidate();
    }

    /**
     * Counts in 1 ms sleeps until the count equals fadeOutTime, so the fade starts no sooner than
     * about fadeOutTime ms after the last reset. resetTimer and the counting share this object's
     * lock, so a reset cannot interleave with an increment.
     */
    private class FadeTimer extends AsyncTask<Void, Void, Void> {
        private int timer;
        private boolean _run;

        public FadeTimer() {
            timer = 0;
            _run = true;
        }

        public synchronized void resetTimer() {
            timer = 0;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            while (_run) {
                try {
                    Thread.sleep(1);
                    synchronized (this) {
                        timer++;
                        // The count starts at 0 and rises by 1 while fadeOutTime is positive, so
                        // equality is reached unless resets keep putting it back below the target.
                        if (timer == fadeOutTime) {
                            _run = false;
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt only prints the trace, and the loop keeps counting.
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // AsyncTask runs this on the UI thread, where the fade-out animation can be started on
            // the view.
            animation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
            animation.setAnimationListener(animationListener);
            startAnimation(animation);
        }
    }
}
