/*
 * Keeps the three dot scales, all starting at full size 1.0, as the state shared between the
 * inherited animators and drawing.
 */
package app.anim;

import app.ui.dots.AnimatedDotsDrawable;

/**
 * The three pulsing dots: scaleFloats holds each dot's scale, which the animators started by
 * start() write through FloatArrayUpdater and draw() reads.
 */
public class DotsDrawable extends AnimatedDotsDrawable {
    /**
     * Indexed by dot, so SearchTest expects entry 1 to be 0.3 when animator 1 is halfway.
     */
    public float[] scaleFloats = {1.0F, 1.0F, 1.0F};
}
