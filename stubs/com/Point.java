// Replacement for the unserved photo-filters library: a point of a tone curve.
package com;

public class Point {
    public float x;
    public float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
