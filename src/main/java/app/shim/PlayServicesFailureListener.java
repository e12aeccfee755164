package app.shim;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.t6_2;

/**
 * PlayServicesFailureListener implements an OnConnectionFailedListener which
 * listens for failure from the Google Play Services.
 * 
 * It passes the connection result on to t6_2.
 */
public final class PlayServicesFailureListener implements GoogleApiClient.OnConnectionFailedListener {

    @Override // com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        t6_2.a(connectionResult);
    }

}
