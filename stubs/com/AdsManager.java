// Stand-in for the Google Mobile Ads SDK ads manager: there is nothing to start, so initialization completes at once.
package com;

import android.os.RemoteException;

public class AdsManager {
    /** Sets the mediation adapter source; there are no adapters. */
    public void setAdapterCreator(AdapterCreator adapters) throws RemoteException {
    }

    /** Starts the manager; nothing to start. */
    public void start() throws RemoteException {
    }

    /** Initializes for the app id and runs the wrapped completion callback. */
    public void initialize(String appId, ObjectWrapper callback) throws RemoteException {
        ((Runnable) callback.object).run();
    }
}
