/*
 * A TextView whose opacity pulses between full and 30 percent. A background thread steps the alpha
 * field by 2 every 20 ms and requests a redraw, and onDraw applies alpha/100 to the view. The
 * volatile start flag and the alphaThread reference let start and stop control that thread, and
 * stop also restores full opacity after a short delay.
 */
package com.telravan.haier.gradewine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
	 * 
	 * 描述： 透明度循环变化的文本控件
	 */
    public class ChangeAlphaTextView extends TextView {
    	/**
    	 * This is a percentage scale where 100 is opaque. Stepping by 2 from 100 reaches 30 after
    	 * 35 steps, so one cycle (35 steps down, a turn, 35 up, a turn) takes 72 steps, about 1.44
    	 * s.
    	 */
    	private float alpha = 100f;
    	Handler handler = new Handler();
    	private long TIME_STEP = 20; // 时间步长
    	private volatile boolean isStart = false;
    	private volatile ChangeAlphaThread alphaThread;
    	public ChangeAlphaTextView(Context context, AttributeSet attrs) {
    		super(context, attrs);
    	}
    
    	public ChangeAlphaTextView(Context context) {
    		super(context);
    	}
    	
    
    	@Override
    	protected void onDraw(Canvas canvas) {
    		super.onDraw(canvas);
    		setAlpha(alpha / 100f);
    	}
    
    	/**
    	 * Each call starts a new stepping thread; an older one ends after its current step.
    	 */
    	public void startAlphaChangeAnimation(){
    		alpha = 100;
    		isStart = true;
    		alphaThread = new ChangeAlphaThread();
    		alphaThread.start();
    	}
    	
    	public void stopAlphaChangeAnimation(){
    		isStart = false;
    		// The 30 ms delay is longer than one 20 ms step, so the reset normally lands after the
    		// stepping thread's last write.
    		handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					alpha = 100;
					postInvalidate();
					
				}
			}, 30);
    		
    	}
    	
    	public boolean isStart(){
    		return isStart;
    	}
    	
    
    	private class ChangeAlphaThread extends Thread {
    		
    		public void run() {
    			boolean isBigToLittle = true;
    			while (isStart && alphaThread == this){
    				SystemClock.sleep(TIME_STEP);
    				if (isBigToLittle) {
    					if (alpha > 30) {
    						alpha = alpha - 2;
    					} else {
    						isBigToLittle = isBigToLittle ? false : true;
    					}
    				} else {
    					if (alpha < 100) {
    						alpha = alpha + 2;
    					} else {
    						isBigToLittle = isBigToLittle ? false : true;
    					}
    				}
    				postInvalidate();
    			}
    		}
    	}
    }
