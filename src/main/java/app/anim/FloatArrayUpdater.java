/*
 * Writes each animated float into one slot of a DotsDrawable's scaleFloats array and asks that
 * drawable to redraw, so each animator drives its own dot.
 */
package app.anim;

import android.animation.ValueAnimator;

public class FloatArrayUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final DotsDrawable drawable;
    public final int index;

    public FloatArrayUpdater(DotsDrawable drawable, int index) {
        this.drawable = drawable;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        drawable.scaleFloats[index] = (float) animation.getAnimatedValue();
        drawable.invalidateSelf();
    }
}
