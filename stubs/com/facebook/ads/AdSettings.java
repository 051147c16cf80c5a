// Stand-in for the Audience Network SDK settings: no ads are requested, so test devices are not needed.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}
