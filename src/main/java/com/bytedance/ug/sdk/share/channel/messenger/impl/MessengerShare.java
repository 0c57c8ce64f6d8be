/*
 * Shares a link to Facebook Messenger as a generic template card and reports the outcome to the
 * share SDK's event callback. Construction creates a CallbackManagerImpl and publishes it through
 * MessengerCallbackManager, so activity results forwarded later reach the FacebookCallback
 * registered on the dialog. shareH5 tries the Messenger dialog first and falls back to the base
 * implementation when the title, target URL, top activity or dialog support is missing. Success,
 * cancel and error all go through handleCallback, which sends one ShareResult and then clears both
 * the event callback and the shared CallbackManager.
 */
package com.bytedance.ug.sdk.share.channel.messenger.impl;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.share_channel_messenger.R;
import com.bytedance.ug.sdk.share.api.callback.ShareEventCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.channel.messenger.impl.legacy.MessengerDialog;
import com.bytedance.ug.sdk.share.channel.messenger.impl.legacy.MessengerShareTemplateContent;
import com.bytedance.ug.sdk.share.channel.messenger.impl.legacy.MessengerShareTemplateElement;
import com.bytedance.ug.sdk.share.impl.config.ShareConfigManager;
import com.bytedance.ug.sdk.share.impl.manager.ShareSdkManager;
import com.bytedance.ug.sdk.share.impl.share.BaseSdkShare;
import com.bytedance.ug.sdk.share.impl.utils.ToastUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareMessengerURLActionButton;

public class MessengerShare extends BaseSdkShare {
    private CallbackManager mCallbackManager; // Facebook 回调管理者
    /**
     * Every Facebook outcome funnels into handleCallback, and which of result and error is
     * non-null decides the error code.
     */
    private FacebookCallback<Sharer.Result> mCallback = new FacebookCallback<Sharer.Result>() {

        @Override
        public void onCancel() {
            //分享取消
            handleCallback(null, null);
        }

        @Override
        public void onError(FacebookException error) {
            //异常
            handleCallback(null, error);
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            //分享成功
            handleCallback(result, null);
        }
    };


    public MessengerShare(Context context) {
        super(context);
        mCallbackManager = new CallbackManagerImpl();
        MessengerCallbackManager.getInstance().setCallbackManager(mCallbackManager);
    }

    /**
     * A result gives 10000, an error without a result gives 10002, and neither (cancel) keeps
     * 10001. When no event callback is registered it returns early and resets nothing.
     */
    private void handleCallback(Sharer.Result result, FacebookException error) {
        ShareEventCallback shareEventCallback = ShareSdkManager.getInstance().getShareEventCallback();
        if (shareEventCallback == null) {
            return;
        }
        int errorCode = 10001;
        if (result != null) {
            errorCode = 10000;
        } else if (error != null) {
            errorCode = 10002;
        }

        ShareResult shareResult = new ShareResult(errorCode, ShareChannelType.MESSENGER);
        String postId = null;
        if (result != null) {
            postId = result.getPostId();
        }
        // For an error, postId is null, so StringBuilder writes the text "null" before the error
        // string. On success the message is the post id; on cancel it is null.
        shareResult.errorMsg = (error != null ? new StringBuilder().append(postId).append(error.toString()).toString() : postId);

        shareEventCallback.onShareResultEvent(shareResult);


        // Clearing after delivery keeps a later share's result away from this listener. Nulling
        // the CallbackManager stops MessengerShareResultImpl from forwarding further results here.
        ShareSdkManager.getInstance().resetShareEventCallback();

        //置空callbackManager
        MessengerCallbackManager.getInstance().resetCallbackManager();
    }

    @Override
    public String getPackageName() {
        return MessengerShareDependImpl.PACKAGE_NAME;
    }

    /**
     * Only installation is checked. When Messenger is missing, it reports status 10011 and shows a
     * toast before refusing.
     */
    @Override
    public boolean canShare(ShareContent shareContent) {
        if (!isInstalled()) {
            ShareResult.sendShareStatus(10011, shareContent);
            ToastUtils.showToastWithIcon(mContext, 205,
                    R.drawable.share_sdk_close_popup_textpage,
                    R.string.share_sdk_toast_messenger_not_install);
            return false;
        }
        return true;
    }

    /**
     * The base shareH5 runs only when shareMessengerH5 returns false.
     */
    @Override
    public boolean shareH5(ShareContent shareContent) {
        //MessengerDialog H5分享模式
        return shareMessengerH5(shareContent) || super.shareH5(shareContent);
    }

    /**
     * The target URL is checked before the title, so content missing both reports 10022.
     */
    private boolean shareMessengerH5(ShareContent shareContent) {
        if (TextUtils.isEmpty(shareContent.getTargetUrl())) {
            mErrorCode = 10022;
            return false;
        }
        if (TextUtils.isEmpty(shareContent.getTitle())) {
            mErrorCode = 10021;
            return false;
        }

        // With no top activity it returns false without setting an error code.
        Activity activity = ShareConfigManager.getInstance().getTopActivity();
        if (activity == null) {
            return false;
        }
        // The same title labels both the button and the card, and the button opens the target URL.
        ShareMessengerURLActionButton storyDetailButton = new ShareMessengerURLActionButton.Builder()
                .setTitle(shareContent.getTitle())
                .setUrl(Uri.parse(shareContent.getTargetUrl()))
                .build();

        MessengerShareTemplateElement.Builder elementBuilder = new MessengerShareTemplateElement.Builder()
                .setTitle(shareContent.getTitle())
                .setButton(storyDetailButton);
        // Subtitle and image are optional and are added only when non-empty.
        if (!TextUtils.isEmpty(shareContent.getText())) {
            elementBuilder.setSubtitle(shareContent.getText());
        }
        if (!TextUtils.isEmpty(shareContent.getImageUrl())) {
            elementBuilder.setImageUrl(Uri.parse(shareContent.getImageUrl()));
        }

        MessengerShareTemplateElement element = elementBuilder.build();
        // The page id comes from the configured Messenger key, and MessengerShareValidation throws
        // if it is empty when the dialog builds its app call.
        MessengerShareTemplateContent template = new MessengerShareTemplateContent
                .Builder()
                .setGenericTemplateElement(element)
                .setPageId(ShareConfigManager.getInstance().getMessengerKey())
                .build();

        MessengerDialog messengerDialog = new MessengerDialog(activity);
        // Registering on the CallbackManager published in the constructor lets a forwarded
        // activity result reach mCallback.
        messengerDialog.registerCallback(mCallbackManager, mCallback);
        if (!messengerDialog.canShow(template)) {
            return false;
        }

        messengerDialog.show(template);
        // Reached only after show, so a failed check above never marks a third-party launch.
        willLaunchThirdApp();
        return true;
    }
}
