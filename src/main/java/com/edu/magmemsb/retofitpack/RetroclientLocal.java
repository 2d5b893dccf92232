/*
 * Builds a Retrofit instance for ApiInterfaceLocal with the same base URL, timeouts and body
 * logging as Retroclient, but with a default, non-lenient Gson converter, so malformed JSON
 * responses fail to parse. Each getApiInterfaceLocal call creates a new client.
 */
package com.edu.magmemsb.retofitpack;

import com.edu.magmemsb.Constant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroclientLocal {


    public static ApiInterfaceLocal getApiInterfaceLocal() {
        return buildRetrofit().create(ApiInterfaceLocal.class);
    }

    private static Retrofit buildRetrofit() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build();

        return new Retrofit.Builder()
                .baseUrl(Constant.serverRoot() + "api/")
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
