/*
 * A TextView that paints its own text one character at a time, wrapping at a width derived from
 * the screen, then sets its own height from the line count. Size, colour, paddings and margins are
 * read as integers from a custom attribute namespace, defaulting to 0 except colour, which
 * defaults to opaque white.
 */
package com.telravan.haier.gradewine.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.TextView;

public class MyEditText11 extends TextView {
	private String text;
	private int linenum;
	private float paddingLeft;
	private float paddingRight;
	private float marginLeft;
	private float marginRight;
	private float textSize;
	private float textShowWidth;
	private int textColor;
	private final String namespace = "http://www.angellecho.com/";
	private Paint paint1 = new Paint();
	private int appliedHeight = -1;

	public MyEditText11(Context context, AttributeSet attrs) {
		super(context, attrs);

		text = attrs.getAttributeValue(
				"http://schemas.android.com/apk/res/android", "text");

		textSize = attrs.getAttributeIntValue(namespace, "textSize", 0);
		textColor = attrs.getAttributeIntValue(namespace, "textColor", 0xFFFFFFFF);
		paddingLeft = attrs.getAttributeIntValue(namespace, "paddingLeft", 0);
		paddingRight = attrs.getAttributeIntValue(namespace, "paddingRight", 0);
		marginLeft = attrs.getAttributeIntValue(namespace, "marginLeft", 0);
		marginRight = attrs.getAttributeIntValue(namespace, "marginRight", 0);

		paint1.setTextSize(textSize);
		paint1.setColor(textColor);
		paint1.setAntiAlias(true);

		// The context must be an Activity, or this cast fails.
		WindowManager wm = ((Activity) context).getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();

		// Example: a 720 px screen with paddings 10 and 10 and margins 20 and 20 leaves 660 px per
		// line.
		textShowWidth = width - paddingLeft - paddingRight - marginLeft
				- marginRight;

	}

	@Override
	protected void onDraw(Canvas canvas) {

		// super.onDraw is not called, so only the characters drawn below appear.
		text = this.getText().toString();

		if (text != null) {
			int linenum = 0;
			float drawedWidth = 0;
			float charWidth = 0;
			char[] textCharArray = text.toCharArray();
			for (int i = 0; i < textCharArray.length; i++) {
				charWidth = paint1.measureText(textCharArray, i, 1);
				if (textCharArray[i] == '\n') {
					linenum++;
					drawedWidth = 0;
					continue;
				}
				// A character that no longer fits starts a new line; a newline above starts one
				// without drawing anything.
				if (textShowWidth - drawedWidth < charWidth) {
					linenum++;
					drawedWidth = 0;
				}
				canvas.drawText(textCharArray, i, 1, paddingLeft + drawedWidth,
						textSize * (linenum + 1), paint1);
				drawedWidth += charWidth;
			}
			int height;
			// With setLinenum left at 0 the height follows the drawn lines, e.g. 3 lines at size
			// 20 give 65 px; otherwise it is fixed, e.g. 2 give 45.
			if (this.linenum == 0) {
				height = (linenum + 1) * (int) textSize + 5;
			} else {
				height = this.linenum * (int) textSize + 5;
			}
			// setHeight runs only when the value changes, since it asks for a new layout and draw.
			if (height != appliedHeight) {
				appliedHeight = height;
				this.setHeight(height);
			}

		}
	}

	public int getLinenum() {
		return linenum;
	}

	public void setLinenum(int linenum) {
		this.linenum = linenum;
	}
}
