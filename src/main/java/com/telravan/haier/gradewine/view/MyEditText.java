/*
 * Outlines the edit field with a 2 px black rounded rectangle, then lets EditText draw its text
 * over it.
 */
package com.telravan.haier.gradewine.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditText extends EditText {
	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		if (this.isFocused()) {
			paint.setColor(Color.parseColor("#000000"));
		} else {
			paint.setColor(Color.rgb(0, 0, 0));
		}

		// Adding the scroll offsets keeps the outline fixed to the view's edges while the text
		// scrolls; the small insets keep the centred 2 px stroke inside the bounds.
		RectF rectF = new RectF(getScrollX() + 2, getScrollY() + 2,
				getWidth() - 3 + getScrollX(), getHeight() + getScrollY() - 1);
		canvas.drawRoundRect(rectF, 3, 3, paint);
		super.onDraw(canvas);
	}

}
