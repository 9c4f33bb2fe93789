package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' GoogleApiClient (play-services-games is not served here). There
 * is no service to reach: connect() answers at once through the registered callbacks, with
 * onConnected, or with onConnectionFailed(failure) while a test has set failure.
 */
public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(android.os.Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** The result every connect() fails with while it is set; null lets connect() succeed. Only tests set it. */
    public static ConnectionResult failure;

    private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
    private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();
    private boolean connected, connecting;

    /**
     * A call made while connected, or from inside a callback of this connect, is ignored.
     */
    public void connect() {
        if (connected || connecting) return;
        connecting = true;
        ConnectionResult result = failure;
        connected = result == null;
        if (connected) {
            for (ConnectionCallbacks c : callbacks) c.onConnected(null);
        } else {
            for (OnConnectionFailedListener l : failedListeners) l.onConnectionFailed(result);
        }
        connecting = false;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    /**
     * The apis and scopes are accepted and not kept: this stand-in serves them all alike.
     */
    public static class Builder {
        private final GoogleApiClient client = new GoogleApiClient();

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks c) {
            client.callbacks.add(c);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener l) {
            client.failedListeners.add(l);
            return this;
        }

        public GoogleApiClient build() {
            return client;
        }
    }
}
