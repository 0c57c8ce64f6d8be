/*
 * Reads an image's EXIF rotation and pixel size from a file on the IO pool, then reports them on
 * the main thread through OnImageRotationCallback. Before reading, it turns a URL into a file from
 * the image engine's cache, and under scoped storage it turns a content URI into a local copy. The
 * file also finds an ImageAttachment for a path or content URI in three places: the loaded album
 * media, an attachment list, or an ImageInfo map. It also turns path strings into Image models
 * with either a url or a local_uri.
 */
package com.bytedance.mediachooser.image.utils;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.WorkerThread;

import com.bytedance.common.utility.concurrent.TTExecutors;
import com.bytedance.mediachooser.album.AlbumHelper;
import com.bytedance.mediachooser.image.ImageListDelegate;
import com.bytedance.mediachooser.model.ImageAttachment;
import com.bytedance.mediachooser.model.MediaAttachmentList;
import com.bytedance.mediachooser.settings.MediaChooserEnvironment;
import com.bytedance.mediachooser.utils.AndroidQUtils;
import com.bytedance.mediachooser.utils.CopyUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.ugc.publishmediamodel.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class ImageUtilsKt {

/**
 * <p>用于获取图片方向信息</p>
 * */
@WorkerThread
public static final int getImageRotation(final String path) {
    Intrinsics.checkNotNullParameter(path, "path");
    int orientation;
    try {
        // Any failure, such as a missing or non-JPEG file, is treated as the normal orientation,
        // so the method returns 0.
        orientation = new ExifInterface(path).getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
    } catch (Exception unused) {
        orientation = ExifInterface.ORIENTATION_NORMAL;
    }
    int degrees = 0;
    // Only the three plain rotations map to degrees: 180, 90 and 270. Every other value gives 0,
    // including the mirrored orientations.
    if (orientation != ExifInterface.ORIENTATION_ROTATE_180) {
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            degrees = 90;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            degrees = 270;
        }
    } else {
        degrees = 180;
    }
    return degrees;
}
@WorkerThread
public static final int[] decodeImageFileSize(String path) {
    Intrinsics.checkNotNullParameter(path, "path");
    int[] widthHeight = {0, 0};
    BitmapFactory.Options options = new BitmapFactory.Options();
    // Only the header is decoded and no bitmap is allocated. BitmapFactory sets outWidth and
    // outHeight to -1 when it cannot decode, while a thrown exception leaves the {0, 0} default.
    options.inJustDecodeBounds = true;
    try {
        BitmapFactory.decodeFile(path, options);
        widthHeight[0] = options.outWidth;
        widthHeight[1] = options.outHeight;
    } catch (Exception unused) {
    }
    return widthHeight;
}
public static final void getImageRotation(final String path, final OnImageRotationCallback onImageRotationCallback) {
    Intrinsics.checkNotNullParameter(path, "path");
    Intrinsics.checkNotNullParameter(onImageRotationCallback, "callback");
    doAsyncInIo(new Function0<Unit>() {
        @Override
        public final Unit invoke() {
            // The holder lets the path be replaced step by step while the callback lambdas still
            // see the final value.
            final Ref.ObjectRef<String> objectRef = new Ref.ObjectRef<>();
            objectRef.element = path;
            // A URL is swapped for its cached file, or for "" when the engine has no cached copy.
            // Nothing is downloaded here.
            if (ImageUtilsKt.isUrl(path)) {
                File imageFromCache = MediaChooserEnvironment.INSTANCE.getImageEngine().getImageFromCache(path);
                String cachedPath = "";
                if (imageFromCache != null) {
                    String absolutePath = imageFromCache.getAbsolutePath();
                    if (absolutePath != null) {
                        cachedPath = absolutePath;
                    }
                }
                objectRef.element = cachedPath;
            }
            // This tests the original path. A content URI is copied to a readable file only when
            // scoped storage is in force.
            if (AndroidQUtils.INSTANCE.shouldUseScopedStorage() && StringsKt.startsWith(path, "content://", false)) {
                objectRef.element = CopyUtils.INSTANCE.copyImage(ImageUtilsKt.getApplicationContext(), Uri.parse(path));
            }
            // When no file could be resolved, the callback still fires on the main thread, with
            // zero rotation and size and the empty path.
            if (objectRef.element.length() == 0) {
                ImageUtilsKt.doInUIThread(new Function0<Unit>() {
                    @Override
                    public final Unit invoke() {
                        onImageRotationCallback.onImageRotation(0, 0, 0, objectRef.element);
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
            // Both file reads happen on the IO thread. Only the finished values are posted to the
            // main thread.
            int imageRotation = ImageUtilsKt.getImageRotation(objectRef.element);
            int[] decodeImageFileSize = ImageUtilsKt.decodeImageFileSize(objectRef.element);
            final int width = decodeImageFileSize[0];
            final int height = decodeImageFileSize[1];
            ImageUtilsKt.doInUIThread(new Function0<Unit>() {
                @Override
                public final Unit invoke() {
                    onImageRotationCallback.onImageRotation(imageRotation, width, height, objectRef.element);
                    return Unit.INSTANCE;
                }
            });
            return Unit.INSTANCE;
        }
    });
}
public static final void getImageRotation(final com.bytedance.ugc.publishmediamodel.Image image, final OnImageRotationCallback onImageRotationCallback) {
    Intrinsics.checkNotNullParameter(image, "image");
    Intrinsics.checkNotNullParameter(onImageRotationCallback, "callback");
    doAsyncInIo(new Function0<Unit>() {
        @Override
        public final Unit invoke() {
            Ref.ObjectRef<String> objectRef = new Ref.ObjectRef<>();
            objectRef.element = "";
            if (image.isLocal()) {
                objectRef.element = StringsKt.removePrefix(image.local_uri, "file://");
            } else {
                List<Image.UrlItem> list = image.url_list;
                if (list != null) {
                    for (Image.UrlItem urlItem : list) {
                        File imageFromCache = MediaChooserEnvironment.INSTANCE.getImageEngine().getImageFromCache(urlItem.url);
                        String cachedPath = "";
                        if (imageFromCache != null) {
                            String absolutePath = imageFromCache.getAbsolutePath();
                            if (absolutePath != null) {
                                cachedPath = absolutePath;
                            }
                        }
                        objectRef.element = cachedPath;
                        if (cachedPath.length() > 0) {
                            break;
                        }
                    }
                }
            }
            // Unlike the String overload, nothing is reported when no file was found, so the
            // callback never fires.
            if (objectRef.element.length() > 0) {
                int imageRotation = ImageUtilsKt.getImageRotation(objectRef.element);
                final int width = ImageUtilsKt.decodeImageFileSize(objectRef.element)[0];
                final int height = ImageUtilsKt.decodeImageFileSize(objectRef.element)[1];
                ImageUtilsKt.doInUIThread(new Function0<Unit>() {
                    @Override
                    public final Unit invoke() {
                        onImageRotationCallback.onImageRotation(imageRotation, width, height, objectRef.element);
                        return Unit.INSTANCE;
                    }
                });
            }
            return Unit.INSTANCE;
        }
    });
}
public static final void doAsyncInIo(final Function0<Unit> function0) {
    Intrinsics.checkNotNullParameter(function0, "r");
    ExecutorService ioThreadPool = TTExecutors.getIOThreadPool();
    // If the IO pool is null, the task is not run, and any callback it would have made never
    // happens.
    if (ioThreadPool != null) {
        ioThreadPool.execute(() -> function0.invoke());
    }
}
public static final void doInUIThread(Function0<Unit> function0) {
    Intrinsics.checkNotNullParameter(function0, "r");
    // On the main thread the block runs at once, before this method returns. From other threads it
    // is posted to the main looper.
    if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
        function0.invoke();
    } else {
        new Handler(Looper.getMainLooper()).post(() -> function0.invoke());
    }
}
public static final void doInUIThreadDelay(Function0<Unit> function0, long delayMillis) {
    Intrinsics.checkNotNullParameter(function0, "r");
    // Always posted, even from the main thread. The delay is in milliseconds.
    new Handler(Looper.getMainLooper()).postDelayed(() -> function0.invoke(), delayMillis);
}
/**
 * Returns null when no AppCommonContext service is registered.
 */
public static final Context getApplicationContext() {
    AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
    if (appCommonContext != null) {
        return appCommonContext.getContext();
    }
    return null;
}
/**
 * Checks the loaded media in order and converts the first image whose file path or URI string
 * equals path. Non-image media are skipped, and null means no match.
 */
public static final ImageAttachment findImageInAllLoadedMediaInfo(String path) {
    Intrinsics.checkNotNullParameter(path, "path");
    Iterable<AlbumHelper.MediaInfo> allLoadedMediaInfo = ImageListDelegate.inst().getAllLoadedMediaInfo();
    Intrinsics.checkNotNullExpressionValue(allLoadedMediaInfo, "inst().allLoadedMediaInfo");
    for (AlbumHelper.MediaInfo mediaInfo : allLoadedMediaInfo) {
        if (mediaInfo instanceof AlbumHelper.ImageInfo) {
            AlbumHelper.ImageInfo imageInfo = (AlbumHelper.ImageInfo) mediaInfo;
            if (Intrinsics.areEqual(path, imageInfo.getImagePath())) {
                return imageInfo2ImageAttachment(imageInfo);
            }
            Uri uri = imageInfo.getUri();
            if (Intrinsics.areEqual(path, uri == null ? null : uri.toString())) {
                return imageInfo2ImageAttachment(imageInfo);
            }
        }
    }
    return null;
}
public static final ImageAttachment findImageInAttachmentList(String path, MediaAttachmentList mediaAttachmentList) {
    Intrinsics.checkNotNullParameter(path, "path");
    Intrinsics.checkNotNullParameter(mediaAttachmentList, "list");
    Iterable<ImageAttachment> imageAttachments = mediaAttachmentList.getImageAttachmentList().getImageAttachments();
    if (imageAttachments != null) {
        for (ImageAttachment imageAttachment : imageAttachments) {
            // An item matches on its origin URI, or on the content URI built from its id. For id
            // 42 that URI is IMAGE_URI followed by "/42". Ids of 0 or less skip the URI check.
            if (Intrinsics.areEqual(path, imageAttachment.getOriginImageUri())) {
                return imageAttachment;
            }
            long id = imageAttachment.id;
            if (id > 0 && Intrinsics.areEqual(path, ContentUris.withAppendedId(AlbumHelper.IMAGE_URI, id).toString())) {
                return imageAttachment;
            }
        }
    }
    return null;
}
public static final ImageAttachment findImageInImageInfoMap(String path, HashMap<Integer, AlbumHelper.ImageInfo> hashMap) {
    Intrinsics.checkNotNullParameter(path, "path");
    Intrinsics.checkNotNullParameter(hashMap, "map");
    Iterable<AlbumHelper.ImageInfo> values = hashMap.values();
    Intrinsics.checkNotNullExpressionValue(values, "map.values");
    for (AlbumHelper.ImageInfo imageInfo : values) {
        boolean matches = true;
        // Uses the same path-or-id-URI rule as findImageInAttachmentList. Map iteration order
        // decides which entry wins if several match.
        if (!Intrinsics.areEqual(path, imageInfo.getImagePath()) && (imageInfo.getId() <= 0 || !Intrinsics.areEqual(path, ContentUris.withAppendedId(AlbumHelper.IMAGE_URI, imageInfo.getId()).toString()))) {
            matches = false;
        }
        if (matches) {
            Intrinsics.checkNotNullExpressionValue(imageInfo, "it");
            return imageInfo2ImageAttachment(imageInfo);
        }
    }
    return null;
}
public static final ImageAttachment imageInfo2ImageAttachment(AlbumHelper.ImageInfo imageInfo) {
    Intrinsics.checkNotNullParameter(imageInfo, "imageInfo");
    ImageAttachment imageAttachment = ImageAttachment.createImageAttachment(imageInfo);
    Intrinsics.checkNotNullExpressionValue(imageAttachment, "createImageAttachment(imageInfo)");
    return imageAttachment;
}
public static final boolean isPathFromMediaInfo(String path, AlbumHelper.MediaInfo mediaInfo) {
    Intrinsics.checkNotNullParameter(path, "path");
    Intrinsics.checkNotNullParameter(mediaInfo, "info");
    // Matches either the displayed image path or the URI string, exactly and case-sensitively.
    return Intrinsics.areEqual(path, mediaInfo.getShowImagePath()) || Intrinsics.areEqual(path, mediaInfo.getUri().toString());
}
/**
 * Returns the index of the first item whose display path or URI string equals path. It returns -1
 * for a null path, a null list or no match.
 */
public static final int indexPathInImageInfoList(String path, ArrayList<AlbumHelper.MediaInfo> mediaInfoList) {
    if (path == null) {
        return -1;
    }
    if (mediaInfoList == null) {
        return -1;
    }
    int size = mediaInfoList.size();
    int i = 0;
    while (i < size) {
        int next = i + 1;
        if (Intrinsics.areEqual(mediaInfoList.get(i).getShowImagePath(), path) || Intrinsics.areEqual(mediaInfoList.get(i).getUri().toString(), path)) {
            return i;
        }
        i = next;
    }
    return -1;
}
public static final boolean isUrl(String path) {
    String lowerCase = path == null ? null : path.toLowerCase();
    return lowerCase != null && (StringsKt.startsWith(lowerCase, "http://", false) || StringsKt.startsWith(lowerCase, "https://", false));
}
public static final Image paths2ImageUri(String path) {
    Intrinsics.checkNotNullParameter(path, "path");
    Image image = new Image();
    if (StringsKt.startsWith(path, "http", false)) {
        image.url = path;
    } else {
        image.local_uri = !StringsKt.startsWith(path, "content://", false) ? !StringsKt.startsWith(path, "file://", false) ? Intrinsics.stringPlus("file://", path) : path : path;
    }
    return image;
}
/**
 * A null list gives an empty list. Otherwise each path becomes one Image, in the same order.
 */
public static final ArrayList<Image> paths2ImagesUri(List<String> list) {
    ArrayList images;
    if (list == null) {
        images = null;
    } else {
        Collection converted = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
        for (String path : list) {
            converted.add(paths2ImageUri(path));
        }
        images = new ArrayList(converted);
    }
    return images == null ? new ArrayList<>() : images;
}
}
