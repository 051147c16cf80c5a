// Stand-in for the Google Mobile Ads SDK settings manager: a per-process singleton holding the ads manager and init status.
package com;

import android.content.Context;

public class adn {
    public static final Object a_4 = new Object();
    private static adn instance;
    public end a_5;
    public adp a_6;

    public static adn a() {
        synchronized (a_4) {
            if (instance == null) {
                instance = new adn();
            }
            return instance;
        }
    }

    /** Called once the ads manager reports that initialization is done. */
    public void a(Context context) {
        bbi.c("Mobile ads initialization finished.");
    }
}
