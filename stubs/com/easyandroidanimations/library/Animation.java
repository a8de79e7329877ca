/*
 * Stand-in for EasyAndroidAnimations' Animation (no registry serves the library): the type that
 * its animations share.
 */
package com.easyandroidanimations.library;

public abstract class Animation {
    public abstract void animate();
}
