/*
 * Fields hold the dial's range, the knob position as a progress offset and the state of the
 * current touch. onDraw turns progress into an arc angle. onTouchEvent sorts each touch by its
 * distance from the centre and, while dragging, turns the finger's angle back into progress
 * through follow(). setTemperatureValue brings values in from outside; the listener carries
 * results out, and nothing is reported while no listener is set.
 */
package com.telravan.haier.gradewine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The round temperature dial: a 270-degree ring open at the bottom, running from the lowest
 * temperature (lower left) clockwise to the highest (lower right), with a knob at the set value.
 * Progress counts from 0 at the lowest temperature, so the temperature is progress + min.
 * While editable (edit()) the knob follows the finger: onProgressChange reports each new progress
 * and, on release, onSetValues the chosen one when it changed. Touching the ring of a dial that is
 * not editable (unEdit()) reports onActionMoveOnDisable once per touch; onActionDown and
 * onActionUp frame every touch on the ring. A tap in the middle reports
 * onRefreshTemperatureOfRoom.
 */
public class CircularSeekBar extends View {

    public interface OnSeekChangeListener {
        void onProgressChange(CircularSeekBar view, int newProgress);

        void onSetValues(int value);

        void onActionDown();

        void onActionUp();

        void onActionMoveOnDisable();

        void onRefreshTemperatureOfRoom();
    }

