/*
 * Sets up Glide for the app. An instance initializer builds one OkHttp client with a 15-second
 * connect timeout and a 20-second read timeout. applyOptions makes RGB_565 decoding the default
 * for requests. registerComponents sends GlideUrl-to-InputStream loads through that client. The
 * client exists before Glide calls either callback because it is built when the module is
 * constructed.
 */
package com.quasavex.assistantphone.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyGlideModule implements GlideModule {
    public OkHttpClient httpClient;

    {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(15L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(20L, TimeUnit.SECONDS);
        this.httpClient = clientBuilder.build();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // RGB_565 takes two bytes per pixel instead of four, so decoded bitmaps use less memory
        // unless a request sets its own format.
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Every load of a GlideUrl model as an InputStream goes through the httpClient built above.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(httpClient));
    }
}
