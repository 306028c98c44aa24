/*
 * Draws three concentric stroked rings at the view centre and animates them as a repeating ripple,
 * either spreading outward while fading (startAdd) or closing inward while brightening (startDel).
 * Each ring is a RoundChangeBean: onDraw adds its radio offset to ROUND_R and applies its alpha to
 * its paint. A worker thread changes those offsets and alphas every TIME_STEP milliseconds and
 * calls postInvalidate. Starting either direction replaces the running thread, and stop ends it.
 */
package com.telravan.haier.gradewine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/** 
 * 功能：绘制递增圆圈
 */
public class RoundChangeView extends View{

	private RoundChangeBean mRoundChangeBean1;
	private RoundChangeBean mRoundChangeBean2;
	private RoundChangeBean mRoundChangeBean3;
	/**
	 * Converted to pixels in the constructor. After the first ring, two rings move at a time,
	 * spaced this far apart.
	 */
	private int ROUND_PANDDING = 30;// 实际2倍这个
	private int ROUND_R = 100;
	/**
	 * Each loop compares itself to these fields, so assigning a new thread or null here makes the
	 * older thread leave at its next check.
	 */
	private volatile ComputeDelThread computeDelThread;
	private volatile ComputeAddThread computeAddThread;
	private volatile boolean isStart = false;// 线程是否运行
	private boolean isStartAdd = false;// 开始增加圆圈
	private boolean isStartDel = false;// 开始缩小圆圈
	/**
	 * Each tick moves an active ring one pixel. At density 2 a ring's 120-pixel travel takes 120 ×
	 * 30 ms = 3.6 s.
	 */
	private long TIME_STEP = 30;
	// 透明度变化的step
	private float changeAlpha = 0;

