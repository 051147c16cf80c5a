// Stand-in for the Google Mobile Ads SDK ads manager builder: it gives a local ads manager (no remote service).
package com;

import android.content.Context;

public class AdsManagerBuilder {
    public AdsManagerBuilder(ClientFactory factory, Context context) {
    }

    public Object build(Context context, boolean remote) {
        return new AdsManager();
    }
}
