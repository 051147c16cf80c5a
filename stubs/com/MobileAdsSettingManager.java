// Stand-in for the Google Mobile Ads SDK settings manager: a per-process singleton holding the ads manager and init status.
package com;

import android.content.Context;

public class MobileAdsSettingManager {
    public static final Object lock = new Object();
    private static MobileAdsSettingManager instance;
    public AdsManager adsManager;
    public InitializationStatus initializationStatus;

    public static MobileAdsSettingManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new MobileAdsSettingManager();
            }
            return instance;
        }
    }

    /** Called once the ads manager reports that initialization is done. */
    public void onInitializationFinished(Context context) {
        AdsLog.info("Mobile ads initialization finished.");
    }
}
