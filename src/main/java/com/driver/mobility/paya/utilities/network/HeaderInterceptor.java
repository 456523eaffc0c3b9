package com.driver.mobility.paya.utilities.network;

import com.driver.mobility.paya.common.constants.PayaConstants;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.models.models.common.AppMetaData;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the session token (AppMetaData.getUserToken, set after login or token verification) as the
 * Authorization header. Calls made before there is a token go out without it.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = getUserToken();
        if (token != null) {
            request = request.newBuilder()
                    .header(PayaConstants.AUTHORIZATION_USER_TOKEN, token)
                    .build();
        }
        return chain.proceed(request);
    }

    private static String getUserToken() {
        PayaApplication application = PayaApplication.getInstance();
        AppMetaData appMetaData = application == null ? null : application.getAppMetaData();
        return appMetaData == null ? null : appMetaData.getUserToken();
    }
}
