/*
 * Stand-in for Play services' GoogleApiClient (needs the Play services app): only the
 * connection-failure listener the app's fragments implement. Nothing builds a client here, so the
 * listener is never called.
 */
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public abstract class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
