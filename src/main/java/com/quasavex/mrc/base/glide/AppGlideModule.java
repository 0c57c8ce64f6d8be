/*
 * Configures Glide's caches and network loading. applyOptions gives Glide an in-memory LRU cache
 * and a disk cache under the app cache directory, and registerComponents sends URL image fetches
 * through an OkHttp client. Both cache limits come from the final fields, so changing a field
 * changes that limit.
 */
package com.quasavex.mrc.base.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.File;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

public final class AppGlideModule implements GlideModule {
    /**
     * 10 * 1024 * 1024 = 10,485,760, handed to setMemoryCache below.
     */
    public final int memoryCacheSize = 10 * 1024 * 1024;
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes, the disk cache limit passed to DiskLruCacheFactory.
     */
    public final int diskCacheSize = 100 * 1024 * 1024;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(builder, "builder");
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
        // The disk cache lives in a "glide" subfolder of the app cache directory, e.g.
        // <cacheDir>/glide.
        String cachePath = new File(context.getCacheDir(), "glide").getPath();
        builder.setDiskCache(new DiskLruCacheFactory(cachePath, diskCacheSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient client = new OkHttpClient.Builder().build();
        OkHttpUrlLoader.Factory factory = new OkHttpUrlLoader.Factory(client);
        // replace swaps the existing GlideUrl-to-InputStream loader for the OkHttp one; with a
        // null registry nothing is registered and Glide keeps its own loader.
        if (registry != null) {
            registry.replace(GlideUrl.class, InputStream.class, factory);
        }
    }

}
