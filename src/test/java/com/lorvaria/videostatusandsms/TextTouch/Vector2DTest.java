/*
 * Pins Vector2D's static angleBetween, which returns a signed angle in degrees from its first
 * argument to its second and normalizes both arguments in place, and its normalize, which scales a
 * vector to length one.
 */
package com.lorvaria.videostatusandsms.TextTouch;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Checks Vector2D's angle and in-place normalization. */
@RunWith(RobolectricTestRunner.class)
public class Vector2DTest {
    private static final float EPS = 1e-4f;

    @Test
    public void angleBetweenGivesDegreesAndNormalizesBothArguments() {
        Vector2D a = new Vector2D(2, 0);
        Vector2D b = new Vector2D(0, 3);
        assertEquals(90f, Vector2D.angleBetween(a, b), EPS);
        assertEquals(1f, a.x, EPS);
        assertEquals(0f, a.y, EPS);
        assertEquals(0f, b.x, EPS);
        assertEquals(1f, b.y, EPS);
        // Swapping the arguments flips the sign: from the y axis to the x axis is -90 degrees.
        assertEquals(-90f, Vector2D.angleBetween(b, a), EPS);
    }

    @Test
    public void normalizeScalesToLengthOne() {
        Vector2D v = new Vector2D(3, 4);
        v.normalize();
        // A 3-4-5 triangle: the length is 5, so the result is (3/5, 4/5), which is (0.6, 0.8).
        assertEquals(0.6f, v.x, EPS);
        assertEquals(0.8f, v.y, EPS);
    }
}
