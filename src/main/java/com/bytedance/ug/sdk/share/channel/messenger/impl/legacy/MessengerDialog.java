/*
 * Facebook dialog that sends MessengerShareTemplateContent to the Messenger app through the native
 * message-dialog action and rejects every other content type. FacebookDialogBase drives it.
 * getOrderedModeHandlers supplies a single NativeHandler, whose canShow checks the content type
 * and app support and whose createAppCall validates the content and builds the parameter bundle.
 * Every instance uses one request code: the constructors register it as a static share callback,
 * and registerCallbackImpl binds it to the caller's FacebookCallback.
 */
package com.bytedance.ug.sdk.share.channel.messenger.impl.legacy;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.facebook.FacebookCallback;
import com.facebook.internal.AppCall;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.DialogFeature;
import com.facebook.internal.DialogPresenter;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.internal.FragmentWrapper;
import com.facebook.share.Sharer;
import com.facebook.share.internal.ShareInternalUtility;
import com.facebook.share.model.ShareContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Facebook Messenger Dialog
 * 描述：只支持 MessengerShareTemplateContent 的分享
 */
public class MessengerDialog extends FacebookDialogBase<ShareContent, Sharer.Result> implements
        Sharer {
    /**
     * Fixed for all instances and used for the app call, the static share callback and the
     * registered sharer callback.
     */
    private static final int REQUEST_CODE = CallbackManagerImpl.RequestCodeOffset.Message.toRequestCode();
    /**
     * Names the native action and the minimum protocol version the installed app must support
     * before DialogPresenter allows the native dialog.
     */
    private static final DialogFeature DIALOG_FEATURE =
            new DialogFeature() {
                @Override
                public String getAction() {
                    return "com.facebook.platform.action.request.MESSAGE_DIALOG";
                }

                @Override
                public int getMinVersion() {
                    return 20171115;
                }

                @Override
                public String name() {
                    return "MESSENGER_DIALOG_FEATURE";
                }
            };
    /**
     * Read when the share bundle is built, and false unless changed through the setter.
     */
    private boolean shouldFailOnDataError = false;

    public MessengerDialog(Activity activity) {
        super(activity, REQUEST_CODE);
        ShareInternalUtility.registerStaticShareCallback(REQUEST_CODE);
    }

    public MessengerDialog(Fragment fragment) {
        super(new FragmentWrapper(fragment), REQUEST_CODE);
        ShareInternalUtility.registerStaticShareCallback(REQUEST_CODE);
    }

    /**
     * True only when the type maps to a feature and the installed app can present it natively.
     */
    public static boolean canShow(Class<? extends ShareContent<?, ?>> contentType) {
        DialogFeature feature = getFeature(contentType);
        return (feature != null) && DialogPresenter.canPresentNativeDialogWithFeature(feature);
    }

    /**
     * Subclasses of MessengerShareTemplateContent also match, while null and any other type return
     * null.
     */
    public static DialogFeature getFeature(Class<? extends ShareContent> contentType) {
        if (contentType == null) {
            return null;
        }
        if (MessengerShareTemplateContent.class.isAssignableFrom(contentType)) {
            return DIALOG_FEATURE;
        } else {
            return null;
        }
    }

    @Override
    @NonNull
    public AppCall createBaseAppCall() {
        // getRequestCode returns the REQUEST_CODE given to the base constructor.
        return new AppCall(getRequestCode());
    }

    @Override
    @NonNull
    public List<FacebookDialogBase<ShareContent, Sharer.Result>.ModeHandler> getOrderedModeHandlers() {
        ArrayList<FacebookDialogBase<ShareContent, Sharer.Result>.ModeHandler> handlers = new ArrayList<>();
        // The native handler is the only mode, so content it cannot show has no fallback handler.
        handlers.add(new NativeHandler());
        return handlers;
    }

    @Override
    public void registerCallbackImpl(
            @NonNull CallbackManagerImpl callbackManager,
            @NonNull final FacebookCallback<Sharer.Result> callback) {

        ShareInternalUtility.registerSharerCallback(
                getRequestCode(),
                callbackManager,
                callback);
    }

    @Override
    public boolean getShouldFailOnDataError() {
        return shouldFailOnDataError;
    }

    @Override
    public void setShouldFailOnDataError(boolean shouldFailOnDataError) {
        this.shouldFailOnDataError = shouldFailOnDataError;
    }

    public class NativeHandler extends FacebookDialogBase<ShareContent, Sharer.Result>.ModeHandler {
        private NativeHandler() {
            super();
        }

        @Override
        public boolean canShow(ShareContent content, boolean isBestEffort) {
            if (content instanceof MessengerShareTemplateContent) {
                return MessengerDialog.canShow(((MessengerShareTemplateContent) content).getClass());
            } else {
                return false;
            }
        }

        @Override
        public AppCall createAppCall(ShareContent content) {
            // Other content types get null here instead of an exception.
            if (!(content instanceof MessengerShareTemplateContent)) {
                return null;
            }
            MessengerShareTemplateContent messengerShareTemplateContent =
                    (MessengerShareTemplateContent) content;
            // 检查参数的合法性
            MessengerShareValidation.validateParam(messengerShareTemplateContent);
            // Validation above throws FacebookException before the app call exists, so invalid
            // content never reaches the presenter.
            final AppCall appCall = createBaseAppCall();
            DialogPresenter.setupAppCallForNativeDialog(
                    appCall,
                    new DialogPresenter.ParameterProvider() {
                        @Override
                        public Bundle getLegacyParameters() {
                            // not support
                            return null;
                        }

                        // Uses shouldFailOnDataError as it stands when the presenter requests
                        // parameters.
                        @Override
                        public Bundle getParameters() {
                            //创建分享数据bundle
                            return MessengerShareDataHelper.createShareBundle(
                                    (MessengerShareTemplateContent) content,
                                    getShouldFailOnDataError());
                        }
                    },
                    getFeature(content.getClass()));
            return appCall;
        }
    }
}
