/*
 * Shares links, images and videos to Facebook through the Facebook SDK ShareDialog, and refuses
 * image-and-text and plain text shares by setting an error code. Each share method checks the
 * installed app and its input, then builds SDK content, either directly or after an asynchronous
 * helper delivers a bitmap or local file, and passes it to show. show opens the dialog on the top
 * activity. The dialog reports through mCallback, and handleCallback turns that into a ShareResult
 * for the SDK-wide event callback. The host must forward activity results to the CallbackManager,
 * which FacebookShareResultImpl does.
 */
package com.bytedance.ug.sdk.share.channel.facebook.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.share_channel_facebook.R;
import com.bytedance.ug.sdk.share.api.callback.ShareEventCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.channel.facebook.helper.FacebookShareWrapper;
import com.bytedance.ug.sdk.share.impl.callback.ImageShareBitmapCallback;
import com.bytedance.ug.sdk.share.impl.callback.VideoShareCallback;
import com.bytedance.ug.sdk.share.impl.config.ShareConfigManager;
import com.bytedance.ug.sdk.share.impl.helper.ImageShareHelper;
import com.bytedance.ug.sdk.share.impl.helper.VideoShareHelper;
import com.bytedance.ug.sdk.share.impl.manager.ShareSdkManager;
import com.bytedance.ug.sdk.share.impl.share.BaseSdkShare;
import com.bytedance.ug.sdk.share.impl.utils.FileUtils;
import com.bytedance.ug.sdk.share.impl.utils.HttpUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareUtils;
import com.bytedance.ug.sdk.share.impl.utils.ToastUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;

public class FacebookShare extends BaseSdkShare {

