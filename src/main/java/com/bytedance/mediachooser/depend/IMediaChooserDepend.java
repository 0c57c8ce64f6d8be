/*
 * Declares what the chooser needs from the host app: Glide thumbnail loading and whether Glide is
 * ready, a GIF size limit, page size and animation settings, a loading view, a crop intent, a tips
 * dialog, two edit-tip shown flags with getters and setters, event reporting, file uris and
 * routing by a string. IMediaChooserDepend__ServiceProxy maps this interface to its implementation
 * class.
 */
package com.bytedance.mediachooser.depend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.image_engine.LoadImageListener;
import com.bytedance.mediachooser.helper.LoadingViewApi;

import org.json.JSONObject;

import java.io.File;

/**
 * What the host app provides to the media chooser (registered with ServiceManager).
 */
public interface IMediaChooserDepend {
    /**
     * placeholderId is a boxed Integer, so callers may pass null; width and height are the
     * requested thumbnail size in the units the implementation expects.
     */
    void displayThumbnailWithGlide(ImageView imageView, Context context, Uri uri, int width, int height, Integer placeholderId, LoadImageListener listener);

    boolean isGlideReady();

    int allowedMaxGifSize();

    LoadingViewApi createLoadingViewApi();

    Intent getStartCropImageActivityIntent(Context context);

    Dialog getTipsDialog(Activity activity, boolean needTitle, String text, int contentTextColor, int cancelTextColor, int confirmTextColor, Drawable background, Drawable cancelBtnIcon, Drawable longPicBackground);

    boolean showedMediaChooserImageEditTips();

    void setShowedMediaChooserImageEditTips(boolean showed);

    boolean showedPreviewImageEditTips();

    void setShowedPreviewImageEditTips(boolean showed);

    View inflateViewByAndInflater(Context context, int resId);

    long getCopyShelfLife();

    int getImagePickerPageSize();

    boolean isUgcUseNewLoadingStyle();

    int getMediaChooserAnim();

    void onUgcMultiPlatformEvent(String eventName, JSONObject eventJson, JSONObject adJson, JSONObject categoryJson);

    Uri getFileUri(File file);

    void openSmartRouter(Context context, String router);
}
