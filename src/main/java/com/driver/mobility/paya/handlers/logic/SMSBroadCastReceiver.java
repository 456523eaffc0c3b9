package com.driver.mobility.paya.handlers.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.driver.mobility.paya.utils.SmsListener;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever broadcast (declared in the manifest) and hands the 4-digit OTP of a
 * retrieved message to the bound listener. Messages without such a code, and time-outs, are
 * ignored.
 */
public class SMSBroadCastReceiver extends BroadcastReceiver {

    /**
     * A run of exactly four digits, not part of a longer number.
     */
    private static final Pattern OTP_PATTERN = Pattern.compile("(?<!\\d)\\d{4}(?!\\d)");

    private static SmsListener mListener;

    /**
     * The listener that gets the codes of the following messages (replaces the previous one).
     */
    public static void bindListener(SmsListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS) {
            return;
        }
        String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        if (message == null || mListener == null) {
            return;
        }
        Matcher matcher = OTP_PATTERN.matcher(message);
        if (matcher.find()) {
            mListener.messageReceived(matcher.group());
        }
    }
}
