/*
 * Computes the signed angle in degrees from start to end by subtracting their atan2 angles; both
 * arguments are normalized in place first, so the caller's points are changed.
 */
package com.prinotor.photoblendeditor.utilities;

import android.graphics.PointF;

public class Vector2DBlend extends PointF
{
    public static float angleBetween(Vector2DBlend start, Vector2DBlend end) {
        start.normalize();
        end.normalize();

        double angleStart = Math.atan2(start.y, start.x);
        double angleEnd = Math.atan2(end.y, end.x);

        // The result lies between -360 and 360. For example, start (1,0) and end (0,1) give 90,
        // and swapping them gives -90.
        float angle = (float) ((angleEnd -  angleStart) * (180.0/Math.PI));
        return angle;
    }

    private void normalize() {
        float distance = (float)Math.sqrt(x*x + y*y);
        x /= distance;
        y /= distance;
    }
}
