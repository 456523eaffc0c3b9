/*
 * Reacts to Firebase instance ID token refreshes by fetching the current token and sending it to
 * the server through UserServiceHandler. The shared listener only logs the server's JSON reply on
 * success and ignores failures, so a failed upload is not retried here.
 */
package com.driver.mobility.paya.services.notification;

import android.util.Log;

import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.UserServiceHandler;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.gson.JsonObject;

/**
 * Custom FirebaseIdService extends from class FirebaseInstanceIdService to override methods
 */
public class PayaFirebaseInstanceIdService extends FirebaseInstanceIdService {

    ServerCallbackListener serverCallbackListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject jsonObject) {
            Log.v("registerDeviceProcess", jsonObject.toString());
        }

        @Override
        public void onFailure(String errorMessage) {

        }
    };

    /**
     * Called when the InstanceID token is updated.
     *
     * Update the token in server.
     */
    @Override
    public void onTokenRefresh() {


        // The token is read on each refresh because the callback carries no token argument and any
        // earlier value is stale.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        UserServiceHandler.getInstance().sendNotificationToken(refreshedToken, serverCallbackListener);


    }

    private void sendRegistrationToServer(String deviceToken) {



    }
}
