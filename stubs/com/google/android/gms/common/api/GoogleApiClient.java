// Stand-in for play-services-base's GoogleApiClient (served, but not in this offline build's repository): only the
// failure-listener type that app.shim.PlayServicesFailureListener implements.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public abstract class GoogleApiClient {
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
