// Stand-in for the Google Mobile Ads SDK logger: messages go to android.util.Log.
package com;

import android.util.Log;

public class AdsLog {
    private static final String TAG = "Ads";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
