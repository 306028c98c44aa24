/*
 * Grid view that paints a repeating shelf background behind its cells and offers a sampled file
 * decoder. dispatchDraw tiles the background starting from the first child's top, then lets the
 * grid draw its children over it. decodeBitmap is static and does not use the view.
 */
package com.telravan.haier.gradewine.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.GridView;

import com.telravan.haier.gradewine.R;

public class MyGridView extends GridView {
    BitmapFactory.Options op = new BitmapFactory.Options();
    /**
     * Both bitmaps are decoded once per instance, when the fields initialize.
     */
    private Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.mycabinet_admin_bg);
    private Bitmap bottle = BitmapFactory.decodeResource(getResources(), R.drawable.mycabinet_bottle);

    // 重写这个构类，与布局文件
    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /*
     * 重写这个方法来绘制循环背景
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        int top = 0;
        if (getChildCount() > 0)
            top = getChildAt(0).getTop();

        int bg_w = background.getWidth();
        int bg_h = background.getHeight();

        int bgs_h = bottle.getHeight();
        int width = this.getWidth();
        int height = this.getHeight();

        Bitmap bm = Bitmap.createScaledBitmap(background, this.getWidth(), background.getHeight(), true);

        // 以当前屏的参数来做循环背景
        for (int x = 0; x < width; x += bg_w) {
            // Rows start a bottle height minus half a background height below top and repeat every
            // bottle height plus background height. With a bottle of 200, a background of 40 and
            // top 0, rows land at y 180, 420 and 660.
            for (int y = top + bgs_h - bg_h / 2; y < height; y += bgs_h + bg_h) {
                canvas.drawBitmap(bm, x, y, null);
            }
        }
        super.dispatchDraw(canvas);
    }


    public static Bitmap decodeBitmap(String urlStr, int reqWidth, int reqHeight) {
        //第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(urlStr, options);
        int widthRatio = (int) Math.ceil(options.outWidth / (float) reqWidth);
        int heightRatio = (int) Math.ceil(options.outHeight / (float) reqHeight);
        // Sampling applies only when both sides exceed the request, and it uses the larger ratio:
        // a 4000x3000 file requested at 1000x1000 gives ratios 4 and 3, so inSampleSize is 4.
        if (widthRatio > 1 && heightRatio > 1) {
            if (widthRatio > heightRatio) {
                options.inSampleSize = widthRatio;
            } else {
                options.inSampleSize = heightRatio;
            }

        }
        //二次解析将inJustDecodeBounds设置为false，来获取图片
        options.inJustDecodeBounds = false;
        Bitmap decoded = BitmapFactory.decodeFile(urlStr, options);
        if (decoded == null) {
            return null;
        }
        // The final scale ignores aspect ratio, so a decoded result is exactly reqWidth by
        // reqHeight.
        return Bitmap.createScaledBitmap(decoded, reqWidth, reqHeight, true);
    }

}
