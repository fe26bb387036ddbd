/*
 * Stand-in for MPAndroidChart's Easing: timing curves for chart animations.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public interface EasingFunction extends TimeInterpolator {
    }

    /** Slow at both ends: t squared doubled for the first half, mirrored for the second. */
    public static final EasingFunction EaseInOutQuad = new EasingFunction() {
        @Override
        public float getInterpolation(float input) {
            if (input < 0.5f) {
                return 2f * input * input;
            }
            float rest = 1f - input;
            return 1f - 2f * rest * rest;
        }
    };
}
