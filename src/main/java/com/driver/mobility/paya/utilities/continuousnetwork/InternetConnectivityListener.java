/*
 * Receives each change in internet connectivity as a single connected-or-not flag.
 */
package com.driver.mobility.paya.utilities.continuousnetwork;

public interface InternetConnectivityListener {
    void onInternetConnectivityChanged(boolean isConnected);
}
