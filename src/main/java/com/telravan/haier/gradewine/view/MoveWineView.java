/*
 * Animates a looping horizontal strip: setBitmap loads two side-by-side copies of res1, plus two
 * of res2 when isShowTwo is on, and a thread running animateLoop shifts them one pixel left every
 * TIME_STEP ms, re-entering each copy from the right and requesting a redraw. There are two
 * control pairs: start and stop reset the offsets, with start launching the thread through the
 * handler, while startAnimate and stopAnimate leave the offsets alone. Both launch paths start a
 * thread only when none is alive, and clearing isStart ends the loop.
 */
package com.telravan.haier.gradewine.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.telravan.haier.gradewine.tool.FileUtil;

/**
 * This view scrolls the same way as MoveView but draws the copies at their offsets with no mask or
 * background. The loop runs on animateThread.
 */
public class MoveWineView extends View {

	private final int PANDDING = 10;// 四周填充的距离
	/**
	 * Public, so it may be set outside this class as well; animateLoop reads it before each pass,
	 * and start, stop, startAnimate and stopAnimate write it.
	 */
	public volatile boolean isStart = true;// 控制线程停止

	private boolean isShowTwo = false;
	private RectBitmap rectBitmap1;// 图片对象1
	private RectBitmap rectBitmap2;// 图片对象2
	private RectBitmap rectBitmap3;// 图片对象3
	private RectBitmap rectBitmap4;// 图片对象4
	/**
	 * Here it only marks that initView has run; it is never given a bitmap, and onDraw draws
	 * nothing until it exists.
	 */
	private RectBitmap rectBgBitmap;
	private int res1;
	private int res2;
	private Paint paint1;
	private Paint paint2;
	private Paint paint3;
	private Paint paint4;

