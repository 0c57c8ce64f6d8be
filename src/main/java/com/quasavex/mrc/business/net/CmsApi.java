/*
 * Retrofit interface for one CMS endpoint, with a single shared client built when the Companion
 * class is first initialized. The static block first makes sure the NetworkManager singleton
 * exists. It then builds an OkHttp client routed through RetrofitUrlManager with fixed timeouts,
 * adds Gson and scalar converters, and creates the proxy stored in Companion.service. Callers use
 * that one proxy instead of building their own.
 */
package com.quasavex.mrc.business.net;

import androidx.annotation.Keep;

import app.mrc.core.base.net.NetworkManager;

import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

@Keep
public interface CmsApi {
    /**
     * Exposes the nested holder, so CmsApi.Companion.service reaches the shared proxy.
     */
    public static final Companion Companion = CmsApi.Companion.Companion;

    public static final class Companion {
        /**
         * Assigned once in the static block below, so every caller gets the same proxy and client.
         */
        public static final CmsApi service;
        public static final Companion Companion = new Companion();

        static {
            NetworkManager.Companion companion = NetworkManager.Companion;
            // Double-checked creation under a lock on the companion object, so that concurrent
            // first uses create at most one NetworkManager.
            if (NetworkManager.instance == null) {
                synchronized (companion) {
                    if (NetworkManager.instance == null) {
                        NetworkManager.instance = new NetworkManager(null);
                    }
                }
            }
            Intrinsics.checkNotNullParameter(CmsApi.class, "serviceClass");
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl("https://cms.example/");
            // Wrapping the builder with RetrofitUrlManager lets a request carrying a Domain-Name
            // header switch to the base URL registered under that name.
            OkHttpClient.Builder httpBuilder = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder());
            Intrinsics.checkNotNullExpressionValue(httpBuilder, "builder");
            Intrinsics.checkNotNullParameter(httpBuilder, "builder");
            TimeUnit timeUnit = TimeUnit.SECONDS;
            // Connecting may take up to 10 seconds, but reads and writes fail after 5 seconds
            // each.
            httpBuilder.connectTimeout(10L, timeUnit);
            httpBuilder.readTimeout(5L, timeUnit);
            httpBuilder.writeTimeout(5L, timeUnit);
            OkHttpClient httpClient = httpBuilder.build();
            Intrinsics.checkNotNullExpressionValue(httpClient, "builder.build()");
            Retrofit.Builder builder = retrofitBuilder.client(httpClient);
            Intrinsics.checkNotNullExpressionValue(builder, "retrofitBuilder");
            Intrinsics.checkNotNullParameter(builder, "builder");
            builder.addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()));
            builder.addConverterFactory(ScalarsConverterFactory.create());
            service = (CmsApi) builder.build().create(CmsApi.class);
        }
    }

    /**
     * The "cms" domain name selects the host through RetrofitUrlManager. The caller supplies the
     * signature header, the query parameters and the request body.
     */
    @Headers({"Domain-Name: cms"})
    @POST("omp/api/v2/page")
    Call<CmsBase> getV2Page(@Header("X-Signature") String signature, @QueryMap HashMap<String, Object> params, @Body RequestBody body);
}
