/*
 * Stand-in for Play services' SmsRetrieverClient (needs the Play services app): starting the
 * retriever always succeeds; the SMS then comes through SmsRetriever.deliverSms.
 */
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;

public class SmsRetrieverClient {

    SmsRetrieverClient() {
    }

    public Task<Void> startSmsRetriever() {
        return Task.forResult(null);
    }
}
