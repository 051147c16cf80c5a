// Stand-in for the Google Mobile Ads SDK app set-up: there is no ad client, so there is nothing to prepare.
package com;

import android.content.Context;

public class aoe {
    public static void a(Context context, String appId) {
    }
}
