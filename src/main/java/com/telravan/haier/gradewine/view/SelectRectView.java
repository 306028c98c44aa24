/*
 * Draws a selection control: a filled circle, a filled rectangle starting at the circle's centre,
 * and an icon over the left end. start animates it toward selected and end back to unselected,
 * each on a MoveRectThread that changes rectWidth, circleOffset and alpha every TIME_STEP
 * milliseconds and calls postInvalidate. setData must run first, since it creates the paints and
 * supplies the icon and colour. width and height are only known after onLayout.
 */
package com.telravan.haier.gradewine.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.telravan.haier.gradewine.tool.FileUtil;

/** 
 * 功能：可滑动的选中状态控件
 */
public class SelectRectView extends View{
	
	private int rectWidth;// 矩形宽度
	/**
	 * 半径
	 */
	private int rRound = 30;
	/**
	 * 圆心x偏移
	 */
	private int circleOffset = 0;
	/**
	 * 边缘距离
	 */
	private int PADDING = 1;
	
	private Paint rectPaint;
	private Paint bitmapPaint;
	private volatile boolean isStart = false;// 是否开始滑动
	private boolean isPositive = true;
	private int alpha;// 透明度
	private int color;// 矩形颜色
	private int selectBitmapRes;//结束图标
	private Bitmap selectBitmap;
	/**
	 * Each walk compares itself to this field, so a new walk makes an older thread stop at its
	 * next check.
	 */
	private volatile MoveRectThread moveThread;//当前滑动线程
	public boolean isFinish = true;//是否完成一次walk动画
	public final static int STATUS_SELECTED = 1;//选中状态
	public final static int STATUS_UNSELECTED = 0;//未选中状态
	private int width;//控件宽度
	private int height;//控件高度
	public int status = STATUS_UNSELECTED;//控件当前状态
	private int rectWidthSpeed = 3;
	/**
	 * In milliseconds. Per tick the rectangle moves 3 pixels, the circle 2 and the alpha 3.
	 */
	private long TIME_STEP = 2;
	
	public SelectRectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void initView() {
		// rectPaint is null only before the first call, so repeated setData calls do not scale the
		// dp values twice.
		if(rectPaint == null){
			rRound = dip2px(getContext(), rRound);
			PADDING = dip2px(getContext(), PADDING);
		}
		// With circleOffset equal to rRound, the circle sits one diameter in from the left edge, which is
		// the unselected resting place.
		circleOffset = rRound;
		rectPaint = new Paint();
		rectPaint.setStyle(Style.FILL);
		rectPaint.setStrokeWidth(1);
		rectPaint.setColor(color);
		rectPaint.setAntiAlias(true);
		rectPaint.setFilterBitmap(true);
		
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);
	}
	
	public void setData(int res, int color){
		this.selectBitmapRes = res;
		this.color = color;
		initView();
		postInvalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawCircle(canvas);
		drawRect(canvas);
		drawBitmap(canvas);
	}
	
	private void drawCircle(Canvas canvas){
		// Circle and rectangle share rectPaint and start at the same x, the circle's centre, so
		// they form one shape with a rounded left end.
		canvas.drawCircle(PADDING + rRound + circleOffset, height / 2, rRound - PADDING, rectPaint);
	}
	
	private void drawRect(Canvas canvas){
		canvas.drawRect(PADDING + rRound + circleOffset, PADDING, PADDING + rRound + circleOffset + rectWidth, height - PADDING, rectPaint);
	}
	
	private void drawBitmap(Canvas canvas){
		// While alpha is 0, as in the unselected state, the icon is skipped.
		if(alpha > 1){
			bitmapPaint.setAlpha(alpha);
			// The icon is scaled into the left region, from 3 * PADDING to 2 * rRound - 3 *
			// PADDING, where the circle rests once circleOffset is 0.
			canvas.drawBitmap(selectBitmap, null, new Rect(PADDING * 3, PADDING * 3, rRound * 2- PADDING * 3, height - PADDING * 3), bitmapPaint);
		}
	}
	
	// 开始滑动
	public void start(){
		// In the forward walk, the rectangle widens to width - rRound, the circle slides left
		// until circleOffset reaches 0, and then the icon fades in. width comes from onLayout.
		status = STATUS_SELECTED;
		isFinish = false;
		isStart = true;
		isPositive = true;
		circleOffset = rRound;
		rectWidth = 0;
		alpha = 0;
		selectBitmap = getBitmap(selectBitmapRes);
		moveThread = new MoveRectThread();
		moveThread.start();
	}
	
	// 反向滑动
	public void end(){
		// Starts from the fully selected frame and runs the steps in reverse.
		status = STATUS_UNSELECTED;
		isFinish = false;
		isStart = true;
		isPositive = false;
		circleOffset = 0;
		rectWidth = width - rRound;
		alpha = 255;
		selectBitmap = getBitmap(selectBitmapRes);
		moveThread = new MoveRectThread();
		moveThread.start();
	}
	
	public void reset(){
		// Restores the resting values and frees the icon. start and end each load a fresh bitmap.
		status = STATUS_UNSELECTED;
		isStart = false;
		isPositive = true;
		circleOffset = rRound;
		rectWidth = 0;
		alpha = 0;
		postInvalidate();
		if(selectBitmap != null){
			selectBitmap.recycle();
		}
	}
	
	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The walk's end width, width - rRound, depends on this, so it stays 0 until the first
		// layout.
		width = getWidth();
		height = getHeight();
	}
	
	public Bitmap getBitmap(int res){
		return FileUtil.getBitmap(res, getContext());
	}
	
	/**
	 * 矩形滑动线程
	 */
	class MoveRectThread extends Thread{
		@Override
		public void run() {
			// The forward walk widens the rectangle, then slides the circle left, then fades the
			// icon in. 255 is a multiple of 3, so alpha lands exactly on 255 after 85 ticks.
			if(isPositive){
				while (isStart && moveThread == this) {
					SystemClock.sleep(TIME_STEP);
					// Rechecked after the sleep so a thread replaced while sleeping makes no
					// further change to the shared fields.
					if(moveThread != this){
						break;
					}
					// Steps of 3 can overshoot the target by up to 2 pixels. circleOffset, stepping by 2,
					// ends at -1 when rRound is odd.
					if(rectWidth < width - rRound){
						rectWidth += rectWidthSpeed;
					}else{
						if(circleOffset > 0){
							circleOffset -= 2;
						}else{
							if(alpha >= 255){
								isFinish = true;
								break;
							}
							alpha = alpha + 3;
						}
					}
					postInvalidate();
				}
			}else {
				while (isStart && moveThread == this) {
					SystemClock.sleep(TIME_STEP);
					if(moveThread != this){
						break;
					}
					// The reverse walk fades the icon out over 85 ticks, slides the circle back to
					// rRound, then narrows the rectangle until rectWidth is 0 or less, when reset
					// restores the resting state.
					if(alpha > 0){
						alpha = alpha - 3;
					}else {
						if(circleOffset < rRound){
							circleOffset += 2;
						}else {
							if(rectWidth <= 0){
								isFinish = true;
								reset();
								break;
							}
							rectWidth = rectWidth - rectWidthSpeed;
						}
					}
					postInvalidate();
				}
			}
			
		}
	}
}
