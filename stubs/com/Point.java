// Replacement for the unserved photo-filters library: a point of a tone curve.
package com;

public class etp {
    public float x;
    public float y;

    public etp(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
