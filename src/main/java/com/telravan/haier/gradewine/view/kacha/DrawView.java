/*
 * Derives viewfinder sizes from the screen and stores them in static fields. The attribute
 * constructor reads the screen size and converts the 15, 45 and 120dp insets to pixels. draw then
 * builds an oval rectangle inset by those amounts and sets the crop size to 85% of it. On a
 * 1080x1920 screen at density 3, the insets are 45, 135 and 360, the oval is 990x1425 and the crop
 * is 841x1211.
 */
package com.telravan.haier.gradewine.view.kacha;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.utils.AppUtil;

// 计算取景框的尺寸
public class DrawView extends View  {
	public DrawView(Context context, AttributeSet attrs) {
	    super(context, attrs);  
	    this.context = context;
	    DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		phoneW = dm.widthPixels;
		phoneH = dm.heightPixels;
		pad = AppUtil.dip2px(context, 15);
		top = AppUtil.dip2px(context, 45);
		bottom = AppUtil.dip2px(context, 120);
	}

	private Context context;
	public static int ovaW,ovaH;//椭圆的宽和高
	public static int cropNavW,cropNavH;//截取区域的宽和高
	public static int phoneW,phoneH;//手机屏的宽和高
	public static int pad,top,bottom;
	public static int statusHeight;
     /**
      * This constructor leaves the static screen size and insets unchanged, so draw uses whatever
      * values they already hold.
      */
     public DrawView(Context context) {  
         super(context);  
         this.context = context;
     }   
     @Override 
     public void draw(Canvas canvas) { 
     	super.draw(canvas);   
         Paint paint = new Paint();   
       	paint.setColor(context.getResources().getColor(R.color.green));
       	paint.setAlpha(50);
       	paint.setStyle(Paint.Style.STROKE);
           paint.setAntiAlias(true); 
           paint.setStrokeWidth(10);
           RectF oval3 = new RectF(pad , top,  phoneW-pad, phoneH-bottom);
           ovaW = (int) oval3.width();
           ovaH = (int) (oval3.height());
           cropNavW = (int) (ovaW*0.85);
           cropNavH = (int) (ovaH*0.85);
     }
     
    
 }
