/*
 * Builds a Retrofit client rooted at AppConfig.videoServerUrl that parses JSON with Gson and logs
 * every call through OkHttp. Each getClient call creates a new OkHttp client and Retrofit
 * instance.
 */
package com.renmeza.whatsapp_stickersapp.ShowsFullImage.api;

import android.os.Handler;
import android.os.Looper;

import com.renmeza.whatsapp_stickersapp.ads.AppConfig;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    static public Retrofit getClient(){
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs the headers and full bodies of both requests and responses.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(loggingInterceptor);
        return new Retrofit.Builder()
                .baseUrl(AppConfig.videoServerUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                // The screens' callbacks touch views and show toasts, so they run on the main thread.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
