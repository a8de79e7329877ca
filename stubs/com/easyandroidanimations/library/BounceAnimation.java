/*
 * Stand-in for EasyAndroidAnimations' BounceAnimation (no registry serves the library): bounces
 * the view up by the distance and back, twice, over the duration, then tells the listener.
 */
package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class BounceAnimation extends Animation {
    private final View view;
    private float bounceDistance;
    private long duration;
    private AnimationListener listener;

    public BounceAnimation(View view) {
        this.view = view;
    }

    public BounceAnimation setBounceDistance(float bounceDistance) {
        this.bounceDistance = bounceDistance;
        return this;
    }

    public BounceAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public BounceAnimation setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void animate() {
        ObjectAnimator bounce = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                0, -bounceDistance, 0, -bounceDistance / 2, 0);
        bounce.setDuration(duration);
        bounce.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                if (listener != null) {
                    listener.onAnimationEnd(BounceAnimation.this);
                }
            }
        });
        bounce.start();
    }
}
