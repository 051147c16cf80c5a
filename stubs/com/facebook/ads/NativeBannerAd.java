// Stand-in for the Audience Network SDK native banner ad: it loads like a native ad, answering "no fill".
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NativeAd {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
