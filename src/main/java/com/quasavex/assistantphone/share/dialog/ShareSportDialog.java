/*
 * Dialog that shows a sport poster image and shares it to a chosen channel, saves it to the album,
 * or closes. Callers fill the public fields (activity, context, imageUrl, share texts, shareInfo,
 * eventParams) before it is shown, since nothing in the class assigns them. findViewsById binds
 * the buttons to onClick, initViews loads the poster, and onClick routes by view id. Each share
 * attempt logs a confirm_share event with the shared eventParams object, and failures the dialog
 * detects itself log share_result with result and fail_reason added.
 */
package com.quasavex.assistantphone.share.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.ui.widget.BaseDialog;

import app.sport.util.SportUtils;
import app.permission.FileDownloader;
import app.permission.PermissionHelper;
import app.pico.device.DeviceHelper;
import app.share.ShareChannel;
import app.share.ShareEventListenerAdapter;
import app.share.panel.AppInstallUtils;
import app.share.sport.DismissClickListener;
import app.share.sport.SharePhotoSavedCallback;

import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareSportDialog extends BaseDialog implements
    View.OnClickListener {

    /**
     * Button rows bound in findViewsById; each routes its clicks to onClick.
     */
    public LinearLayout facebookButton;
    public LinearLayout insButton;
    public LinearLayout whatsappButton;
    public LinearLayout messengerButton;
    public LinearLayout saveImageButton;
    public LinearLayout tiktokButton;
    public LinearLayout systemButton;
    public ImageView closeButton;
    public RelativeLayout outsiderLayout;
    public ImageView posterImage;
    public FragmentActivity activity;
    public Context context;
    /**
     * Must be non-empty for any button to act; onClick treats null or empty as a failed share.
     */
    public String imageUrl;
    public String shareTitle;
    public String shareDesc;
    public ShareEventListenerAdapter shareInfo;
    /**
     * One mutable payload reused by every click: branches put share_channel and, on failure,
     * result and fail_reason, so later puts overwrite earlier values of the same key. It must be
     * non-null before a share button is tapped.
     */
    public JSONObject eventParams;

    /**
     * Looked up once when the dialog object is created; both report methods check it for null and
     * then log nothing.
     */
    public IBdtrackerService trackerService = ServiceManager.getService(IBdtrackerService.class);

    /**
     * Loads imageUrl into posterImage with Glide on the application context, so it expects
     * findViewsById to have set posterImage. Any exception, such as a null activity, is swallowed
     * and leaves the poster blank.
     */
    @Override public void initViews() {
        try {
            Context applicationContext =
                activity.getApplicationContext().getApplicationContext();
            ImageView view = posterImage;
            String path = imageUrl;
            Glide.with(applicationContext).load(path).into(view);
        } catch (Exception ignored) {
        }
    }

    @Override public void findViewsById() {
        facebookButton = (LinearLayout) findViewById(R.id.ll_share_facebook);
        facebookButton.setOnClickListener(this);
        insButton = (LinearLayout) findViewById(R.id.ll_share_ins);
        insButton.setOnClickListener(this);
        outsiderLayout = (RelativeLayout) findViewById(com.bytedance.mpaas.share.R.id.rl_outsider);
        outsiderLayout.setOnClickListener(this);
        whatsappButton = (LinearLayout) findViewById(R.id.ll_share_whatsapp);
        whatsappButton.setOnClickListener(this);
        messengerButton = (LinearLayout) findViewById(R.id.ll_share_messenger);
        messengerButton.setOnClickListener(this);
        saveImageButton = (LinearLayout) findViewById(R.id.ll_share_save_image);
        saveImageButton.setOnClickListener(this);
        tiktokButton = (LinearLayout) findViewById(R.id.ll_share_tiktok);
        tiktokButton.setOnClickListener(this);
        systemButton = (LinearLayout) findViewById(R.id.ll_share_system);
        systemButton.setOnClickListener(this);
        closeButton = (ImageView) findViewById(R.id.share_title_bar_close);
        // The close icon uses its own listener instead of onClick, so it bypasses the context and
        // imageUrl checks there.
        closeButton.setOnClickListener(
            new DismissClickListener(
                ShareSportDialog.this));
        // The poster gets no click listener; it is only the Glide target in initViews.
        posterImage = (ImageView) findViewById(R.id.share_poster_image);
    }

    @Override public void onClick(View v) {
        // Without a context no resource or install lookup can run, so every click, including the
        // outside area, does nothing.
        if(null == this.context){
            return;
        }

        // Checked before the id dispatch, so an empty imageUrl shows the failure toast on any
        // click, even the outside area, logs no event and leaves the dialog open.
        if(TextUtils.isEmpty(imageUrl)){
            CharSequence shareFail =  context.getResources().getText(R.string.sharing_fail);
            GlobalUIManager.showToast( shareFail,null,null );
            return;
        }

        // Each third-party channel branch follows one pattern: tag share_channel, log
        // confirm_share, then share only if that channel's app package is installed. Otherwise it
        // shows a toast, puts result=fail and fail_reason=no_channel, and logs share_result; for
        // example, tapping this row without the app sends confirm_share and then share_result,
        // both carrying share_channel.
        if (v.getId() == R.id.ll_share_facebook) {
            try {
                eventParams.put("share_channel", "facebook");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            reportConfirmShare(eventParams);
            dismiss();

            if (AppInstallUtils.isAppInstalled(context,"com.facebook.katana")){
                dismiss();
                DeviceHelper.shareToChannel(activity, ShareChannel.ChannelFacebook, imageUrl, shareTitle, shareDesc, shareInfo);
            }else{
                String noFacebook = getString(R.string.sharing_no_facebook);
                GlobalUIManager.showToast(noFacebook,null,null);
                try {
                    eventParams.put("result", "fail");
                    eventParams.put("fail_reason", "no_channel");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                reportShareResult(eventParams);
            }
        } else if (v.getId() == R.id.ll_share_ins) {
            try {
                eventParams.put("share_channel", "instagram");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            reportConfirmShare(eventParams);

            if (AppInstallUtils.isAppInstalled(context,"com.instagram.android")){
                dismiss();
                DeviceHelper.shareToChannel(activity, ShareChannel.ChannelInstagram, imageUrl, shareTitle, shareDesc, shareInfo);
            }else{
                String ins = getString(R.string.sharing_no_ins);
                GlobalUIManager.showToast(ins,null,null);
                try {
                    eventParams.put("result", "fail");
                    eventParams.put("fail_reason", "no_channel");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                reportShareResult(eventParams);
            }
        } else if (v.getId() == R.id.ll_share_whatsapp) {
            try {
                eventParams.put("share_channel", "whatsapp");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            reportConfirmShare(eventParams);

            if (AppInstallUtils.isAppInstalled(context,"com.whatsapp")){
                dismiss();
                DeviceHelper.shareToChannel(activity, ShareChannel.ChannelWhatsapp, imageUrl, shareTitle, shareDesc, shareInfo);
            }else{
                String whatsapp = getString(R.string.sharing_no_whatsapp);
                GlobalUIManager.showToast(whatsapp,null,null);
                try {
                    eventParams.put("result", "fail");
                    eventParams.put("fail_reason", "no_channel");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                reportShareResult(eventParams);
            }
        } else if (v.getId() == R.id.ll_share_messenger) {
            try {
                eventParams.put("share_channel", "messenger");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            reportConfirmShare(eventParams);

            if (AppInstallUtils.isAppInstalled(context,"com.facebook.orca")){
                dismiss();
                DeviceHelper.shareToChannel(activity, ShareChannel.ChannelMessenger, imageUrl, shareTitle, shareDesc, shareInfo);
            }else {
                String noMessenger = getString(R.string.sharing_no_messenger);
                GlobalUIManager.showToast(noMessenger,null,null);
                try {
                    eventParams.put("result", "fail");
                    eventParams.put("fail_reason", "no_channel");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                reportShareResult(eventParams);
            }
        } else if (v.getId() == R.id.ll_share_tiktok) {
            try {
                eventParams.put("share_channel", "tiktok");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            reportConfirmShare(eventParams);

            if (AppInstallUtils.isAppInstalled(context,"com.zhiliaoapp.musically")){
                DeviceHelper.shareToChannel(activity, ShareChannel.ChannelTikTok, imageUrl, shareTitle,shareDesc, shareInfo);
                dismiss();
            }else{
                String noTiktok = getString(R.string.sharing_no_tiktok);
                GlobalUIManager.showToast(noTiktok,null,null);
                try {
                    eventParams.put("result", "fail");
                    eventParams.put("fail_reason", "no_channel");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                reportShareResult(eventParams);
            }
        } else if (v.getId() == R.id.ll_share_system) {
            try {
                eventParams.put("share_channel", "system_share");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            reportConfirmShare(eventParams);
            // System share has no install check, so it always calls shareToChannel and logs no
            // share_result here.
            DeviceHelper.shareToChannel(activity, ShareChannel.ChannelSystem, imageUrl, shareTitle, shareDesc, shareInfo);
            dismiss();
        } else if (v.getId() == R.id.ll_share_save_image) {
            try {
                eventParams.put("share_channel", "save_to_album");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            reportConfirmShare(eventParams);

            // Permission is checked here on the dialog's context and again inside saveImageToAlbum
            // on the application context.
            if (PermissionHelper.hasWriteStoragePermission(getContext())) {
                saveImageToAlbum(imageUrl);
            } else {
                // With permission granted the callback saves the image; on denial it logs
                // share_result with fail_reason no_album_authorized and shows the failure toast.
                PermissionHelper.requestLegacyStoragePermissions(getActivity(), new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        saveImageToAlbum(imageUrl);
                    }

                    @Override
                    public void onDenied() {
                        try {
                            eventParams.put("result", "fail");
                            eventParams.put("fail_reason", "no_album_authorized");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        reportShareResult(eventParams);
                        SportUtils.showToastResource(context, R.string.sharing_fail);
                    }
                });
            }
        } else if (v.getId() == com.bytedance.mpaas.share.R.id.rl_outsider) {
            // A tap outside the panel only dismisses the dialog.
        } else {
            // Unrecognized ids return here without dismissing the dialog.
            return;
        }

        // Reached by every handled branch, including the outside tap and both paths of the save
        // branch.
        dismiss();
    }


    /**
     * Saves only when write-storage permission is held for the application context; otherwise it
     * returns with no toast or event. The outcome goes to SharePhotoSavedCallback, which receives
     * this dialog, and exceptions from the call are printed and dropped.
     */
    public final void saveImageToAlbum( String imageUrl) {
        boolean allow = PermissionHelper.hasWriteStoragePermission(this.context.getApplicationContext());
        if (allow) {
            try {
                String key = imageUrl;
                FileDownloader.PathProvider.saveToAlbum(this.context.getApplicationContext(),
                    key, new SharePhotoSavedCallback(ShareSportDialog.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Logs confirm_share with the given payload, or nothing when trackerService is null.
     */
    public void reportConfirmShare(JSONObject event){
        if(null != trackerService){
            trackerService.onEventV3("confirm_share",event);
        }
    }

    /**
     * Same as reportConfirmShare but for share_result; within this class it is called only on
     * failure paths.
     */
    public void reportShareResult(JSONObject event){
        if(null != trackerService){
            trackerService.onEventV3("share_result",event);
        }
    }

    @Override public boolean useEventBus() {
        return false;
    }

    @Override public int specifyLayout(Bundle savedInstanceState) {
        return R.layout.layout_share_sport_dialog;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != this.dismissListener) {
            this.dismissListener.onDismiss(dialog);
        }
    }

    /**
     * Optional hook assigned from outside the class; null means no extra dismiss handling.
     */
    public DialogInterface.OnDismissListener dismissListener;
}
