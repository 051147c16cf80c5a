// Stand-in for the Audience Network SDK native ad styling; no ad is ever drawn, so the colours are not kept.
package com.facebook.ads;

public class NativeAdViewAttributes {
    public void setBackgroundColor(int color) {
    }

    public void setTitleTextColor(int color) {
    }

    public void setDescriptionTextColor(int color) {
    }

    public void setButtonBorderColor(int color) {
    }

    public void setButtonTextColor(int color) {
    }
}
