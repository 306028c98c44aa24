/*
 * Draws one bitmap that bobs up and down by up to MAX pixels while a background thread runs. start
 * resets offset, sets the volatile flag and launches a MoveThread. Each 30 ms step changes offset
 * by one and calls postInvalidate, so onDraw repaints on the UI thread. stop clears the flag.
 */
package com.telravan.haier.gradewine.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.telravan.haier.gradewine.R;

public class MoveUpDownView extends View{
	private volatile boolean isStart;
	private long TIME_STEP=30;
	private final int MAX=30;
	private int offset;//临时变量
	private int height;
	private Bitmap bitmap;
	private volatile MoveThread moveThread;
	public MoveUpDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		isStart=false;
		initView();
	}
	private void initView(){
		bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_uptodown_point);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The target rect is MAX pixels shorter than the view and shifted down by offset. With a
		// height of 200, it moves between 0–170 and 30–200.
		canvas.drawBitmap(bitmap, null, new Rect(0, offset, getWidth(), getHeight()-MAX+offset), null);
	}
	public boolean isStart() {
		return isStart;
	}
	public void start() {
		offset=0;
		this.isStart = true;
		moveThread = new MoveThread();
		moveThread.start();
	}
	public void stop() {
		this.isStart = false;
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		height=getHeight();
	}
	private class MoveThread extends Thread{
		@Override
		public void run() {
			boolean isBigToLittle=true;
			while(isStart){
				SystemClock.sleep(TIME_STEP);
				// A second start installs a new thread. The old thread sees after its sleep that
				// it is no longer the current one and exits, so only one thread changes offset at
				// a time.
				if(moveThread!=this){
					break;
				}
				// Starting at 0, the first step only turns the direction. A full cycle then takes
				// 62 steps: 30 moves each way plus one turning step at each end, about 1.86 s.
				if(isBigToLittle){
					if(offset>0){
						offset--;
					}else if(isBigToLittle){
						isBigToLittle=false;
					}else{
						isBigToLittle=true;
					}
					
				}else{
					if(offset<MAX){
						offset++;
					}else if(isBigToLittle){
						isBigToLittle=false;
					}else{
						isBigToLittle=true;
					}
				}
				postInvalidate();
			}
		}
	}
}
