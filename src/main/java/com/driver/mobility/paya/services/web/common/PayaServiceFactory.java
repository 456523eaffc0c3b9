/*
 * Builds and caches Retrofit instances for two backends, keyed by ServiceSource name in a static
 * map, so each source gets one factory for the life of the process. getFactory configures WEB
 * against the API base URL with a default-timeout OkHttp client. getAdminFactory configures WEBB
 * against the admin URL with 90-second timeouts. Callers turn a Retrofit endpoint interface into
 * an implementation through createService. Both lookups share the cache, so the first method
 * called for a source decides how its factory was built.
 */
package com.driver.mobility.paya.services.web.common;

import com.driver.mobility.paya.common.constants.PayaConstants;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.utilities.network.ConnectivityInterceptor;
import com.driver.mobility.paya.utilities.network.HeaderInterceptor;
import com.driver.mobility.paya.utilities.network.HeaderInterceptornew;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * This is main factory class for creating RESTFul API connection
 */
public class PayaServiceFactory {
    private Retrofit retrofit = null;

    public enum ServiceSource {
        WEB,
        WEBB,

    }

    /**
     * Keyed by the enum constant's name, and a factory is stored even when no Retrofit was
     * configured for its source.
     */
    private static Map<String, PayaServiceFactory> factoryInstance = new HashMap<>();
    private PayaServiceFactory() {

    }
    public static PayaServiceFactory getFactory(ServiceSource source) {
        // A cached factory is returned regardless of which method built it, so call getFactory
        // only with WEB and getAdminFactory only with WEBB. Otherwise retrofit stays null and
        // createService throws NullPointerException.
        if (factoryInstance.containsKey(String.valueOf(source))) {
            return factoryInstance.get(String.valueOf(source));
        }
        PayaServiceFactory factory = new PayaServiceFactory();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // OkHttp's default timeouts apply here, and BODY-level logging records full request and
        // response bodies.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new ConnectivityInterceptor(PayaApplication.getApp().getApplicationContext()))
                .build();
        if(source == ServiceSource.WEB) {
            // Converters are tried in the order added: scalars handles String and primitive
            // bodies, and everything else falls to Gson.
            factory.retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(PayaConstants.API_BASE_URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        factoryInstance.put(String.valueOf(source), factory);
        return factoryInstance.get(String.valueOf(source));
    }

    public static PayaServiceFactory getAdminFactory(ServiceSource source) {
        if (factoryInstance.containsKey(String.valueOf(source))) {
            return factoryInstance.get(String.valueOf(source));
        }
        PayaServiceFactory factory = new PayaServiceFactory();


        if(source == ServiceSource.WEBB) {
            factory.retrofit = new Retrofit.Builder()
                    .client(getOkHttpClient())
                    .baseUrl(PayaApplication.ADMIN_MAIN_URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        factoryInstance.put(String.valueOf(source), factory);
        return factoryInstance.get(String.valueOf(source));
    }

    /**
     * This method is used to create service connection based on Service classes
     * @param serviceClass : Service class which contains all end points used for communication with API
     * @return : Service class object
     */
    public <T> T createService(Class <T> serviceClass){
        // Retrofit generates a proxy for the annotated interface, and each call on it issues an
        // HTTP request through this factory's client.
        return retrofit.create(serviceClass); //Creating object for our interface
    }

    private static OkHttpClient getOkHttpClient() {
        try {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(httpLoggingInterceptor);

            // Admin requests may take up to 90 seconds for each of the connect, write and read
            // phases before failing.
            builder.connectTimeout(90, TimeUnit.SECONDS);
            builder.writeTimeout(90, TimeUnit.SECONDS);
            builder.readTimeout(90, TimeUnit.SECONDS);
            builder.addInterceptor(new HeaderInterceptornew());
            builder.addInterceptor(new ConnectivityInterceptor(PayaApplication.getApp().getApplicationContext())).build();

            OkHttpClient okHttpClient = builder.build();
            return okHttpClient;
        } catch (Exception e) {
            // Any builder failure surfaces as an unchecked RuntimeException from getAdminFactory.
            throw new RuntimeException(e);
        }
    }

}
