/*
 * Supplies the media chooser library's host hooks with fixed defaults. Thumbnail display, event
 * reporting, routing and the tips-shown setters do nothing. The readiness, loading-style and
 * tips-shown queries return false, and the dialog and inflation hooks return null. The loading
 * helper ignores every call and only supplies a blank View. getFileUri is the only method that
 * consults another service, the app common context, to build a file Uri.
 */
package com.bytedance.mpaas.mediachooser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.compose.runtime.internal.StabilityInferred;

import app.bootstrap.AppUtils2;

import com.bytedance.image_engine.LoadImageListener;
import com.bytedance.mediachooser.depend.IMediaChooserDepend;
import com.bytedance.mediachooser.helper.LoadingViewApi;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;

import java.io.File;

import org.json.JSONObject;

@StabilityInferred(parameters = 0)
public final class MediaChooserDepend implements IMediaChooserDepend {

    /**
     * Draws nothing and never calls the listener, so callers get neither an image nor a load
     * result.
     */
    @Override
    public void displayThumbnailWithGlide(ImageView imageView, Context context, Uri uri, int width, int height, Integer placeholderId, LoadImageListener listener) {
    }

    @Override
    public boolean isGlideReady() {
        // Reported as not ready, in line with the thumbnail method above doing nothing.
        return false;
    }

    @Override
    public int allowedMaxGifSize() {
        return 5;
    }

    @Override
    public LoadingViewApi createLoadingViewApi() {
        return new LoadingViewApi() {
            @Override
            public void showLoading() {

            }

            @Override
            public void showError() {

            }

            @Override
            public void setRetryListener(View.OnClickListener retryListener) {
            }

            @Override
            public void dismiss() {

            }

            @Override
            public View createLoadingView(Context context) {
                // An empty View gives the chooser a non-null view to place, while every show,
                // error, retry and dismiss call is ignored.
                return new View(context);
            }
        };
    }

    @Override
    public Intent getStartCropImageActivityIntent(Context context) {
        // An Intent with no action, component or data set.
        return new Intent();
    }

    @Override
    public Dialog getTipsDialog(Activity activity, boolean needTitle, String text, int contentTextColor, int cancelTextColor, int confirmTextColor, Drawable background, Drawable cancelBtnIcon, Drawable longPicBackground) {
        // Returns null, so callers receive no dialog to show.
        return null;
    }

    @Override
    public boolean showedMediaChooserImageEditTips() {
        // Because the setter below discards its value, this always reports the tips as not shown;
        // the preview pair below behaves the same way.
        return false;
    }

    @Override
    public void setShowedMediaChooserImageEditTips(boolean showed) {

    }

    @Override
    public boolean showedPreviewImageEditTips() {
        return false;
    }

    @Override
    public void setShowedPreviewImageEditTips(boolean showed) {

    }

    @Override
    public View inflateViewByAndInflater(Context context, int resId) {
        // No view is inflated; resId is ignored and null is returned.
        return null;
    }

    @Override
    public long getCopyShelfLife() {
        return 0L;
    }

    @Override
    public int getImagePickerPageSize() {
        return 10;
    }

    @Override
    public boolean isUgcUseNewLoadingStyle() {
        return false;
    }

    @Override
    public int getMediaChooserAnim() {
        return 0;
    }

    @Override
    public void onUgcMultiPlatformEvent(String eventName, JSONObject eventJson, JSONObject adJson, JSONObject categoryJson) {
    }

    @Override
    public Uri getFileUri(File file) {
        // The context comes from the app common context service; a missing service or a null
        // context gives a null Uri instead of an exception.
        AppCommonContext service = ServiceManager.getService(AppCommonContext.class);
        Context context = service == null ? null : service.getContext();
        if (context == null) {
            return null;
        }
        // Building the Uri is left to AppUtils2, using that context.
        return AppUtils2.getFileUri(context, file);
    }

    @Override
    public void openSmartRouter(Context context, String router) {
    }
}
