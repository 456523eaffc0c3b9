package com.driver.mobility.paya.utilities.network;

import android.content.Context;

import com.driver.mobility.paya.R;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Fails a call at once with an IOException carrying the app's "no internet" text when no network
 * is up; the callback handler shows that message.
 */
public class ConnectivityInterceptor implements Interceptor {

    private final Context context;

    public ConnectivityInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            throw new IOException(context.getString(R.string.no_internet));
        }
        return chain.proceed(chain.request());
    }
}
