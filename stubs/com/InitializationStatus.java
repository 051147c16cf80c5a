// Stand-in for the Google Mobile Ads SDK initialization status, kept by the settings manager when init is unavailable.
package com;

public class InitializationStatus {
    public InitializationStatus(MobileAdsSettingManager manager) {
    }
}
