/*
 * Draws a fixed demo on a black background with one red paint: a filled square, a caption, a
 * wedge, a line and a circle, at pixel positions that do not follow the view's size.
 */
package com.telravan.haier.gradewine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MyImageview extends View {
	public MyImageview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 设置背景颜色
		canvas.drawColor(Color.BLACK);
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		// 画矩形,前四个参数定义一个矩形，（第一个参数：rectangle左边的x坐标,
		// 第二个参数：rectangle上边的y坐标,
		// 第三个参数：rectangle右边的x坐标,第四个参数：rectangle下边的y坐标）,第五个参数：Paint对象;
		canvas.drawRect(10, 10, 110, 110, paint);
		// 画字符串,第一个参数：是要画的文本内容，第二、三个参数：文本的x轴和y轴
		canvas.drawText("这是字符串", 10, 130, paint);
		// 画弧形或者扇形
		// 第一个参数：RectF对象;第二个参数：是起始角(度)
		// 第三个参数：转过的度数; 第四个参数：true画扇形;第五个参数：Paint对象;
		RectF rf = new RectF(10, 130, 110, 230);
		// Angles run clockwise from three o'clock, so this fills the lower-right 45° of the circle
		// inscribed in rf.
		canvas.drawArc(rf, 0, 45, true, paint);
		// 画直线，
		// 第一个、二个参数：起始点的x，y坐标
		// 第三个、四个参数：终起点的x，y坐标，第五个参数：Paint对象
		canvas.drawLine(150, 10, 250, 110, paint);
		// 画椭圆
		RectF rf2 = new RectF(150, 130, 250, 230);
		// rf2 is square, so the oval is a circle.
		canvas.drawOval(rf2, paint);
	}
}
