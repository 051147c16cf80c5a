// Stand-in for the Google Mobile Ads SDK ad request; it carries nothing, since there is no ad server.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
