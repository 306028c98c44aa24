/*
 * Draws a vertical temperature scale running from max (18) at the top down to min (5), a
 * highlighted band for the bound RectChooseBean's range, and a draggable thumb bitmap that shows
 * the chosen value followed by ℃. setData binds the bean and puts the thumb at the middle of its
 * range. Dragging in dispatchTouchEvent moves the thumb's top edge moveY and maps its vertical
 * center through getSelectedFromRect to a slot index; the value is max minus that index. On
 * release the listener receives the text and the value. Slot height comes from onLayout, so
 * placement and mapping depend on layout having run, and a background thread can pulse the thumb's
 * alpha until stopped.
 */
package com.telravan.haier.gradewine.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;

import java.util.ArrayList;

public class RectSelectView extends View {
	private float width = 0;
	private float height = 0;
	private float rectHeight = 0;// 左边长条形每一块的高度
	private float rectWidth = 15;// 左边长条宽度
	private float leftWidth = 0;// 左边长条形向左边的偏移量
	private float PADDING = 20;// 长条按钮距离左边的距离
	/**
	 * Top-left corner where the thumb is drawn; while dragging, moveY is held between 0 and sum *
	 * rectHeight.
	 */
	private float moveX = 0;
	private float moveY = 0;
	private Paint paintText;
	private Paint paintSelectText;
	private Paint paintSelectTextC;
	private Paint paintBgRect;
	private Paint paintSelectRect;
	private Paint bitmapPaint;
	/**
	 * Thumb bitmap plus an anchor point whose y is the thumb's vertical center, used for hit
	 * testing and for the slot lookup.
	 */
	private RectBitmap mRectBitmap;
	Bitmap bgBitmap;
	private boolean isCanMove = false;
	private int LEFT_TEXT_SIZE = 14;
	private int RIGHT_TEXT_SIZE = 18;

	/**
	 * Pixel height of "1" at the left text size, used to center each scale label vertically in its
	 * slot.
	 */
	private float textHeight = 0;
	private float rightTextHeight = 0;

	private int selectedPosition = 0;// 选中的值
	private String circleText = "";
	private int sum = 14;// 一个长条内刻度个数
	private int max = 18;// 最大刻度值
	private int min = 5;// 最小刻度值
	private RectChooseBean bean;
	private float scale = 1;// 拉动时，按钮大小的比例
	private int alpha = 255;// 选中按钮闪烁效果的透明度
	Handler handler = new Handler();
	private ArrayList<RectChooseBean> beanList;
	private long TIME_STEP = 20;
	/**
	 * Written by the start and stop methods and read by the pulsing thread's loop condition, so
	 * the loop sees the change when it is cleared.
	 */
	private volatile boolean isStart = false;

