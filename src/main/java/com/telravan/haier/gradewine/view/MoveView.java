/*
 * Scrolls two side-by-side copies of one image leftward in an endless loop and draws them through
 * a rounded mask, optionally with a second pair from another image, then draws a stretched
 * background over them at reduced alpha. setBitmap must run first to load the images and lay out
 * each pair. start posts a message whose handler launches a worker thread; every TIME_STEP ms that
 * thread shifts the copies one pixel left, re-enters a copy from the right edge and calls
 * postInvalidate. stop puts the copies back and clears isStart, which ends the worker.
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

public class MoveView extends View  {
    
    private final int PANDDING=10;//四周填充的距离
    /**
     * Written by start and stop on the caller's thread and read by the worker on each pass;
     * volatile so the worker sees the change.
     */
    private volatile boolean isStart=true;//控制线程停止
    private volatile Thread worker;
    private Paint paint;
    
    private boolean isShowTwo=false;
    private RectBitmap rectBitmap1;//图片对象1
    private RectBitmap rectBitmap2;//图片对象2
    private RectBitmap rectBitmap3;//图片对象3
    private RectBitmap rectBitmap4;//图片对象4
    private RectBitmap rectBgBitmap;
    private int res1;
    private int res2;
    private int resBg;
    private long TIME_STEP=2;//动画效果的时间间隔参数(可控制移动速度,值越小越快)
    
    public MoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * 初始化相关参数变量
     */
    private void initView() {
        paint=new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true); 
        // Alpha 180 of 255 applies only to the background draw in onDraw; the masked strips are
        // drawn with a null paint.
        paint.setAlpha(180);
        rectBitmap1=new RectBitmap();rectBitmap2=new RectBitmap();
        rectBgBitmap=new RectBitmap();
        rectBitmap1.bitmap=getBitmap(res1);
        rectBitmap2.bitmap=getBitmap(res1);
        rectBgBitmap.bitmap=getBitmap(resBg);
        rectBitmap1.x=0;
        // The second copy starts right where the first ends, so together they span twice the image
        // width with no gap.
        rectBitmap2.x=rectBitmap1.bitmap.getWidth();
        
        // Here the second pair is created only if setShowTwoBitmap(true) ran before setBitmap.
        // Otherwise setShowTwoBitmap creates it when it is later called with true.
        if(isShowTwo){
            rectBitmap3=new RectBitmap();rectBitmap4=new RectBitmap();
            rectBitmap3.bitmap=getBitmap(res2);
            rectBitmap4.bitmap=getBitmap(res2);
            rectBitmap3.x=0;
            rectBitmap4.x=rectBitmap3.bitmap.getWidth();
        }
        
        this.postInvalidate();
    }
    
    /**
     * 开始移动
     */
    public void start(){
        // setBitmap must have run, since the copies are dereferenced here; positions go back to
        // their starting layout before the loop restarts.
        this.isStart=true;
        rectBitmap1.x=0;
        rectBitmap2.x=rectBitmap1.bitmap.getWidth();
        if(isShowTwo){
            rectBitmap3.x=0;
            rectBitmap4.x=rectBitmap3.bitmap.getWidth();
        }
        // Each message starts a new worker thread, and the previous worker ends at its next check.
        handler.sendMessage(handler.obtainMessage());      
    }
    
    /**
     * 停止移动
     */
    public void stop(){
        rectBitmap1.x=0;
        rectBitmap2.x=rectBitmap1.bitmap.getWidth();
        if(isShowTwo){
            rectBitmap3.x=0;
            rectBitmap4.x=rectBitmap3.bitmap.getWidth();
        }
        this.isStart=false; 
    }
    
    /**
     * 是否显示移动两栏
     * @param isShowTwo
     */
    public void setShowTwoBitmap(boolean isShowTwo){
        // If setBitmap has already run and the second pair is missing, it is created here at the
        // first pair's offsets.
        if(isShowTwo && rectBitmap3==null && rectBgBitmap!=null){
            rectBitmap4=new RectBitmap();
            rectBitmap4.bitmap=getBitmap(res2);
            rectBitmap4.x=rectBitmap2.x;
            RectBitmap r3=new RectBitmap();
            r3.bitmap=getBitmap(res2);
            r3.x=rectBitmap1.x;
            rectBitmap3=r3;
        }
        // Set after the pair is built here, so the worker and onDraw, which check only this flag,
        // find both objects in place.
        this.isShowTwo=isShowTwo;
    }
    
    /**
     * 初始加载图片
     * @param res1
     * @param res2
     * @param resBg
     */
    public void setBitmap(int res1,int res2,int resBg){
        this.res1=res1;
        this.res2=res2;
        this.resBg=resBg;
        initView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // rectBgBitmap is set only by initView, so nothing is drawn before setBitmap; the
        // background goes last, over both strips, stretched to the whole view.
        if(rectBgBitmap!=null){
            //绘制圆形矩形
            canvas.drawBitmap(toRoundBitmap(rectBitmap1.bitmap,rectBitmap1,rectBitmap2), 0, 0,  null);
            
            if(isShowTwo){
                canvas.drawBitmap(toRoundBitmap(rectBitmap3.bitmap,rectBitmap3,rectBitmap4), 0, 0,  null);
            }
            //绘制背景
            canvas.drawBitmap(rectBgBitmap.bitmap, null, new RectF(0,0,getWidth(),getHeight()), paint);
        }
    }
    
    /**
     * 设置移动时间间隔(越小移动越快)
     * @param time
     */
    public void setTimeDelayed(long time){
        this.TIME_STEP=time;
    }
    
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            worker=new Thread(){
                public void run() {
                    while (isStart && worker==this) {  
                        try {      
                            Thread.sleep(TIME_STEP);    
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // When copy 1's right end meets the view's right edge, copy 2 is parked
                        // just past that edge. Example: image 500 px, view 200 px; after 300 steps
                        // copy 1 is at -300, so copy 2 goes to 200 and slides in as copy 1 slides
                        // out.
                        if(rectBitmap1.x==-(rectBitmap1.bitmap.getWidth()-getWidth())){
                            rectBitmap2.x=getWidth();
                            if(isShowTwo){
                                rectBitmap4.x=getWidth();
                            }
                        }
                        if(rectBitmap2.x==-(rectBitmap2.bitmap.getWidth()-getWidth())){
                            rectBitmap1.x=getWidth();
                            if(isShowTwo){
                                rectBitmap3.x=getWidth();
                            }
                        }
                        // One pixel per pass, so speed is about one pixel per TIME_STEP ms; the
                        // second pair is copied from the first rather than moved on its own.
                        rectBitmap1.x-=1;
                        rectBitmap2.x-=1;
                        if(isShowTwo){
                            rectBitmap3.x=rectBitmap1.x;
                            rectBitmap4.x=rectBitmap2.x;
                        }
                        postInvalidate(); 
                    } 
                };
            };
            worker.start();
        }   
    };
    /**
     * Builds one frame for a pair: a transparent bitmap the size of the source, a rounded rect
     * inset PANDDING px from the view's edges, then each copy's visible window scaled into that
     * rect and kept only where the shape is.
     */
    public Bitmap toRoundBitmap(Bitmap bitmap,RectBitmap rectBitmap1,RectBitmap rectBitmap2) {   
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap   
               .getHeight(), Bitmap.Config.ARGB_4444);   
       Canvas canvas = new Canvas(output);   
       // The source window is the part of the image lying on screen at the copy's offset. Example:
       // view 200 px wide and x = -100 give columns 100 to 300.
       Rect src1 = new Rect(-(int)rectBitmap1.x, 0, (int) (getWidth()-rectBitmap1.x), getHeight());
       Rect src2 = new Rect(-(int)rectBitmap2.x, 0, (int) (getWidth()-rectBitmap2.x), getHeight());
       RectF dst = new RectF(PANDDING, PANDDING, getWidth()-PANDDING, getHeight()-PANDDING);
       Paint paint = new Paint();  
       
       paint.setAntiAlias(true);   
       paint.setFilterBitmap(true); 
       canvas.drawARGB(0, 0, 0, 0);
       // This fill only defines the shape; with SRC_IN the images keep their own colours and take
       // only its coverage.
       paint.setColor(0xff424242);
       canvas.drawRoundRect(dst, 360, 360, paint);
       paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  
       canvas.drawBitmap(bitmap, src1, dst, paint);
       canvas.drawBitmap(bitmap, src2, dst, paint);
       return output;
   }
    public Bitmap getBitmap(int res){
        return FileUtil.getBitmap(res, getContext());
    }
}
