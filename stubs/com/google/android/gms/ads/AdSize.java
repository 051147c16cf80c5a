// Stand-in for the Google Mobile Ads SDK banner sizes: the full-width banner.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
