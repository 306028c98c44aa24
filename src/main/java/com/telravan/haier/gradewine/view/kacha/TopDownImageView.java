/*
 * An ImageView that moves its picture up and down across its parent and flips it 180 degrees at
 * each turn. The XML constructor must receive a BitmapDrawable, because it builds a rotated copy
 * from that bitmap. startLeftRightAnim first runs the downward leg with the upright bitmap. The
 * listener then alternates the two legs, swapping bitmaps each time. setVisibility restarts the
 * loop when the view is shown and clears it when hidden.
 */
package com.telravan.haier.gradewine.view.kacha;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class TopDownImageView extends ImageView {
	public TopDownImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Matrix matrix = new Matrix();
		matrix.setRotate(180);
		Drawable d = getDrawable();
		BitmapDrawable bd = (BitmapDrawable)d;
		upBitmap = bd.getBitmap();
		// Rotating by 180 degrees turns the image upside down at the same size, and true asks for
		// filtering during the transform.
		downBitmap = Bitmap.createBitmap(upBitmap, 0, 0, upBitmap.getWidth(), upBitmap.getHeight(), matrix, true);
		setImageBitmap(downBitmap);
		startLeftRightAnim();
	}
	
	public TopDownImageView(Context context) {
		super(context);
		startLeftRightAnim();
	}
     
 	final Animation.AnimationListener animationListener=new Animation.AnimationListener(){
		
		
		@Override
		public void onAnimationStart(Animation animation) {
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			// The two legs chain each other while the view is visible. Hiding it clears the
			// animation, and the end callback that this fires starts no further leg.
			if (getVisibility() != View.VISIBLE) {
				return;
			}
			if (animation == ani_0) {
				setImageBitmap(upBitmap);
				startAnimation(ani_1);
			}			
			if (animation == ani_1) {
				setImageBitmap(downBitmap);
				startAnimation(ani_0);
			}
			
		}
     
 	};
    @Override
	public void setVisibility(int visibility) {
    	super.setVisibility(visibility);
    	if (visibility==View.VISIBLE) {
    		startLeftRightAnim();			
		} else {
			clearAnimation();
		}
    	
	} 
    public void startLeftRightAnim(){
    	// Only Y moves: ani_0 goes from 0.1 to -1.0 of the parent's height, and ani_1 reverses it.
    	// In a 1000px parent, ani_1 travels from -1000px to +100px over 4 seconds.
    	ani_0 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, 0.1f, Animation.RELATIVE_TO_PARENT, -1.0f); //定义从下往上移动的动画
    	ani_1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.1f); //定义从上往下移动的动画
    	ani_0.setInterpolator(new AccelerateDecelerateInterpolator());  
    	ani_0.setDuration(4000);   
    	ani_0.setFillEnabled(true);   
    	// Fill-after holds the end position until the next leg starts, so the image does not jump
    	// back between legs.
    	ani_0.setFillAfter(true);    	
    	ani_0.setAnimationListener(animationListener); 
    	
    	ani_1.setInterpolator(new AccelerateDecelerateInterpolator());  
    	ani_1.setDuration(4000);   
    	ani_1.setFillEnabled(true);   
    	ani_1.setFillAfter(true);    	
    	ani_1.setAnimationListener(animationListener);
    	setImageBitmap(upBitmap);
    	startAnimation(ani_1);

      	
    }
    
       
    public TranslateAnimation ani_0;
    public TranslateAnimation ani_1;
    public Bitmap upBitmap;
    public Bitmap downBitmap;
}
