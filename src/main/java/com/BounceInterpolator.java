package com;

import android.view.animation.Interpolator;

/**
 * A damped bounce from 0 to 1: -e^(-t / amplitude) * cos(frequency * t) + 1. A larger amplitude
 * makes the bounce die out more slowly, a larger frequency makes it swing faster.
 */
public class BounceInterpolator implements Interpolator {
    private final double amplitude;
    private final double frequency;

    public BounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
