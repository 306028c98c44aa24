/*
 * A bar view that fills a rectangle from the left edge, value pixels wide and height pixels tall,
 * in the colour held by colorValue. A java.util.Timer task posts a message every 10 ms; MyHandler
 * redraws and grows value by one. The timer is closed once value passes withStep, so the bar grows
 * about 100 px per second. startTimer only schedules when no task is pending, and closeTimer
 * clears the timer and task so that drawChangeWith can start another run.
 */
package com.telravan.haier.gradewine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class CustomDrawableView extends View {
    private ShapeDrawable mDrawable;
    
    private Paint paint;
    private RectF rect = null;
    private String colorValue = "#990066";
    private boolean isStart = true;
    private boolean isShowTwo = false;
    private int with = 0;
    private int height = 200;
    private int value = 0;
    private int withStep = 500;
    private int delayTime = 0;
    private Timer timer = null;
    private TimerTask timerTask = null;
    private RectBitmap rectBitmap1;
    private RectBitmap rectBitmap2;
    
    private RectBitmap rectBitmap3;
    private RectBitmap rectBitmap4;
    
    
    private Context mContext;

	MyHandler myHandler;
    
    public CustomDrawableView(Context context){
        super(context);
        int x = 10;
        int y = 10;
        mDrawable = new ShapeDrawable(new OvalShape());
        mDrawable.getPaint().setAntiAlias(true);
        mDrawable.setBounds(x, y, x + 120, y + 120);
        myHandler = new MyHandler();
    }

    public CustomDrawableView(Context context,AttributeSet attrs){
        super(context,attrs);
        int x = 10;
        int y = 10;
        // This local height shadows the field, so rect gets 120 while the drawn bar keeps the
        // field's 200.
        int height = 120;
        rectBitmap1 = new RectBitmap();
        
        rectBitmap2 = new RectBitmap();
        rectBitmap3 = new RectBitmap();
        
        rectBitmap4 = new RectBitmap();
        mDrawable = new ShapeDrawable(new OvalShape());
        mDrawable.getPaint().setAntiAlias(true);
        mDrawable.setBounds(x, y, x + 120, y + 120);
        mContext = context;
        myHandler = new MyHandler();
        rect = new RectF(0, 0, with, height);
        // The XML constructor starts animating at once with value 0 and withStep 500, so the bar
        // grows to 501 px unless it is reconfigured.
        startTimer();
    }

	public void setColorValue(String colorValue) {
		this.colorValue = colorValue;
	}
	
	// 将 "#RRGGBB" 形式的颜色串解析为 R、G、B 三个分量
	private int[] HexStringtoInt(String str) {
			String hex = str;
			// Reads fixed positions 1-3, 3-5 and 5-7, so "#FF8000" gives 255, 128 and 0; a shorter
			// string throws.
			int[] colorArray = { Integer.parseInt(hex.substring(1, 3), 16),
					Integer.parseInt(hex.substring(3, 5), 16),
					Integer.parseInt(hex.substring(5, 7), 16) };
			return colorArray;

		}
	
	public void setWithChangeValue(int with,int value){
		this.with = with;
		this.value = value;
	}
	public void setWithAndHeight(int with,int height){
		this.with = with;
		this.height = height;
	}
    @Override
    protected void onDraw(Canvas canvas) {
    	Paint paint = new Paint();  
        paint.setAntiAlias(true);
        int rgb[] = HexStringtoInt(colorValue);
        
        paint.setARGB(255, rgb[0], rgb[1], rgb[2]);  
        canvas.drawRect(0,0,value,height,paint);
    }

    /**
     * Grows the bar from with to with + step. For example, drawChangeWith(100, 50) starts at 100
     * and stops after about 51 ticks, roughly 0.5 s. If a task is still pending, startTimer adds
     * nothing and that task carries on with the new field values.
     */
    public void drawChangeWith(int with,int step){
    	this.with = with;
    	this.value = with;
    	this.withStep = step + with;
    	startTimer();
    }

    
    private synchronized void closeTimer(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        if(timerTask != null){
            timerTask = null;
        }
    }
    private synchronized void startTimer(){
        if(timerTask == null){
            timerTask = new TimerTask(){
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 0x00;
                	myHandler.sendMessage(msg);
                	
                	// The limit is also checked here on the timer thread. The identity test keeps
                	// an older task from closing a newer one's timer.
                	if(value > withStep){
                		synchronized (CustomDrawableView.this) {
                			if(timerTask == this){
                				closeTimer();
                			}
                		}
                	}
                }
            };
        
            timer = new Timer();
            // delayTime only affects timers started after setDelayTime; the constructor's run
            // already started with 0.
            timer.schedule(timerTask, delayTime, 10);
        }
    }

	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}
	private int dip2px(Context context, float dipValue){ 
        final float scale = context.getResources().getDisplayMetrics().density; 
        System.out.println(scale+"===");
        // Rounds to the nearest pixel: density 1.5 and 11 dp give 16.5 + 0.5, which casts to 17.
        return (int)(dipValue * scale + 0.5f); 
    }
    class MyHandler extends Handler {
		/**
		 * Runs on the looper of the thread that built the view, so the value changes and the
		 * closeTimer calls from here happen on that thread.
		 */
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0x00:
				postInvalidate();
				value ++;
				System.out.println(value+"--");
				if(value > withStep){
            		closeTimer();
            	}
				break;
			default:
				break;
			}
		}
	}
}
