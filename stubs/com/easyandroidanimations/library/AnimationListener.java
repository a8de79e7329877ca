/*
 * Stand-in for EasyAndroidAnimations' AnimationListener (no registry serves the library).
 */
package com.easyandroidanimations.library;

public interface AnimationListener {
    void onAnimationEnd(Animation animation);
}
