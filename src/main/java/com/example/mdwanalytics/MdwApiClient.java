/*
 * Builds a Retrofit ApiService that reads and writes JSON through Moshi with Kotlin reflective
 * adapters and a coroutine call adapter. It runs over an OkHttp client with two interceptors
 * applied in order: logging, then header injection. Values passed to createApiService are captured
 * once per service. Customer ref, login, msisdn, tenant name and tenant id are read from
 * MdwAnalytics.Companion on every request, so changes there reach later calls without building a
 * new service.
 */
package com.example.mdwanalytics;

import android.util.Log;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;
import com.squareup.moshi.Moshi;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class MdwApiClient {
    /**
     * One logging interceptor is shared by every client this class builds; at
     * HttpLoggingInterceptor's default level it logs nothing unless a level is set on it.
     */
    private static final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

    public static final ApiService createApiService(String baseUrl, String authorization, String uuid, String appVersion, String platform, String androidVersion, String buildManufacturer) {
        Moshi moshi = new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build();
        Log.d("MdwAnalytics", "TestMdwAnalytics mccustomer: " + MdwAnalytics.Companion.getCustomerRef() + " mcuuid: " + uuid + " mclogin: " + MdwAnalytics.Companion.getLoginParam() + " and androidVersion: " + androidVersion + " and buildManufacturer: " + buildManufacturer + ' ');
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = interceptor;
        // Added before the header interceptor, so it logs each request as the caller made it,
        // without the headers added below.
        okHttpClientBuilder.interceptors().add(loggingInterceptor);
        // Every request carries the analytics headers.
        okHttpClientBuilder.interceptors().add((Interceptor) chain -> addRequestHeaders(authorization, uuid, appVersion, platform, androidVersion, buildManufacturer, chain));
        // Retrofit's baseUrl throws IllegalArgumentException for a URL it cannot parse or one
        // whose path does not end in a slash.
        Object service = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(MoshiConverterFactory.create(moshi)).addCallAdapterFactory(CoroutineCallAdapterFactory.Companion.create()).client(okHttpClientBuilder.build()).build().create(ApiService.class);
        return (ApiService) service;
    }

    private static final Response addRequestHeaders(String authorization, String uuid, String appVersion, String platform, String platformVersion, String brand, Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        // set replaces any same-named header already on the request, so these three appear once;
        // the addHeader calls below append instead.
        Headers.Builder headersBuilder = request.headers().newBuilder();
        headersBuilder.set("mccustomer", MdwAnalytics.Companion.getCustomerRef());
        headersBuilder.set("mclogin", MdwAnalytics.Companion.getLoginParam());
        headersBuilder.set("mcmsisdn", MdwAnalytics.Companion.getMsisdn());
        requestBuilder.headers(headersBuilder.build());
        requestBuilder.addHeader("Content-Type", "application/json");
        requestBuilder.addHeader("Accept", "application/json");
        // The two Cache-Control values go out as two separate header lines.
        requestBuilder.addHeader("Cache-Control", "no-cache");
        requestBuilder.addHeader("Cache-Control", "no-store");
        requestBuilder.addHeader("Authorization", authorization);
        requestBuilder.addHeader("mcuuid", uuid);
        requestBuilder.addHeader("mctenant", MdwAnalytics.Companion.getTenantName());
        requestBuilder.addHeader("mctenantid", MdwAnalytics.Companion.getTenantId());
        requestBuilder.addHeader("mcappversion", appVersion);
        requestBuilder.addHeader("mcplatform", platform);
        requestBuilder.addHeader("mcplatformversion", platformVersion);
        requestBuilder.addHeader("mcbrand", brand);
        return chain.proceed(requestBuilder.build());
    }
}
