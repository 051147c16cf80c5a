// Stand-in for the Google Mobile Ads SDK ads manager builder: it gives a local ads manager (no remote service).
package com;

import android.content.Context;

public class elr {
    public elr(ell factory, Context context) {
    }

    public Object a(Context context, boolean remote) {
        return new end();
    }
}
