// Replacement for the app's modified cropper (com.edmodo.cropper 1.0.1 plus two members): the library's
// CropImageView that also tells whether the user dragged the crop window, and can hide the window.
package com.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.edmodo.cropper.cropwindow.CropOverlayView;

public class MovableCropImageView extends CropImageView {
	private boolean moved;

	public MovableCropImageView(Context context) {
		super(context);
	}

	public MovableCropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			moved = true;
		}
		return super.dispatchTouchEvent(event);
	}

	/** A new picture starts with the crop window untouched. */
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		moved = false;
		super.setImageBitmap(bitmap);
	}

	/** True once the user dragged the crop window on the current picture. */
	public boolean isMove() {
		return moved;
	}

	/** Hides the crop window, leaving the picture. */
	public void setCropOverlayViewGone() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof CropOverlayView) {
				child.setVisibility(View.GONE);
			}
		}
	}
}
