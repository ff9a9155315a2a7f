package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.anim.DotsDrawable;

/**
 * Stand-in for the AVLoadingIndicatorView library (not served here): a View that shows the app's
 * own pulsing DotsDrawable, running while the view is attached and visible.
 */
public class AVLoadingIndicatorView extends View {

    public DotsDrawable dots = new DotsDrawable();

    /**
     * Ignores attrs beyond the View's own, where the library reads its indicator name and colour
     * from them to choose and tint the animation.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dots.setCallback(this);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == dots || super.verifyDrawable(who);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        dots.setBounds(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        dots.draw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            dots.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        dots.stop();
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            dots.stop();
        } else if (isAttachedToWindow()) {
            dots.start();
        }
    }
}