    /**
     * Created per instance and also published to FacebookCallbackManager, so activity results
     * routed there reach dialogs registered in show.
     */
    private CallbackManager mCallbackManager;
    /**
     * One listener for every dialog this instance opens; success, cancel and error all go to
     * handleCallback, told apart by which argument is non-null.
     */
    private FacebookCallback<Sharer.Result> mCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            handleCallback(result, null);
        }

        @Override
        public void onCancel() {
            handleCallback(null, null);
        }

        @Override
        public void onError(FacebookException error) {
            handleCallback(null, error);
        }
    };

    public FacebookShare(final Context context) {
        super(context);

        // Each construction replaces the shared manager, so activity results go to the most
        // recently constructed FacebookShare.
        mCallbackManager = new CallbackManagerImpl();
        FacebookCallbackManager.getInstance().setCallbackManager(mCallbackManager);
    }

    @Override
    public String getPackageName() {
        return "com.facebook.katana";
    }

    @Override
    public boolean shareImageAndText(final com.bytedance.ug.sdk.share.api.entity.ShareContent shareContent) {
        mErrorCode = 10030;

        return false;
    }

    @Override
    public boolean shareH5(final com.bytedance.ug.sdk.share.api.entity.ShareContent shareContent) {
        // A link share needs a target URL; the title is optional and, when present, is sent as the
        // post quote.
        if (TextUtils.isEmpty(shareContent.getTargetUrl())) {
            mErrorCode = 10022;
            return false;
        }

        final ShareLinkContent.Builder shareLinkBuilder
                = new ShareLinkContent.Builder().setContentUrl(Uri.parse(shareContent.getTargetUrl()));

        if (!TextUtils.isEmpty(shareContent.getTitle())) {
            shareLinkBuilder.setQuote(shareContent.getTitle());
        }

        final ShareLinkContent shareLink = shareLinkBuilder.build();
        show(shareLink);

        // True means the content was handed to show, not that a dialog appeared: show returns
        // silently when there is no top activity or the dialog cannot show the content.
        return true;
    }

    @Override
    public boolean shareImage(final com.bytedance.ug.sdk.share.api.entity.ShareContent shareContent) {
        if (!isInstalled()) {
            mErrorCode = 10011;
            ToastUtils.showToastWithIcon(mContext, 200,
                    R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_facebook_not_install);

            return false;
        }

        // Either an image URL or an image object is enough; the share is rejected only when both
        // are absent.
        if (TextUtils.isEmpty(shareContent.getImageUrl()) && (null == shareContent.getImage())) {
            mErrorCode = 10051;

            return false;
        }

        // An empty list of protocol versions from the wrapper makes the method show a toast and
        // return false, without setting mErrorCode.
        if (FacebookShareWrapper.fetchAllAvailableProtocolVersionsForAppInfo().size() <= 0) {
            ToastUtils.showToastWithIcon(mContext, 201,
                    R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_facebook_not_open);

            return false;
        }

        final ImageShareHelper shareImageHelper = new ImageShareHelper();
        // The helper supplies the bitmap asynchronously; a null or already recycled bitmap is
        // reported as a status instead of being shared.
        shareImageHelper.shareImage(shareContent, new ImageShareBitmapCallback() {
            @Override
            public void onShareSuccess(final Bitmap bitmap) {
                if (null == bitmap || bitmap.isRecycled()) {
                    ShareResult.sendShareStatus(10052, shareContent);

                    return;
                }

                shareImage(bitmap);
            }

            @Override
            public void onShareFailed() {
                ShareResult.sendShareStatus(10055, shareContent);
            }
        });

        // Returning true only means loading started; the outcome arrives later through
        // handleCallback or sendShareStatus.
        return true;
    }

    public void shareImage(final Bitmap bitmap) {
        final SharePhoto sharePhoto = new SharePhoto.Builder().setBitmap(bitmap).build();
        final SharePhotoContent shareContent = new SharePhotoContent.Builder().addPhoto(sharePhoto).build();

        show(shareContent);
    }

    @Override
    public boolean shareText(final com.bytedance.ug.sdk.share.api.entity.ShareContent shareContent) {
        mErrorCode = 10040;

        return false;
    }

    @Override
    public boolean canShare(final com.bytedance.ug.sdk.share.api.entity.ShareContent shareContent) {
        return true;
    }

    @Override
    public boolean shareVideo(final com.bytedance.ug.sdk.share.api.entity.ShareContent shareContent) {
        if (!isInstalled()) {
            mErrorCode = 10011;
            ToastUtils.showToastWithIcon(mContext, 200,
                    R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_facebook_not_install);

            return false;
        }

        if (TextUtils.isEmpty(shareContent.getVideoUrl())) {
            mErrorCode = 10061;

            return false;
        }

        if (FacebookShareWrapper.fetchAllAvailableProtocolVersionsForAppInfo().size() <= 0) {
            ToastUtils.showToastWithIcon(mContext, 201,
                    R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_facebook_not_open);

            return false;
        }

        // A value that is not a URL is treated as a local path and turned into a Uri directly; a
        // URL is first fetched by VideoShareHelper, and the local path it yields is exposed
        // through the file provider.
        if (!HttpUtils.isUrl(shareContent.getVideoUrl())) {
            shareFbVideo(FileUtils.getUriFromPath(mContext, shareContent.getVideoUrl(), true));
        } else {
            final VideoShareHelper shareVideoHelper = new VideoShareHelper();
            shareVideoHelper.shareVideo(shareContent, new VideoShareCallback() {
                @Override
                public void onShareSuccess(final String localVideoPath) {
                    // An empty local path ends the share with no status sent and no dialog.
                    if (!TextUtils.isEmpty(localVideoPath)) {
                        shareFbVideo(ShareUtils.getFileProviderUri(localVideoPath));
                    }
                }

                @Override
                public void onShareFailed() {
                    ShareResult.sendShareStatus(10066, shareContent);
                }
            });
        }

        return true;
    }

    private void shareFbVideo(final Uri uri) {
        if (null == uri) {
            return;
        }

        final ShareVideo shareVideo = new ShareVideo.Builder().setLocalUrl(uri).build();
        final ShareVideoContent videoContent = new ShareVideoContent.Builder().setVideo(shareVideo).build();

        show(videoContent);
    }


    /**
     * Opens a fresh ShareDialog on the current top activity and registers mCallbackManager and
     * mCallback on it so the SDK can route the result; without a top activity nothing happens.
     */
    private void show(final ShareContent shareContent) {
        final Activity activity = ShareConfigManager.getInstance().getTopActivity();
        if (null == activity) {
            return;
        }

        final ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(mCallbackManager, mCallback);

        // willLaunchThirdApp runs only after the dialog was really shown, so content the dialog
        // cannot show launches nothing and reports nothing.
        if (shareDialog.canShow(shareContent)) {
            //分享到Facebook
            shareDialog.show(shareContent);
            willLaunchThirdApp();
        }
    }

    /**
     * Maps the SDK outcome to a ShareResult for the SDK-wide ShareEventCallback; with no callback
     * it returns before resetting anything, leaving the shared CallbackManager in place.
     */
    private void handleCallback(final Sharer.Result result, final FacebookException error) {
        final ShareEventCallback callback = ShareSdkManager.getInstance().getShareEventCallback();
        if (null == callback) {
            return;
        }

        // 10000: success, 10002: Facebook SDK error, 10001: cancelled
        int errorCode;
        if (null != result) {
            errorCode = 10000;
        } else if (null != error) {
            errorCode = 10002;
        } else {
            errorCode = 10001;
        }

        final ShareResult shareEvent = new ShareResult(errorCode, ShareChannelType.FACEBOOK);

        // Only a success carries a post id; errorMsg holds that id, and for an error the exception
        // text is appended after it.
        String postId = null;
        if (null != result) {
            postId = result.getPostId();
        }

        shareEvent.errorMsg = (null != error)
                ? new StringBuilder().append(postId).append(error.toString()).toString()
                : postId;

        callback.onShareResultEvent(shareEvent);

        // Both are cleared once a result is delivered, so FacebookShareResultImpl drops later
        // activity results until a new FacebookShare is constructed.
        ShareSdkManager.getInstance().resetShareEventCallback();
        FacebookCallbackManager.getInstance().resetCallbackManager();
    }

}
