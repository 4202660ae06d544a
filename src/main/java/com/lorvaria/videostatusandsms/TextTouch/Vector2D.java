package com.lorvaria.videostatusandsms.TextTouch;

import android.graphics.PointF;

public class Vector2D extends PointF {

    public Vector2D(float x, float y) {
        super(x, y);
    }

    //calculate the angle between two Vector
    public static float angleBetween(Vector2D vA, Vector2D vB) {
        //normalize the vectors
        vA.normalize();
        vB.normalize();
        // Both arguments are normalized in place, so callers get their vectors back with length 1.
        // A zero-length vector divides 0 by 0 and turns NaN.
        return (float)((Math.atan2(vB.y, vB.x) - Math.atan2(vA.y, vA.x)) * 57.29577951308232D);
    }

    //normalize the vector
    public void normalize() {
        //calculate the length of the vector
        double length = Math.sqrt((this.x * this.x) + (this.y * this.y));
        //normalize the vector
        this.x /= (float) length;
        this.y /= (float) length;
    }
}
