package com.driver.mobility.paya.utilities.continuousnetwork;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.driver.mobility.paya.utilities.network.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches connectivity broadcasts for the whole app (init from the Application) and tells its
 * listeners the state when they register and then on every change. Listeners are called on the
 * main thread.
 */
public class InternetAvailabilityChecker {

    private static InternetAvailabilityChecker instance;

    private final Context context;
    private final List<InternetConnectivityListener> listeners = new ArrayList<>();
    private boolean connected;

    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean nowConnected = NetworkUtil.isNetworkAvailable(InternetAvailabilityChecker.this.context);
            if (nowConnected != connected) {
                notifyListeners(nowConnected);
            }
        }
    };

    private InternetAvailabilityChecker(Context context) {
        this.context = context.getApplicationContext();
        connected = NetworkUtil.isNetworkAvailable(this.context);
        this.context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new InternetAvailabilityChecker(context);
        }
    }

    /**
     * Null until init has run.
     */
    public static InternetAvailabilityChecker getInstance() {
        return instance;
    }

    public void addInternetConnectivityListener(InternetConnectivityListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        boolean nowConnected = NetworkUtil.isNetworkAvailable(context);
        if (nowConnected != connected) {
            // A change no broadcast has reported yet: everyone, the new listener included, hears it.
            notifyListeners(nowConnected);
        } else {
            listener.onInternetConnectivityChanged(nowConnected);
        }
    }

    private void notifyListeners(boolean nowConnected) {
        connected = nowConnected;
        // A copy, so a listener may remove itself while being told.
        for (InternetConnectivityListener listener : new ArrayList<>(listeners)) {
            listener.onInternetConnectivityChanged(nowConnected);
        }
    }

    public void removeInternetConnectivityChangeListener(InternetConnectivityListener listener) {
        listeners.remove(listener);
    }
}
