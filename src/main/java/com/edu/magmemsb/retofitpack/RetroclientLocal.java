package com.edu.magmemsb.retofitpack;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroclientLocal {

     private static final String BASE_URL = "https://app.studyhub.example/api/";

    public static ApiInterfaceLocal getApiInterfaceLocal() {
        return buildRetrofit().create(ApiInterfaceLocal.class);
    }

    private static Retrofit buildRetrofit() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.a(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient client = new OkHttpClient.Builder()
                .a(15, TimeUnit.SECONDS)
                .b(15, TimeUnit.SECONDS)
                .a(loggingInterceptor)
                .a();

        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
