// Stand-in for the Audience Network SDK start-up: there is no ad network to connect to, so it does nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