    /**
     * Canvas angles grow clockwise from the right, so 135 is the lower left and 135 + 270 = 405,
     * that is 45, the lower right, leaving a 90-degree gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mKnobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();

    private int mMin = 5;
    private int mMax = 18;
    private int mProgress;
    private boolean mEditable;
    private boolean mFahrenheit;
    private OnSeekChangeListener mListener;

    /**
     * The zone the current touch began in, fixed at ACTION_DOWN and kept for the whole gesture
     * even if the finger leaves it.
     */
    private boolean mOnRing;
    private boolean mOnCenter;
    /**
     * Set only for a touch that began on the ring while editable; it also keeps
     * setTemperatureValue from moving the knob under the finger.
     */
    private boolean mDragging;
    private boolean mDisabledReported;
    /**
     * Progress when the drag began, compared on release so an unchanged value sends no
     * onSetValues.
     */
    private int mProgressAtDown;

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mKnobPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.parseColor("#999999"));
    }

    public void setSeekBarChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }

    /** Sets the shown temperature and the dial's range; a value outside the range is clamped. */
    public void setTemperatureValue(int value, int max, int min) {
        // Swapped bounds are accepted: min 18 with max 5 gives the range 5 to 18.
        mMin = Math.min(min, max);
        mMax = Math.max(min, max);
        // The finger owns the knob during a drag, so only the range changes; otherwise value 20
        // with range 5 to 18 gives progress 13.
        if (!mDragging) {
            mProgress = Math.max(mMin, Math.min(mMax, value)) - mMin;
        }
        invalidate();
    }

    public void setTemperatureTypeC() {
        mFahrenheit = false;
        invalidate();
    }

    public void setTemperatureTypeF() {
        mFahrenheit = true;
        invalidate();
    }

    /** The dial follows the finger. */
    public void edit() {
        mEditable = true;
        invalidate();
    }

    /** The dial no longer moves; it is drawn greyed. */
    public void unEdit() {
        mEditable = false;
        // Ends any drag in progress, so later moves of the same touch count as touches on a locked
        // dial and no onSetValues follows.
        mDragging = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (240 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    private float radius() {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // The path sits one stroke width inside the padded square, leaving room for the stroke and
        // for the knob, whose radius is 0.9 stroke.
        return size / 2f - strokeWidth();
    }

    private float strokeWidth() {
        return Math.min(getWidth(), getHeight()) * 0.06f;
    }

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    private float progressAngle() {
        int range = mMax - mMin;
        // With range 5 to 18 (13 steps), progress 6 sweeps 270 * 6 / 13, about 124.6 degrees; an
        // empty range draws none.
        return range <= 0 ? 0f : SWEEP_ANGLE * mProgress / range;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        if (r <= 0) {
            return;
        }
        float cx = centerX();
        float cy = centerY();
        float stroke = strokeWidth();
        mArcRect.set(cx - r, cy - r, cx + r, cy + r);

        mArcPaint.setStrokeWidth(stroke);
        mArcPaint.setColor(Color.parseColor("#E6E6E6"));
        canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE, false, mArcPaint);

        float sweep = progressAngle();
        int active = mEditable ? Color.parseColor("#B4282D") : Color.parseColor("#B0B0B0");
        mArcPaint.setColor(active);
        if (sweep > 0) {
            canvas.drawArc(mArcRect, START_ANGLE, sweep, false, mArcPaint);
        }

        // The knob sits at the end of the coloured arc; with the y axis pointing down, cos and sin
        // of the canvas angle give its point.
        double knobAngle = Math.toRadians(START_ANGLE + sweep);
        float kx = (float) (cx + r * Math.cos(knobAngle));
        float ky = (float) (cy + r * Math.sin(knobAngle));
        mKnobPaint.setColor(Color.WHITE);
        canvas.drawCircle(kx, ky, stroke * 0.9f, mKnobPaint);
        mKnobPaint.setColor(active);
        canvas.drawCircle(kx, ky, stroke * 0.55f, mKnobPaint);

        // Only the unit sign follows mFahrenheit; the numbers shown are mMin and mMax as given,
        // without conversion.
        String unit = mFahrenheit ? "\u2109" : "\u2103";
        mTextPaint.setTextSize(stroke * 1.4f);
        double low = Math.toRadians(START_ANGLE);
        double high = Math.toRadians(START_ANGLE + SWEEP_ANGLE);
        float labelR = r + stroke * 0.2f;
        // Both ring ends lie at the same height, so one baseline, 2.2 strokes below them, serves
        // both labels.
        float labelY = (float) (cy + labelR * Math.sin(low)) + stroke * 2.2f;
        canvas.drawText(mMin + unit, (float) (cx + labelR * Math.cos(low)), labelY, mTextPaint);
        canvas.drawText(mMax + unit, (float) (cx + labelR * Math.cos(high)), labelY, mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - centerX();
        float dy = event.getY() - centerY();
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        float r = radius();
        float band = strokeWidth() * 2f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The ring takes touches within two stroke widths of its path: radius 100 and
                // stroke 12 make 76 to 124 the ring and anything under 76 the centre.
                mOnRing = Math.abs(distance - r) <= band;
                mOnCenter = !mOnRing && distance < r - band;
                mDisabledReported = false;
                if (!mOnRing && !mOnCenter) {
                    // Returning false gives up the whole gesture, so none of its later events
                    // arrive here.
                    return false;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mOnRing) {
                    if (mListener != null) {
                        // Sent for every ring touch, editable or not, and paired with onActionUp
                        // when the gesture ends.
                        mListener.onActionDown();
                    }
                    if (mEditable) {
                        mDragging = true;
                        mProgressAtDown = mProgress;
                        // The knob jumps to the touched point at once instead of waiting for the
                        // first move.
                        follow(dx, dy);
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    follow(dx, dy);
                } else if (mOnRing) {
                    reportDisabled();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                boolean up = event.getActionMasked() == MotionEvent.ACTION_UP;
                // A centre tap counts only on ACTION_UP and only when the finger is still inside
                // the centre area as it lifts.
                if (mOnCenter && up && distance < r - band && mListener != null) {
                    mListener.onRefreshTemperatureOfRoom();
                }
                if (mOnRing) {
                    if (!mDragging && !mEditable) {
                        reportDisabled();
                    }
                    if (mListener != null) {
                        // onActionUp comes before onSetValues, so the listener sees the touch end
                        // before the new value.
                        mListener.onActionUp();
                    }
                    if (mDragging) {
                        mDragging = false;
                        // The value sent is progress from the lowest temperature, also when the
                        // gesture was cancelled.
                        if (mProgress != mProgressAtDown && mListener != null) {
                            mListener.onSetValues(mProgress);
                        }
                    }
                }
                mOnRing = false;
                mOnCenter = false;
                return true;
            default:
                return true;
        }
    }

    private void reportDisabled() {
        if (!mDisabledReported && mListener != null) {
            mDisabledReported = true;
            mListener.onActionMoveOnDisable();
        }
    }

    /** Moves the knob to the finger's angle. */
    private void follow(float dx, float dy) {
        int range = mMax - mMin;
        if (range <= 0) {
            return;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        // Angle from the ring start folded into 0 to 360: a touch straight above the centre gives
        // atan2 -90, so relative is 135 and, with 13 steps, progress round(6.5) = 7.
        float relative = ((angle - START_ANGLE) % 360f + 360f) % 360f;
        if (relative > SWEEP_ANGLE) {
            // In the gap the knob stays at the end it is nearer to, so it cannot jump across.
            relative = mProgress * 2 > range ? SWEEP_ANGLE : 0f;
        }
        int progress = Math.round(relative / SWEEP_ANGLE * range);
        if (progress != mProgress) {
            mProgress = progress;
            invalidate();
            if (mListener != null) {
                mListener.onProgressChange(this, progress);
            }
        }
    }
}
