package com;

import android.graphics.Point;

/**
 * Gives the point, in window coordinates, that a Showcase hint points at. It is asked when the
 * hint is shown, so it may read sizes known only after layout.
 */
public interface PointProvider {
    Point getPoint();
}
