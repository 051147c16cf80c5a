// Stand-in for the Google Mobile Ads SDK interstitial listener.
package com;

public abstract class FullScreenAdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
