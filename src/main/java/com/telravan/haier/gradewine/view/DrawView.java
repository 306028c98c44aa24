/*
 * Draws a translucent white rounded-rectangle outline inset from the screen edges and publishes
 * its geometry through static fields. The attribute-set constructor measures the display and fills
 * the static insets. draw then builds the rectangle from them and stores its width and height in
 * ovaW and ovaH, so other code can read them after a draw.
 */
package com.telravan.haier.gradewine.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.util.AppUtil;

public class DrawView extends View {

    public static int ovaW;
    public static int ovaH;
    public static int phoneW;
    public static int phoneH;
    public static int statusHeight;
    public static int pad;
    public static int top;
    public static int bottom;
    private Context context;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        DisplayMetrics dm = new DisplayMetrics();
        // The cast means this view must be inflated with an Activity context.
        Display display = ((Activity) context).getWindowManager()
                .getDefaultDisplay();
        display.getMetrics(dm);
        phoneW = dm.widthPixels;
        phoneH = dm.heightPixels;
        pad = AppUtil.dip2px(context, 30.0f);
        top = AppUtil.dip2px(context, 50.0f);
        bottom = AppUtil.dip2px(context, 110.0f);

    }

    public DrawView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Paint paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.white));
        // Alpha is set after setColor because setColor replaces the alpha as well; 0x50 leaves the
        // stroke at 80 of 255.
        paint.setAlpha(0x50);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10);
        // For example, with a 1080x1920 screen and pad 90, top 150 and bottom 330, the rectangle
        // spans 90..990 by 150..1590, so ovaW becomes 900 and ovaH becomes 1440.
        RectF oval = new RectF((float) pad, (float) top, (float) (phoneW - pad),
                (float) (phoneH - bottom));
        canvas.drawRoundRect(oval, 360.0f, 90.0f, paint);
        ovaW = (int) oval.width();
        ovaH = (int) oval.height();
    }
}
