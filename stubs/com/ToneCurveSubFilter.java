// Replacement for the unserved photo-filters library: tone curves subfilter. Each point list
// becomes a natural cubic spline sampled into a 0..255 table; the rgb curve is applied to all
// three channels first, then the red, green and blue curves. A null list leaves that part alone.
package com;

import android.graphics.Bitmap;

public class ToneCurveSubFilter implements SubFilter {
    private final int[] red, green, blue;

    public ToneCurveSubFilter(Point[] rgb, Point[] red, Point[] green, Point[] blue) {
        int[] all = curve(rgb);
        this.red = then(all, curve(red));
        this.green = then(all, curve(green));
        this.blue = then(all, curve(blue));
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        int[] pixels = NativeImageProcessor.getPixels(bitmap);
        NativeImageProcessor.applyCurves(pixels, red, green, blue);
        return NativeImageProcessor.setPixels(bitmap, pixels);
    }

    private static int[] then(int[] first, int[] second) {
        int[] table = new int[256];
        for (int v = 0; v < 256; v++) {
            table[v] = second[first[v]];
        }
        return table;
    }

    /** Samples the natural cubic spline through the points (x ascending); null gives identity. */
    static int[] curve(Point[] p) {
        int[] table = new int[256];
        if (p == null) {
            for (int v = 0; v < 256; v++) {
                table[v] = v;
            }
            return table;
        }
        int n = p.length;
        // Second derivatives m, zero at both ends, solved with the tridiagonal (Thomas) method.
        double[] b = new double[n], d = new double[n], m = new double[n];
        for (int i = 1; i < n - 1; i++) {
            double h0 = p[i].x - p[i - 1].x, h1 = p[i + 1].x - p[i].x;
            b[i] = 2 * (h0 + h1);
            d[i] = 6 * ((p[i + 1].y - p[i].y) / h1 - (p[i].y - p[i - 1].y) / h0);
            if (i > 1) {
                double w = h0 / b[i - 1];
                b[i] -= w * h0;
                d[i] -= w * d[i - 1];
            }
        }
        for (int i = n - 2; i >= 1; i--) {
            m[i] = (d[i] - (p[i + 1].x - p[i].x) * m[i + 1]) / b[i];
        }
        int k = 0;
        for (int v = 0; v < 256; v++) {
            double y;
            if (v <= p[0].x) {
                y = p[0].y;
            } else if (v >= p[n - 1].x) {
                y = p[n - 1].y;
            } else {
                while (v > p[k + 1].x) {
                    k++;
                }
                double h = p[k + 1].x - p[k].x, a = p[k + 1].x - v, c = v - p[k].x;
                y = (a * a * a * m[k] + c * c * c * m[k + 1]) / (6 * h)
                        + (p[k].y / h - m[k] * h / 6) * a + (p[k + 1].y / h - m[k + 1] * h / 6) * c;
            }
            table[v] = (int) Math.max(0, Math.min(255, Math.round(y)));
        }
        return table;
    }
}
