/*
 * Gives all three AnimationListener callbacks empty bodies, so a subclass overrides only the ones
 * it needs; the class stays abstract, so every use is a subclass.
 */
package com.branolia.android.util;

import android.view.animation.Animation;

/**
 * 动画监听的空实现，按需覆写
 */
public abstract class SimpleAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