	private int alpha2;
	private int alpha3;
	private int alpha4;
	private long TIME_STEP = 2;// 动画效果的时间间隔参数(可控制移动速度,值越小越快)
	/**
	 * Runs animateLoop. A Thread can be started only once, so after isStart turns false and the
	 * loop exits, the next start makes a new one.
	 */
	private Thread animateThread;
	private Runnable animateLoop = new Runnable() {
		public void run() {
			// If isStart turns true again before a stopped thread leaves its sleep, that thread
			// finds the check true and keeps running, and no second thread starts because it is
			// still alive.
			while (isStart) {
				try {
					Thread.sleep(TIME_STEP);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A failing pass, for example while a copy is not built yet, is dropped and the
				// loop tries again after the next sleep.
				try {
					// Same wrap rule as MoveView: when one copy's right end meets the view's right
					// edge, the other copy moves to x equal to the view width and enters from the
					// right.
					if (rectBitmap1.x == -(rectBitmap1.bitmap.getWidth() - getWidth())) {
						rectBitmap2.x = getWidth();
						if (isShowTwo) {
							rectBitmap4.x = getWidth();
						}
					}
					if (rectBitmap2.x == -(rectBitmap2.bitmap.getWidth() - getWidth())) {
						rectBitmap1.x = getWidth();
						if (isShowTwo) {
							rectBitmap3.x = getWidth();
						}
					}
					rectBitmap1.x -= 1;
					rectBitmap2.x -= 1;
					if (isShowTwo) {
						rectBitmap3.x = rectBitmap1.x;
						rectBitmap4.x = rectBitmap2.x;
					}
					postInvalidate();
				} catch (Exception e) {
				}
			}
		};
	};
	private int alpha1 = 255;

	public MoveWineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 初始化相关参数变量
	 */
	private void initView() {
		paint1 = new Paint();
		paint2 = new Paint();
		paint3 = new Paint();
		paint4 = new Paint();

		rectBitmap1 = new RectBitmap();
		rectBitmap2 = new RectBitmap();
		rectBgBitmap = new RectBitmap();
		rectBitmap1.bitmap = getBitmap(res1);
		rectBitmap2.bitmap = getBitmap(res1);
		rectBitmap1.x = 0;
		rectBitmap2.x = rectBitmap1.bitmap.getWidth();

		if (isShowTwo) {
			rectBitmap3 = new RectBitmap();
			rectBitmap4 = new RectBitmap();
			rectBitmap3.bitmap = getBitmap(res2);
			rectBitmap4.bitmap = getBitmap(res2);
			rectBitmap3.x = 0;
			rectBitmap4.x = rectBitmap3.bitmap.getWidth();
		}
		this.postInvalidate();
	}

	/**
	 * 开始移动
	 */
	public void start() {
		this.isStart = true;
		// Builds the copies when setBitmap has not run, so start can be called first.
		if (rectBitmap1 == null) {
			initView();

		}
		rectBitmap1.x = 0;
		rectBitmap2.x = rectBitmap1.bitmap.getWidth();
		if (isShowTwo) {
			rectBitmap3.x = 0;
			rectBitmap4.x = rectBitmap3.bitmap.getWidth();
		}
		handler.sendMessage(handler.obtainMessage());
	}

	/**
	 * 停止移动
	 */
	public void stop() {
		// The null check lets stop run before any bitmap is loaded; isStart is cleared either way.
		if (rectBitmap1 != null) {
			rectBitmap1.x = 0;
			rectBitmap2.x = rectBitmap1.bitmap.getWidth();
			if (isShowTwo) {
				rectBitmap3.x = 0;
				rectBitmap4.x = rectBitmap3.bitmap.getWidth();
			}
		}
		this.isStart = false;
	}

	/**
	 * 是否显示移动两栏
	 * 
	 * @param isShowTwo
	 */
	public void setShowTwoBitmap(boolean isShowTwo) {
		// The flag goes first because initView reads it to build the second pair; initView also
		// rebuilds the first pair, so both strips restart from their initial offsets.
		this.isShowTwo = isShowTwo;
		if (isShowTwo && rectBitmap1 != null && rectBitmap3 == null) {
			initView();
		}
	}

	/**
	 * 初始加载图片
	 * 
	 * @param res1
	 * @param res2
	 * @param resBg
	 */
	public void setBitmap(int res1, int res2, int resBg) {
		this.res1 = res1;
		this.res2 = res2;
		initView();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (rectBgBitmap != null) {

			paint1.setAlpha(alpha1);
			paint2.setAlpha(alpha2);

			// Copies are drawn unmasked at their offsets, top-aligned at full size, with a null
			// paint.
			canvas.drawBitmap(rectBitmap1.bitmap, rectBitmap1.x, 0, null);
			canvas.drawBitmap(rectBitmap2.bitmap, rectBitmap2.x, 0, null);
			if (isShowTwo) {
				canvas.drawBitmap(rectBitmap3.bitmap, rectBitmap3.x, 0, null);
				canvas.drawBitmap(rectBitmap4.bitmap, rectBitmap4.x, 0, null);
			}
		}
	}

	/**
	 * 设置移动时间间隔(越小移动越快)
	 * 
	 * @param time
	 */
	public void setTimeDelayed(long time) {
		this.TIME_STEP = time;
	}

	public Bitmap toRoundBitmap(Bitmap bitmap, RectBitmap rectBitmap1,
			RectBitmap rectBitmap2) {
		Bitmap output = Bitmap
				.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
						Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(output);
		Rect src1 = new Rect(-(int) rectBitmap1.x, 0,
				(int) (getWidth() - rectBitmap1.x), getHeight());
		Rect src2 = new Rect(-(int) rectBitmap2.x, 0,
				(int) (getWidth() - rectBitmap2.x), getHeight());
		RectF dst = new RectF(PANDDING, PANDDING, getWidth() - PANDDING,
				getHeight() - PANDDING);
		Paint paint = new Paint();

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(dst, 360, 360, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas.drawBitmap(bitmap, rectBitmap1.x, 0, paint);
		canvas.drawBitmap(bitmap, rectBitmap2.x, 0, paint);

		return output;
	}

	public Bitmap getBitmap(int res) {
		return FileUtil.getBitmap(res, getContext());
	}

	/**
	 * Clears isStart and, if the thread is alive, calls stop on it; the offsets stay where they
	 * are, so startAnimate resumes from them.
	 */
	public void stopAnimate() {
		this.isStart = false;
		try {
			if (animateThread != null && animateThread.isAlive()) {
				animateThread.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			try {
				// Starts a thread only when none is alive, so repeated start() calls never add
				// loops.
				if (animateThread == null || !animateThread.isAlive()) {
					animateThread = new Thread(animateLoop);
					animateThread.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Starts the loop thread from the calling thread rather than through the handler, and keeps
	 * the current offsets.
	 */
	public void startAnimate() {
		this.isStart = true;
		try {
			if (animateThread == null || !animateThread.isAlive()) {
				animateThread = new Thread(animateLoop);
				animateThread.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
