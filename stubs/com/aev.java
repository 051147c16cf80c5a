// Stand-in for the Google Mobile Ads SDK flag registry: every flag reads as false, since there is no server to turn one on.
package com;

import android.content.Context;

public class aev {
    public static final aek<Boolean> cx = new aek<>(false);
    public static final aek<Boolean> cy = new aek<>(false);

    /** Loads the flags; they are fixed here, so there is nothing to load. */
    public static void a(Context context) {
    }
}
