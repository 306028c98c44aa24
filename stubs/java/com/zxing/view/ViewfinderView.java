// Replacement for the ZXing Android sample's view code (com.zxing.view): draws the scan frame over the
// camera preview, a dimmed mask around it, a moving scan line and the points the decoder found.
package com.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.zxing.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY_MS = 80L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFF00C853;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ResultPoint> mPoints = new ArrayList<ResultPoint>();
    private int mLaserY = -1;

    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Clears the found points and redraws. */
    public void drawViewfinder() {
        synchronized (mPoints) {
            mPoints.clear();
        }
        invalidate();
    }

    /** Called from the decode thread with a point of a possible code (preview frame coordinates). */
    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (mPoints) {
            mPoints.add(point);
            if (mPoints.size() > 20) {
                mPoints.remove(0);
            }
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        Rect frame = CameraManager.framingRect(width, height);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, mPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, mPaint);
        canvas.drawRect(0, frame.bottom, width, height, mPaint);

        // corners
        int len = frame.width() / 10;
        int thick = Math.max(2, len / 6);
        mPaint.setColor(FRAME_COLOR);
        canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + thick, mPaint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + len, mPaint);
        canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + thick, mPaint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + len, mPaint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + len, frame.bottom, mPaint);
        canvas.drawRect(frame.left, frame.bottom - len, frame.left + thick, frame.bottom, mPaint);
        canvas.drawRect(frame.right - len, frame.bottom - thick, frame.right, frame.bottom, mPaint);
        canvas.drawRect(frame.right - thick, frame.bottom - len, frame.right, frame.bottom, mPaint);

        // scan line
        if (mLaserY < frame.top || mLaserY > frame.bottom - thick) {
            mLaserY = frame.top;
        }
        canvas.drawRect(frame.left + thick, mLaserY, frame.right - thick, mLaserY + thick, mPaint);
        mLaserY += Math.max(1, frame.height() / 40);

        // points of a possible code, from preview frame to view coordinates
        float sx = 1f;
        float sy = 1f;
        CameraManager manager = CameraManager.get();
        Point preview = manager != null ? manager.getPreviewSize() : null;
        if (preview != null && preview.x > 0 && preview.y > 0) {
            boolean portrait = manager.isPortrait();
            sx = width / (float) (portrait ? preview.y : preview.x);
            sy = height / (float) (portrait ? preview.x : preview.y);
        }
        mPaint.setColor(Color.YELLOW);
        synchronized (mPoints) {
            for (ResultPoint p : mPoints) {
                canvas.drawCircle(p.getX() * sx, p.getY() * sy, thick, mPaint);
            }
        }
        if (isShown()) {
            postInvalidateDelayed(ANIMATION_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
        }
    }
}
