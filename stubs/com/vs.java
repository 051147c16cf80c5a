// Stand-in for the Google Mobile Ads SDK banner view: it stays empty, and every load answers "no fill" (3).
package com;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class vs extends FrameLayout {
    private vo listener;

    public vs(Context context) {
        super(context);
    }

    public void setAdSize(vr size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(vo listener) {
        this.listener = listener;
    }

    /** Loads an ad: the failure is posted, so a listener set right after this call still gets it. */
    public void a(vq request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.a(3);
            }
        });
    }
}
