/*
 * Runs an endless up-and-down movement on an image view. startLeftRightAnim builds two opposite
 * translate animations and starts the first one. The shared listener starts the other animation
 * whenever one ends, and setVisibility repeats the setup each time the view becomes visible.
 */
package com.telravan.haier.gradewine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class LeftRightImageView extends ImageView {
    public LeftRightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers, including the listener, have already run by this point, so both
        // animations get a non-null listener.
        this.startLeftRightAnim();
    }

    public LeftRightImageView(Context context) {
        super(context);
        this.startLeftRightAnim();
    }

    public TranslateAnimation ani_0;
    public TranslateAnimation ani_1;

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) this.startLeftRightAnim();
    }


    public void startLeftRightAnim() {
        // The horizontal offsets are zero at both ends, so only Y moves: from 15% of the view's
        // own height below its place up to 95% above it.
        ani_0 = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.15f,
                TranslateAnimation.RELATIVE_TO_SELF, -0.95f);

        // This is the mirror path, and it starts where ani_0 stops, so the hand-over has no jump.
        ani_1 = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -0.95f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.15f);

        ani_0.setInterpolator(new AccelerateDecelerateInterpolator());
        ani_0.setDuration(4000);
        ani_0.setFillEnabled(true);
        // Fill-after holds the end offset between the two animations; without it the view would
        // snap back to its layout position before the next one starts.
        ani_0.setFillAfter(true);
        ani_0.setAnimationListener(animationListener);

        ani_1.setInterpolator(new AccelerateDecelerateInterpolator());
        ani_1.setDuration(4000);
        ani_1.setFillEnabled(true);
        ani_1.setFillAfter(true);
        ani_1.setAnimationListener(animationListener);
        startAnimation(ani_0);

    }

    // Alternates between the two animations so the view keeps moving back and forth
    final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The identity checks compare against the current fields, and each startLeftRightAnim
            // call replaces both fields, so the chain follows the newest pair.
            if (animation == ani_0) {
                startAnimation(ani_1);
            }
            if (animation == ani_1) {
                startAnimation(ani_0);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

}
