// Stand-in for the Google Mobile Ads SDK banner sizes; g is the full-width banner.
package com;

public class vr {
    public static final vr g = new vr();
}