	public RectSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// initData must run first because it converts the text sizes to pixels, and initPaint then
		// reads them.
		initData(context);
		initPaint();
	}

	public String getCircleText() {
		return circleText;
	}

	private void initData(Context context) {

		// rectHeight is still 0 at this point; its real value is set in onLayout.
		rectHeight = dip2px(context, rectHeight);
		rectWidth = dip2px(context, rectWidth);
		leftWidth = dip2px(context, leftWidth);
		PADDING = dip2px(context, PADDING);
		LEFT_TEXT_SIZE = dip2px(context, LEFT_TEXT_SIZE);
		RIGHT_TEXT_SIZE = dip2px(context, RIGHT_TEXT_SIZE);
		mRectBitmap = new RectBitmap();
		mRectBitmap.bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.selectbg);
		bgBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg_select);
	}

	private void initPaint() {
		paintText = new Paint();
		paintText.setAntiAlias(true);
		paintText.setColor(Color.rgb(105, 90, 100));
		paintText.setTextSize(LEFT_TEXT_SIZE);
		Rect rectLeft = new Rect();
		paintText.getTextBounds("1", 0, "1".length(), rectLeft);
		textHeight = rectLeft.height();

		paintSelectText = new Paint();
		paintSelectText.setAntiAlias(true);
		paintSelectText.setColor(Color.rgb(255, 255, 255));
		paintSelectText.setTextSize(RIGHT_TEXT_SIZE);// 右边

		paintSelectTextC = new Paint();
		paintSelectTextC.setAntiAlias(true);
		paintSelectTextC.setColor(Color.rgb(255, 255, 255));
		paintSelectTextC.setTextSize(LEFT_TEXT_SIZE);// 摄氏度

		paintBgRect = new Paint();
		paintBgRect.setAntiAlias(true);
		paintBgRect.setColor(Color.rgb(105, 90, 100));

		paintSelectRect = new Paint();
		paintSelectRect.setAntiAlias(true);
		paintSelectRect.setColor(Color.rgb(234, 50, 124));

		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
	}

	public void setData(RectChooseBean bean) {
		this.bean = bean;
		// Integer midpoint of the bean's range; for example, max 12 and min 8 give 10.
		int midNum = (bean.max + bean.min) / 2;
		circleText = midNum + "";
		Rect rect = new Rect();
		paintText.getTextBounds(circleText, 0, circleText.length(), rect);
		moveX = PADDING + rectWidth;
		int round = (max - midNum);
		// The thumb top is the number of slots below the top value, times the slot height, plus
		// the text height; for midNum 10 that is 8 slots down. If this runs before the first
		// layout, rectHeight is 0 and the thumb sits at the top.
		moveY = round * rectHeight + rect.height();
		initBitmapXY(moveX, moveY + mRectBitmap.bitmap.getHeight() / 2);
		// Passes the thumb center to the slot lookup and converts the slot index to a scale value:
		// slot 8 gives 18 - 8 = 10.
		selectedPosition = max - getSelectedFromRect(mRectBitmap.y);
		postInvalidate();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bean != null) {
			// Stretches the background bitmap over the whole view before the bar, thumb and labels
			// are drawn on top.
			canvas.drawBitmap(bgBitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
			drawRect(canvas);
			drawCircleMove(canvas);
			drawText(canvas);
		}
	}

	private void drawRect(Canvas canvas) {
		// 画长条灰色背景矩形,分段法，删掉了开始、结束那段的直的矩形的下半截和结束的部分，补上了圆圆的半圆
		canvas.drawCircle(PADDING + rectWidth / 2, mRectBitmap.bitmap.getHeight() / 2 + rectWidth / 2, rectWidth / 2, paintBgRect);
		canvas.drawRect(PADDING, mRectBitmap.bitmap.getHeight() / 2 + rectWidth / 2, PADDING + rectWidth, height - mRectBitmap.bitmap.getHeight() / 2 - rectWidth / 2, paintBgRect);
		canvas.drawCircle(PADDING + rectWidth / 2, height - mRectBitmap.bitmap.getHeight() / 2 - rectWidth / 2, rectWidth / 2, paintBgRect);
		// 画长条选择矩形
		if (max - bean.max == 0 && min - bean.min != 0) {
			// The range starts at the top of the scale, so the band gets the rounded top cap and
			// its rectangle starts half a bar width lower.
			canvas.drawCircle(PADDING + rectWidth / 2, mRectBitmap.bitmap.getHeight() / 2 + rectWidth / 2, rectWidth / 2, paintSelectRect);
			canvas.drawRect(PADDING, mRectBitmap.bitmap.getHeight() / 2 + (max - bean.max) * rectHeight + rectWidth / 2, PADDING + rectWidth, mRectBitmap.bitmap.getHeight() / 2 + (max - bean.min + 1) * rectHeight, paintSelectRect);
		} else if (min - bean.min == 0 && max - bean.max != 0) {
			// The range ends at the bottom of the scale, so the band gets the rounded bottom cap
			// and its rectangle stops half a bar width short.
			canvas.drawCircle(PADDING + rectWidth / 2, height - mRectBitmap.bitmap.getHeight() / 2 - rectWidth / 2, rectWidth / 2, paintSelectRect);
			canvas.drawRect(PADDING, mRectBitmap.bitmap.getHeight() / 2 + rectWidth / 2 + (max - bean.max) * rectHeight, PADDING + rectWidth, mRectBitmap.bitmap.getHeight() / 2 - rectWidth / 2 + (max - bean.min + 1) * rectHeight, paintSelectRect);
		} else if (max - bean.max == 0 && min - bean.min == 0) {
			// The range covers the whole scale, so both caps are drawn and the rectangle is
			// shortened at each end.
			canvas.drawCircle(PADDING + rectWidth / 2, mRectBitmap.bitmap.getHeight() / 2 + rectWidth / 2, rectWidth / 2, paintSelectRect);
			canvas.drawRect(PADDING, mRectBitmap.bitmap.getHeight() / 2 + (max - bean.max) * rectHeight + rectWidth / 2, PADDING + rectWidth, mRectBitmap.bitmap.getHeight() / 2 + (max - bean.min + 1) * rectHeight - rectWidth / 2, paintSelectRect);
			canvas.drawCircle(PADDING + rectWidth / 2, height - mRectBitmap.bitmap.getHeight() / 2 - rectWidth / 2, rectWidth / 2, paintSelectRect);
		} else {
			// Plain band: for a range of 12 to 8 it runs from 6 slots to 11 slots below
			// bitmapHeight/2, covering five slots.
			canvas.drawRect(PADDING, mRectBitmap.bitmap.getHeight() / 2 + (max - bean.max) * rectHeight, PADDING + rectWidth, mRectBitmap.bitmap.getHeight() / 2 + (max - bean.min + 1) * rectHeight, paintSelectRect);
		}
	}

	private void drawCircleMove(Canvas canvas) {
		RectF rectF = new RectF();
		rectF.left = moveX;
		// Only the drawn size follows scale; the text placement below uses the unscaled bitmap
		// size.
		rectF.right = (mRectBitmap.bitmap.getWidth() * scale) + moveX;
		rectF.top = moveY;
		rectF.bottom = (mRectBitmap.bitmap.getHeight() * scale) + rectF.top;
		bitmapPaint.setAlpha(alpha);
		canvas.drawBitmap(mRectBitmap.bitmap, null, rectF, bitmapPaint);
		Rect rect = new Rect();
		paintSelectText.getTextBounds(circleText, 0, circleText.length(), rect);
		Rect rect1 = new Rect();
		paintSelectTextC.getTextBounds("℃", 0, "℃".length(), rect1);
		// Places the number and the ℃ sign around the point three quarters across the thumb, with
		// the baseline lowered by half the text height so the text sits at the thumb's vertical
		// middle.
		canvas.drawText(circleText, moveX + mRectBitmap.bitmap.getWidth() * 3 / 4 - rect.width() / 2 - rect1.width() / 2, moveY + mRectBitmap.bitmap.getHeight() / 2 + rect.height() / 2, paintSelectText);
		canvas.drawText("℃", moveX + mRectBitmap.bitmap.getWidth() * 3 / 4 + rect.width() / 2, moveY + mRectBitmap.bitmap.getHeight() / 2 + rect.height() / 2, paintSelectTextC);
	}

	private void drawText(Canvas canvas) {
		// One label per value, top to bottom; values inside the bean's range are white, the rest
		// gray.
		for (int i = max; i >= min; i--) {
			if (i >= bean.min && i <= bean.max) {
				paintText.setColor(Color.rgb(255, 255, 255));
			} else {
				paintText.setColor(Color.rgb(105, 90, 100));
			}
			// The selected value is left out here because the thumb already shows it.
			if (i != selectedPosition) {
				// Label y is the middle of slot (max - i) plus half the text height, so the digits
				// center on the slot.
				canvas.drawText(i + "℃", PADDING * 2 + rectWidth, mRectBitmap.bitmap.getHeight() / 2 + rectHeight * (max - i) + rectHeight / 2 + textHeight / 2, paintText);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(final MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Returning false on a press outside the thumb means this view gets none of the
				// gesture's later move or up events.
				isCanMove = isOnPressIntoBitmap(x, y);
				if (isCanMove) {
					return true;
				} else {
					return false;
				}
			case MotionEvent.ACTION_MOVE:
				if (isCanMove) {
					// 根据moveY的值，算出选中位置selectedPosition
					moveY = y - mRectBitmap.bitmap.getHeight() * scale / 2;// TOUCH画图出来时机在图片中央而非左上角，而画图方法却是从draw出来的那点开始画
					// Clamping keeps the thumb between slot 0 and slot sum, so the value always
					// stays between 18 and 5.
					if (moveY > sum * rectHeight)
						moveY = sum * rectHeight;
					if (moveY < 0) {
						moveY = 0;
					}
					// The anchor is moved to the thumb's center before lookup; at moveY 0 the
					// center equals bitmapHeight/2, which is slot 0, or 18.
					initBitmapXY(moveX, moveY + mRectBitmap.bitmap.getHeight() * scale / 2);
					selectedPosition = max - getSelectedFromRect(mRectBitmap.y);
					circleText = new StringBuilder().append(selectedPosition).toString();
					postInvalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
				isCanMove = false;
				// AppContext.isScrollViewMove is set on every release, whether or not a listener
				// is attached.
				AppContext.isScrollViewMove = true;
				if (chooseListener != null) {
					// The value is recomputed from the last anchor, so it matches circleText from
					// the final move.
					selectedPosition = max - getSelectedFromRect(mRectBitmap.y);
					chooseListener.onChoose(circleText, selectedPosition);
				}
				break;
			default:
				break;
		}
		// Move and up events still go through the normal View dispatch after the handling above.
		return super.dispatchTouchEvent(event);
	}

	private void initBitmapXY(float x, float y) {
		mRectBitmap.x = x;
		mRectBitmap.y = y;
	}

	private boolean isOnPressIntoBitmap(float x, float y) {
		// The hit box reaches one full bitmap width and height on each side of the anchor, twice
		// the thumb's size in each direction.
		if (x < mRectBitmap.x - mRectBitmap.bitmap.getWidth() || x > mRectBitmap.x + mRectBitmap.bitmap.getWidth() || y > mRectBitmap.y + mRectBitmap.bitmap.getHeight() || y < mRectBitmap.y - mRectBitmap.bitmap.getHeight()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns the slot i whose band [i*rectHeight + topHeight, (i+1)*rectHeight + topHeight) holds
	 * y; y above topHeight returns 0. Example: rectHeight 30, topHeight 40, y 105 gives slot 2.
	 */
	private int getSelectedFromRect(float y) {
		int selectedPosition = 0;
		float topHeight = mRectBitmap.bitmap.getHeight() / 2;
		for (int i = 0; i < sum; i++) {
			// The last slot has no lower bound, so any y past the final boundary maps to slot sum
			// - 1, which is value 5.
			if (i == sum - 1) {
				if (y >= i * rectHeight + topHeight) {
					selectedPosition = i;
					break;
				}
			} else {
				if (y >= i * rectHeight + topHeight && y < (i + 1) * rectHeight + topHeight) {
					selectedPosition = i;
					break;
				}
			}
		}
		return selectedPosition;
	}

	/**
	 * Each call starts another thread; all of them share isStart and alpha.
	 */
	public void startSelectedBitmapAlphaChangeAnimation() {
		isStart = true;
		new BitmapAlphaChangeThread().start();
	}

	private class BitmapAlphaChangeThread extends Thread {
		@Override
		public void run() {
			boolean isBigToLittle = true;
			// Every 20 ms, alpha steps by 5 between 50 and 255, and the view redraws after each
			// step.
			while (isStart) {
				SystemClock.sleep(TIME_STEP);
				if (isBigToLittle) {
					// Falling from 255 takes 41 steps, about 820 ms, to reach 50; the next tick
					// turns the direction to rising.
					if (alpha > 50) {
						alpha -= 5;
					} else {
						if (isBigToLittle) {
							isBigToLittle = false;
						} else {
							isBigToLittle = true;
						}
					}
				} else {
					if (alpha < 255) {
						alpha += 5;
					} else {
						if (isBigToLittle) {
							isBigToLittle = false;
						} else {
							isBigToLittle = true;
						}
					}
				}
				postInvalidate();
			}
		}
	}

	public void stopSelectedBitmapAlphaChangeAnimation() {
		// Clearing the flag ends the loop after its current sleep.
		isStart = false;
		// The 30 ms delay is longer than one 20 ms step, which gives a running step time to finish
		// before alpha is restored to full.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				alpha = 255;
				postInvalidate();
			}
		}, 30);
	}

	public boolean isStart() {
		return isStart;
	}

	private int getSelectedValueFromSelectedRect(int selectedPosition, float y) {
		int value = -1;
		if (beanList.get(selectedPosition).type == 0) {
			float rectDisY = beanList.get(selectedPosition).endY - beanList.get(selectedPosition).startY;
			float valueDisY = beanList.get(selectedPosition).max - beanList.get(selectedPosition).min + 1;
			value = beanList.get(selectedPosition).max - (int) ((y - selectedPosition * rectHeight) * valueDisY / rectDisY);
		}
		return value;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 获取测量规则的宽高大小
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// 设置view最终宽高
		setMeasuredDimension(widthSize, heightSize);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		width = getWidth();
		height = getHeight();
		// With a height of 500 and an 80 px thumb, each of the 14 slots is (500 - 80) / 14 = 30
		// px.
		rectHeight = ((height - mRectBitmap.bitmap.getHeight())) / sum;// 除去按钮高度后剩余的长度按刻度个数均分
	}

	public void setOnChooseListener(OnChooseListener chooseListener) {
		this.chooseListener = chooseListener;
	}

	/**
	 * Rounds to the nearest pixel: 15 dp at density 2.0 gives 30.5, which truncates to 30.
	 */
	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	OnChooseListener chooseListener;

	/**
	 * Gets the displayed value text and the numeric value when a drag is released.
	 */
	public interface OnChooseListener {
		public void onChoose(String digtal, int choiceId);
	}
}
