/*
 * Animator evaluator that interpolates packed ARGB ints one channel at a time.
 */
package com.seldafen.haitao.util;

import android.animation.TypeEvaluator;

/**
 * Blends two ARGB colours channel by channel, for colour animations.
 */
public class ArgbEvaluator implements TypeEvaluator<Object> {

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be boxed Integers; anything else throws ClassCastException.
        int start = (Integer) startValue;
        int end = (Integer) endValue;
        // The unsigned shift keeps alpha in 0..255 even when the top bit is set; for example,
        // 0xFF000000 >>> 24 is 255.
        int a = blend(fraction, start >>> 24, end >>> 24);
        int r = blend(fraction, (start >> 16) & 0xff, (end >> 16) & 0xff);
        int g = blend(fraction, (start >> 8) & 0xff, (end >> 8) & 0xff);
        int b = blend(fraction, start & 0xff, end & 0xff);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int blend(float fraction, int from, int to) {
        // Rounds the linear step; from 0 to 255 at fraction 0.5 gives 0 + round(127.5) = 128.
        return from + Math.round(fraction * (to - from));
    }
}
