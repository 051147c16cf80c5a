// Stand-in for the Google Mobile Ads SDK flag registry: every flag reads as false, since there is no server to turn one on.
package com;

import android.content.Context;

public class Flags {
    public static final Flag<Boolean> cx = new Flag<>(false);
    public static final Flag<Boolean> cy = new Flag<>(false);

    /** Loads the flags; they are fixed here, so there is nothing to load. */
    public static void load(Context context) {
    }
}
