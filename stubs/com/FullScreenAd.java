// Stand-in for the Google Mobile Ads SDK interstitial: every load answers "no fill" (3), so it is never loaded or shown.
package com;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FullScreenAd {
    public final Delegate delegate = new Delegate();
    private FullScreenAdListener listener;

    public FullScreenAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(FullScreenAdListener listener) {
        this.listener = listener;
    }

    /** The failure is posted, so a listener set right after this call still gets it. */
    public void loadAd(AdLoadRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(3);
            }
        });
    }

    public static class Delegate {
        public boolean isLoaded() {
            return false;
        }

        public void show() {
        }
    }
}
