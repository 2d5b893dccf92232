/*
 * Builds a Retrofit instance and returns an ApiInterface proxy from it. All requests go through an
 * OkHttp client with 15-second connect and read timeouts and full body logging. Every
 * getApiInterface call builds a new client and a new Retrofit instance.
 */
package com.edu.magmemsb.retofitpack;

import com.edu.magmemsb.Constant;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Retroclient {


    /**
     * 获取ApiInterface
     *
     * @return ApiInterface
     */
    public static ApiInterface getApiInterface() {
        return buildRetrofit().create(ApiInterface.class);
    }

    private static Retrofit buildRetrofit() {

        // ---- konsole loglamak için.. hangi istek gönderildi, dönen sonuç ne oldu? Postman gibi.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs request and response lines, headers and full bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build();

        // Lenient Gson accepts slightly malformed JSON, such as unquoted names or single-quoted
        // strings, instead of throwing.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // Relative endpoint paths are appended after the trailing slash of "api/", so a path
        // "x/y.php" becomes serverRoot() + "api/x/y.php".
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(Constant.serverRoot() + "api/")

                // 【JSON <--> JAVA Object】 -- GSON -> JSON Obj<-->Pojo
                .addConverterFactory(GsonConverterFactory.create(gson))

                // 【RxJava + Retrofit】 -- CallAdapter
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
