/*
 * Draws three circles in a row and pulses each one's scale. The first start() builds three
 * repeating ValueAnimators that go 1.0 to 0.3 and back over 750 ms, each paired in listenerMap
 * with a FloatArrayUpdater for its dot index, then attaches those listeners and starts the
 * animators. draw() reads each dot's scale from scaleFloats. start() and draw() both cast this to
 * DotsDrawable, so they can only run on a DotsDrawable instance.
 */
package app.ui.dots;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import app.anim.DotsDrawable;
import app.anim.FloatArrayUpdater;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AnimatedDotsDrawable extends Drawable implements Animatable {
    public static final Rect EMPTY_BOUNDS = new Rect();
    public Paint paint;
    /**
     * Stays the zero-size EMPTY_BOUNDS until onBoundsChange supplies a copy of the real bounds.
     */
    public Rect bounds = EMPTY_BOUNDS;
    public int alpha = 255;
    public boolean started;
    /**
     * Null until the first start(), then holds the same three animators in dot order, because
     * started is never cleared.
     */
    public ArrayList<ValueAnimator> animators;
    /**
     * Keeps each animator's update listener so start() can attach it again after stop() has called
     * removeAllUpdateListeners().
     */
    public HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> listenerMap = new HashMap<>();

    public AnimatedDotsDrawable() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // do nothing
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public boolean isRunning() {
        if (animators == null) {
            return false;
        }
        // Reports only the first animator's state, since the loop returns on its first pass.
        for (ValueAnimator a : animators) {
            return a.isRunning();
        }
        return false;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Stores a copy, so later changes to the caller's Rect do not move the dots.
        this.bounds = new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public void start() {
        if (!started) {
            DotsDrawable dots = (DotsDrawable) this;
            ArrayList<ValueAnimator> list = new ArrayList<>();
            // Each dot starts its pulse a little later than the previous one.
            int[] delays = {120, 240, 360};
            for (int i = 0; i < 3; i++) {
                ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.3F, 1.0F);
                animator.setDuration(750L);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setStartDelay(delays[i]);
                FloatArrayUpdater updater = new FloatArrayUpdater(dots, i);
                dots.listenerMap.put(animator, updater);
                list.add(animator);
            }
            animators = list;
            started = true;
        }

        if (animators == null) {
            return;
        }
        boolean isStarted = false;
        // Only the first animator is checked; if it is already started the call ends here, which
        // keeps the same listener from being added twice.
        for (ValueAnimator a: animators) {
            isStarted = a.isStarted();
            break;
        }
        if (isStarted) {
            return;
        }
        for (int i = 0; i < animators.size(); i++) {
            ValueAnimator animator = animators.get(i);
            ValueAnimator.AnimatorUpdateListener updateListener = listenerMap.get(animator);
            if (updateListener != null) {
                animator.addUpdateListener(updateListener);
            }
            animator.start();
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (animators == null) {
            return;
        }
        for (ValueAnimator a: animators) {
            if (a != null && a.isStarted()) {
                a.removeAllUpdateListeners();
                // end() jumps to the final value, 1.0. The listeners are removed first, so that
                // value is not pushed into scaleFloats.
                a.end();
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        DotsDrawable dots = (DotsDrawable) this;
        // Three dots in a row, 4px apart, centred in the bounds.
        float radius = (Math.min(dots.bounds.width(), dots.bounds.height()) - 8.0F) / 6.0F;
        // width() / 2 is integer division, so an odd width puts the centre half a pixel to the
        // left.
        float centerX = dots.bounds.left + dots.bounds.width() / 2;
        float diameter = 2.0F * radius;
        // Centre of the first dot. In the example the dots sit at centerX - 14.67, centerX and
        // centerX + 14.67.
        float startX = centerX - (diameter + 4.0F);
        float centerY = dots.bounds.top + dots.bounds.height() / 2;
        for (int i = 0; i < 3; i++) {
            canvas.save();
            canvas.translate(i * 4.0F + (diameter * i + startX), centerY);
            // Scaling comes after the translate, so each dot shrinks about its own centre.
            canvas.scale(dots.scaleFloats[i], dots.scaleFloats[i]);
            canvas.drawCircle(0.0F, 0.0F, radius, paint);
            canvas.restore();
        }
    }
}