	public RoundChangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both sizes must be in pixels before initView derives changeAlpha from ROUND_PANDDING.
		ROUND_R = dip2px(context, ROUND_R);
		ROUND_PANDDING = dip2px(context, ROUND_PANDDING);
		initView();
	}

	private void initView() {
		mRoundChangeBean1 = new RoundChangeBean();
		mRoundChangeBean2 = new RoundChangeBean();
		mRoundChangeBean3 = new RoundChangeBean();

		mRoundChangeBean1.paint = new Paint();
		mRoundChangeBean1.paint.setStrokeWidth(2);
		mRoundChangeBean1.paint.setStyle(Style.STROKE);
		mRoundChangeBean1.paint.setAntiAlias(true);
		mRoundChangeBean1.paint.setColor(Color.rgb(253, 49, 152));
		mRoundChangeBean2.paint = new Paint();
		mRoundChangeBean2.paint.setStrokeWidth(2);
		mRoundChangeBean2.paint.setStyle(Style.STROKE);
		mRoundChangeBean2.paint.setAntiAlias(true);
		mRoundChangeBean2.paint.setColor(Color.rgb(253, 49, 152));
		mRoundChangeBean3.paint = new Paint();
		mRoundChangeBean3.paint.setStrokeWidth(2);
		mRoundChangeBean3.paint.setStyle(Style.STROKE);
		mRoundChangeBean3.paint.setAntiAlias(true);
		mRoundChangeBean3.paint.setColor(Color.rgb(253, 49, 152));

		// This is the alpha change per pixel of offset. At density 2, ROUND_PANDDING is 60 and
		// 255 / 120 gives 2.125, so alpha moves between 255 and 0 over a ring's 120 steps and
		// never leaves 0..255.
		changeAlpha = 255f / (ROUND_PANDDING * 2);
	}

	// 开始缩小圆圈
	public void startDel() {
		// Every ring starts at the outer offset, where the alpha formula gives 0, and only ring 1
		// moves. Nulling computeAddThread stops an outward thread.
		isStart = true;
		isStartDel = true;
		isStartAdd = false;
		r1 = true;
		r2 = false;
		r3 = false;
		mRoundChangeBean1.alpha = 0;
		mRoundChangeBean1.radio = ROUND_PANDDING * 2;
		mRoundChangeBean2.radio = ROUND_PANDDING * 2;
		mRoundChangeBean3.radio = ROUND_PANDDING * 2;
		computeAddThread = null;
		computeDelThread = new ComputeDelThread();
		computeDelThread.start();
	}

	public boolean isStartAdd() {
		return isStartAdd;
	}

	public boolean isStartDel() {
		return isStartDel;
	}

	// 开始增加圆圈
	public void startAdd() {
		// Every ring starts at offset 0 and only ring 1 moves at full alpha. Rings 2 and 3 get 255
		// when the thread starts them.
		isStart = true;
		isStartAdd = true;
		isStartDel = false;
		r1 = true;
		r2 = false;
		r3 = false;
		mRoundChangeBean1.alpha = 255;
		mRoundChangeBean1.radio = 0;
		mRoundChangeBean2.radio = 0;
		mRoundChangeBean3.radio = 0;
		computeDelThread = null;
		computeAddThread = new ComputeAddThread();
		computeAddThread.start();
	}

	// 停止
	public void stop() {
		// Clearing isStart ends whichever thread runs at its next loop check. The zeroed rings
		// draw invisible on the next frame.
		isStartAdd = false;
		isStartDel = false;
		r1 = false;
		r2 = false;
		r3 = false;
		mRoundChangeBean1.radio = 0;
		mRoundChangeBean2.radio = 0;
		mRoundChangeBean3.radio = 0;
		mRoundChangeBean1.alpha = 0;
		mRoundChangeBean2.alpha = 0;
		mRoundChangeBean3.alpha = 0;
		isStart = false;
	}

	// 设置该view的变化时间
	public void setTimeDelayed(long time) {
		TIME_STEP = time;
	}

	Handler handler = new Handler();
	/**
	 * These mark which rings the worker thread moves each tick.
	 */
	boolean r1 = true;
	boolean r2 = false;
	boolean r3 = false;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		mRoundChangeBean1.paint.setAlpha(mRoundChangeBean1.alpha);
		mRoundChangeBean2.paint.setAlpha(mRoundChangeBean2.alpha);
		mRoundChangeBean3.paint.setAlpha(mRoundChangeBean3.alpha);
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, ROUND_R
				+ mRoundChangeBean1.radio, mRoundChangeBean1.paint);
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, ROUND_R
				+ mRoundChangeBean2.radio, mRoundChangeBean2.paint);
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, ROUND_R
				+ mRoundChangeBean3.radio, mRoundChangeBean3.paint);

	}

	/**
	 * 
	 * 用于控制圆圈增加
	 */
	class ComputeAddThread extends Thread {

		@Override
		public void run() {
			// Each tick checks the hand-offs first, then moves the active rings. At density 2,
			// ring 1 grows alone. When it reads 60, ring 2 starts at 255 and ring 3 is reset. When
			// ring 2 reads 60, ring 1 has reached 120 and is reset and stopped while ring 3
			// starts. When ring 3 reads 60, ring 2 is reset and ring 1 restarts.
			while (isStart && computeAddThread == this) {
				SystemClock.sleep(TIME_STEP);
				if (mRoundChangeBean1.radio >= ROUND_PANDDING) {
					if (mRoundChangeBean1.radio == ROUND_PANDDING) {
						mRoundChangeBean2.alpha = 255;
						mRoundChangeBean3.radio = 0;
						r3 = false;
					}
					r2 = true;
				}
				if (mRoundChangeBean2.radio >= ROUND_PANDDING) {
					if (mRoundChangeBean2.radio == ROUND_PANDDING) {
						mRoundChangeBean3.alpha = 255;
						mRoundChangeBean1.radio = 0;
						r1 = false;
					}
					r3 = true;
				}
				if (mRoundChangeBean3.radio >= ROUND_PANDDING) {
					if (mRoundChangeBean3.radio == ROUND_PANDDING) {
						mRoundChangeBean1.alpha = 255;
						mRoundChangeBean2.radio = 0;
						r2 = false;
					}
					r1 = true;
				}
				if (r1) {
					mRoundChangeBean1.radio += 1;
					// Alpha falls with the offset: at density 2, offset 60 gives 255 - 127 = 128.
					mRoundChangeBean1.alpha = 255 - (int) (mRoundChangeBean1.radio * changeAlpha);
				}
				if (r2) {
					mRoundChangeBean2.radio += 1;
					mRoundChangeBean2.alpha = 255 - (int) (mRoundChangeBean2.radio * changeAlpha);
				}
				if (r3) {
					mRoundChangeBean3.radio += 1;
					mRoundChangeBean3.alpha = 255 - (int) (mRoundChangeBean3.radio * changeAlpha);
				}
				// The thread is not the UI thread, so it redraws through postInvalidate.
				postInvalidate();
			}
		}
	}

	/**
	 * 
	 * 用于控制圆圈缩小
	 */
	class ComputeDelThread extends Thread {

		@Override
		public void run() {
			// This mirrors the outward loop. Rings shrink from 2 * ROUND_PANDDING, and a ring that
			// is reset goes back to the outer offset with alpha 0, so it stays hidden until it
			// moves.
			while (isStart && computeDelThread == this) {
				SystemClock.sleep(TIME_STEP);
				if (mRoundChangeBean1.radio <= ROUND_PANDDING) {
					if (mRoundChangeBean1.radio == ROUND_PANDDING) {
						mRoundChangeBean2.alpha = 0;
						mRoundChangeBean3.radio = ROUND_PANDDING * 2;
						mRoundChangeBean3.alpha = 0;
						r3 = false;
					}
					r2 = true;
				}
				if (mRoundChangeBean2.radio <= ROUND_PANDDING) {
					if (mRoundChangeBean2.radio == ROUND_PANDDING) {
						mRoundChangeBean3.alpha = 0;
						mRoundChangeBean1.radio = ROUND_PANDDING * 2;
						mRoundChangeBean1.alpha = 0;
						r1 = false;
					}
					r3 = true;
				}
				if (mRoundChangeBean3.radio <= ROUND_PANDDING) {
					if (mRoundChangeBean3.radio == ROUND_PANDDING) {
						mRoundChangeBean1.alpha = 0;
						mRoundChangeBean2.radio = ROUND_PANDDING * 2;
						mRoundChangeBean2.alpha = 0;
						r2 = false;
					}
					r1 = true;
				}
				if (r1) {
					mRoundChangeBean1.radio -= 1;
					mRoundChangeBean1.alpha = 255 - (int) (mRoundChangeBean1.radio * changeAlpha);
				}
				if (r2) {
					mRoundChangeBean2.radio -= 1;
					mRoundChangeBean2.alpha = 255 - (int) (mRoundChangeBean2.radio * changeAlpha);
				}
				if (r3) {
					mRoundChangeBean3.radio -= 1;
					mRoundChangeBean3.alpha = 255 - (int) (mRoundChangeBean3.radio * changeAlpha);
				}
				postInvalidate();
			}
		}
	}

	/**
	 * Rounds dp times density to the nearest pixel, so 30 at density 2 becomes 60.
	 */
	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
