/*
 * Adapts a Retrofit Callback<JsonObject> to a ServerCallbackListener. A reply whose result field
 * is 1 goes to onSuccess with the whole body, any other reply goes to onFailure with its message
 * field, and transport errors become a short error string. Handlers are built only through
 * getHandler, which defaults the source to WEB.
 */
package com.driver.mobility.paya.services.web.common;

import com.driver.mobility.paya.common.operation.CommonFunction;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
* Generic callback handler for Retrofit call
* */
public class RetrofitCallBackHandler implements Callback<JsonObject> {
    private ServerCallbackListener listener = null;
    private PayaServiceFactory.ServiceSource serviceSource = PayaServiceFactory.ServiceSource.WEB;

    private RetrofitCallBackHandler() {

    }
    public static RetrofitCallBackHandler getHandler(ServerCallbackListener listener) {
        RetrofitCallBackHandler handler = new RetrofitCallBackHandler();
        handler.listener = listener;
        return handler;
    }

    public static RetrofitCallBackHandler getHandler(ServerCallbackListener listener, PayaServiceFactory.ServiceSource serviceSource) {
        RetrofitCallBackHandler handler = new RetrofitCallBackHandler();
        handler.listener = listener;
        handler.serviceSource = serviceSource;
        return handler;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // The admin server (WEBB) answers in the same result/message form.
        if(serviceSource == PayaServiceFactory.ServiceSource.WEB || serviceSource == PayaServiceFactory.ServiceSource.WEBB) {
            try {
                // Any result other than 1 takes the failure path, and an exception while reading
                // the body is reported as a generic failure text.
                if (CommonFunction.getIntValue(response.body(), "result") == 1 && listener != null) {
                    this.listener.onSuccess(response.body());
                } else if (listener != null) {
                    this.listener.onFailure(CommonFunction.getStringValue(response.body(), "message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                listener.onFailure("Unable to complete the request");
            }
        }

    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        if (listener != null) {
            String errorMsg = t.getMessage() != null ? t.getMessage() : t.toString();
            // Timeouts are recognized by the exception's string form and replaced with a fixed
            // message.
            if(t.toString().contains("SocketTimeoutException"))
            {
                errorMsg = "Unable to connect the server";
            }
            // Keeps only the text before the first slash, so a message A/B reaches the listener as
            // A; text without a slash passes whole.
            String err[] = errorMsg.split("/");
            listener.onFailure(err[0]);
        }
    }
}
