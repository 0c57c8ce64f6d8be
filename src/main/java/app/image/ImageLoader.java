/*
 * Loads bitmaps by URL through three tiers: an in-memory LRU, a disk cache and the network. One
 * lazily built instance owns a background HandlerThread; loadBitmap checks memory on the caller's
 * thread and, on a miss, posts a LoadTask to that thread, which tries disk and then
 * NetworkImageLoader. Downloaded bitmaps are posted back to the same thread to be written into
 * both caches, and results reach callbacks on the main looper. Creating the instance also queues a
 * cleanup that deletes disk files older than a day and then trims the cache.
 */
package app.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import app.service.api.ServiceManager2;
import app.service.api.AppLogService;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;

public final class ImageLoader {
    public static final Companion Companion = new Companion(null);
    // created on the first getInstance() call
    public static final Lazy instanceLazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, ImageLoaderFactory.INSTANCE);

    /**
     * Used by loadBitmapWithListener; onFailed is called with null when the download gives no
     * usable bitmap.
     */
    public interface DualImageCallback {
        void onLoaded(Bitmap bitmap);

        void onFailed(Bitmap bitmap);
    }

    /**
     * Used by loadBitmap; a failed download only logs an event, since there is no failure method.
     */
    public interface ImageCallback {
        void onLoaded(Bitmap bitmap);
    }

    /**
     * Its looper backs handler, so every LoadTask, cache write and the startup cleanup run one at
     * a time in post order.
     */
    public HandlerThread handlerThread = new HandlerThread("CJPay ImageLoader Thread");
    public Handler handler;
    public MemoryCache memoryCache;
    public ImageCache diskCache;
    public NetworkImageLoader networkLoader;

    public ImageLoader() {
        // Records a package name with the log service only when that service is registered.
        AppLogService appLogService = ServiceManager2.getInstance().getService(AppLogService.class);
        if (appLogService != null) {
            appLogService.recordPackage("com.android.ttcjpaysdk.base.imageloader");
        }
        // Must be started before getLooper, which waits until the thread's looper exists.
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper());
        this.memoryCache = new MemoryCache();
        this.diskCache = new ImageCache();
        this.networkLoader = new NetworkImageLoader();
        // Queued first, so the cleanup runs on the loader thread before any LoadTask posted later.
        this.handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ImageCache cache = ImageLoader.this.diskCache;
                try {
                    // 86400000 ms below is 24 × 60 × 60 × 1000.
                    File dir = new File(cache.getCacheDir());
                    if (dir.isDirectory() && dir.exists()) {
                        File[] files = dir.listFiles();
                        for (int i = 0; i < files.length; i++) {
                            File file = files[i];
                            // drop cached images older than one day
                            if (System.currentTimeMillis() - file.lastModified() > 86400000) {
                                file.delete();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when the directory scan threw, since the catch swallows the error.
                cache.trimCache();
            }
        });
    }

    /**
     * Lets ImageLoaderFactory build the instance; the marker argument is ignored.
     */
    public ImageLoader(DefaultConstructorMarker w02) {
        this();
    }

    /**
     * A null or empty URL returns without any callback; otherwise the callback runs synchronously
     * on a memory hit or later on the main thread.
     */
    public final void loadBitmap(String url, ImageCallback imageCallback) {
        if (!TextUtils.isEmpty(url)) {
            // The holder is shared with LoadTask, which replaces element with the disk-cache
            // result.
            Ref.ObjectRef objectRef = new Ref.ObjectRef();
            Boolean bool = null;
            objectRef.element = this.memoryCache.get(url);
            Bitmap bitmap = (Bitmap) objectRef.element;
            if (bitmap != null) {
                bool = Boolean.valueOf(bitmap.isRecycled());
            }
            // True only for a non-null, unrecycled bitmap; a miss leaves bool null, which does not
            // equal FALSE.
            if (Intrinsics.areEqual(bool, Boolean.FALSE)) {
                // A memory hit is delivered on the caller's thread, with no thread hop.
                imageCallback.onLoaded((Bitmap) objectRef.element);
                return;
            }
            this.handler.post(new LoadTask(this, objectRef, url, imageCallback));
        }
    }

    /**
     * Same flow as loadBitmap, but a failed download reaches the listener through onFailed.
     */
    public final void loadBitmapWithListener(String url, DualImageCallback dualImageCallback) {
        if (!TextUtils.isEmpty(url)) {
            Ref.ObjectRef objectRef = new Ref.ObjectRef();
            Boolean bool = null;
            objectRef.element = this.memoryCache.get(url);
            Bitmap bitmap = (Bitmap) objectRef.element;
            if (bitmap != null) {
                bool = Boolean.valueOf(bitmap.isRecycled());
            }
            if (Intrinsics.areEqual(bool, Boolean.FALSE)) {
                dualImageCallback.onLoaded((Bitmap) objectRef.element);
                return;
            }
            this.handler.post(new LoadTaskWithListener(this, objectRef, url, dualImageCallback));
        }
    }

    public static final class Companion {
        /**
         * Property reference describing the instance delegate; getInstance reads it without using
         * it.
         */
        public static final KProperty[] properties;

        static {
            PropertyReference1Impl propertyReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance", "getInstance()Lcom/android/ttcjpaysdk/base/imageloader/ImageLoader;");
            properties = new KProperty[]{propertyReference};
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker w02) {
        }

        /**
         * The SYNCHRONIZED lazy builds ImageLoader on the first call only, even when threads race,
         * and returns that same object afterwards.
         */
        public final ImageLoader getInstance() {
            Lazy lazy = ImageLoader.instanceLazy;
            Companion companion = ImageLoader.Companion;
            KProperty kProperty = properties[0];
            return (ImageLoader) lazy.getValue();
        }
    }
}
