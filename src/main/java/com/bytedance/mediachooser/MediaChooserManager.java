/*
 * Launches the chooser's media screens from a fragment or activity: the system camera and video
 * recorder, which write to a URI the caller supplies, and the image and video preview activities,
 * each started for a result under the caller's request code. The preview launchers pack their
 * inputs into a Bundle under string keys that the preview activities read back. Image lists of 500
 * or more entries go through ImageListDelegate instead, and the images_in_delegate flag marks that
 * case. The capture launchers first require a live host activity, returning silently without one,
 * and require mounted external storage. They show an error toast when storage is not mounted or
 * the launch throws. A lazily created shared instance is reached through inst(), and from()
 * forwards to MediaChooser's factories.
 */
package com.bytedance.mediachooser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.mediachooser.common.Attachment;
import com.bytedance.mediachooser.common.IAttachmentList;
import com.bytedance.mediachooser.image.ImageListDelegate;
import com.bytedance.mediachooser.image.ImagePreviewActivity;
import com.bytedance.mediachooser.model.VideoAttachment;
import com.bytedance.mediachooser.video.VideoPreviewActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MediaChooserManager {

    /**
     * Starts the system camera so it writes a photo to photoUri, and delivers the result to the
     * fragment under requestCode. The read and write grant flags, plus the explicit grant below,
     * let the camera app write to a URI this app owns.
     */
    public void navigateToCameraActivity(Fragment fragment, int requestCode, Uri photoUri) {
        Activity parentActivity = getValidActivity(fragment);
        if (parentActivity == null) {
            return;
        }

        String status = "";
        // Any exception from the storage-state lookup is swallowed here, so the mounted check
        // below alone decides whether to go on.
        try {
            status = Environment.getExternalStorageState();
        } catch (Exception ex) {
        }

        // Without mounted external storage, the capture is refused with a toast and no intent is
        // sent.
        if (!Environment.MEDIA_MOUNTED.equals(status)) {
            UIUtils.displayToastWithIcon(parentActivity, R.drawable.close_popup_textpage,
                    R.string.forum_comments_select_photo_error_toast);
            return;
        }

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // getValidActivity returned non-null above, so the fragment is attached and has a context.
        Context context = fragment.getContext();
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Only the first matching camera app is granted access explicitly
        Iterator<ResolveInfo> iterator = context.getPackageManager()
                .queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY).iterator();
        // If no app resolves the intent, no grant is made. The launch below then throws
        // ActivityNotFoundException, which the catch turns into the same error toast.
        if (iterator.hasNext()) {
            context.grantUriPermission(iterator.next().activityInfo.packageName, photoUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        try {
            fragment.startActivityForResult(cameraIntent, requestCode);
        } catch (Exception e) {
            UIUtils.displayToastWithIcon(parentActivity, R.drawable.close_popup_textpage,
                    R.string.forum_comments_select_photo_error_toast);
        }
    }

    /**
     * Returns the fragment's host activity. Returns null when the fragment is null, is not
     * attached, or its activity is finishing, so callers can stop before launching anything.
     */
    private Activity getValidActivity(Fragment fragment) {
        if (fragment == null) {
            return null;
        }

        Activity parentActivity = fragment.getActivity();
        if (parentActivity == null || parentActivity.isFinishing()) {
            return null;
        }

        return parentActivity;
    }

    /**
     * Creates the shared instance on the first call. The second null check inside the lock stops a
     * thread that waited on the lock from building another instance.
     */
    public static MediaChooserManager inst() {
        if (sInst == null) {
            synchronized (MediaChooserManager.class) {
                if (sInst == null) {
                    sInst = new MediaChooserManager();

                }
            }
        }
        return sInst;
    }

    /**
     * Both from overloads only forward to the matching MediaChooser factory; the manager keeps no
     * per-instance state.
     */
    public MediaChooser from(Activity activity, String eventName) {
        return MediaChooser.from(activity, eventName);
    }

    public MediaChooser from(Fragment fragment, String eventName) {
        return MediaChooser.from(fragment, eventName);
    }

    /**
     * Builds the preview bundle and starts ImagePreviewActivity from the fragment for requestCode.
     * A null imageList or selectedImageList leaves its key out of the bundle. The index and the
     * min and max counts are passed through without checks.
     */
    public void navigateToImagePreviewActivity(List<String> imageList, List<String> selectedImageList,
                                               int mCurrentIndex, int maxImages, int minImage, Fragment fragment,
                                               int requestCode, String eventName, int previewFrom, boolean isMultiSelect,
                                               String gdExtJson) {

        Bundle extras = new Bundle();
        if (imageList != null) {
            // The split is at 500 entries: a 499-item list is copied into images_list, while a
            // 500-item list is handed to ImageListDelegate and only the boolean flag is sent.
            if (imageList.size() < 500) {
                // The copy gives putStringArrayList the ArrayList it requires, whatever List type
                // the caller passed.
                extras.putStringArrayList("images_list", new ArrayList<>(imageList));
            } else {
                // Large lists are passed through the delegate instead of the bundle
                ImageListDelegate.inst().addImageList(imageList);
                extras.putBoolean("images_in_delegate", true);
            }
        }

        if (selectedImageList != null) {
            extras.putStringArrayList("selected_images", new ArrayList<>(selectedImageList));
        }

        extras.putInt("extra_index", mCurrentIndex);
        extras.putInt("max_image_count", maxImages);
        extras.putString("event_name", eventName);
        extras.putInt("preview_from", previewFrom);
        extras.putBoolean("media_multi_select", isMultiSelect);
        extras.putString("gd_ext_json", gdExtJson);
        extras.putInt("min_image_count", minImage);

        Intent intent = new Intent(fragment.getActivity(), ImagePreviewActivity.class);
        intent.putExtras(extras);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Same bundle as the eleven-argument overload, plus owner_key and ve_image_editable for the
     * preview screen.
     */
    public void navigateToImagePreviewActivity(List<String> imageList, List<String> selectedImageList,
                                               int mCurrentIndex, int maxImages, int minImage, Fragment fragment,
                                               int requestCode, String eventName, int previewFrom, boolean isMultiSelect,
                                               String gdExtJson, String ownerKey, boolean veImageEditable) {

        Bundle extras = new Bundle();
        if (imageList != null) {
            if (imageList.size() < 500) {
                extras.putStringArrayList("images_list", new ArrayList<>(imageList));
            } else {
                ImageListDelegate.inst().addImageList(imageList);
                extras.putBoolean("images_in_delegate", true);
            }
        }

        if (selectedImageList != null) {
            extras.putStringArrayList("selected_images", new ArrayList<>(selectedImageList));
        }

        extras.putInt("extra_index", mCurrentIndex);
        extras.putInt("max_image_count", maxImages);
        extras.putString("event_name", eventName);
        extras.putInt("preview_from", previewFrom);
        extras.putBoolean("media_multi_select", isMultiSelect);
        extras.putString("gd_ext_json", gdExtJson);
        extras.putString("owner_key", ownerKey);
        extras.putInt("min_image_count", minImage);
        extras.putBoolean("ve_image_editable", veImageEditable);

        Intent intent = new Intent(fragment.getActivity(), ImagePreviewActivity.class);
        intent.putExtras(extras);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds the same keys as the overload with owner_key and ve_image_editable, then merges the
     * caller's extras on top of them.
     */
    public void navigateToImagePreviewActivity(List<String> imageList, List<String> selectedImageList,
                                               int mCurrentIndex, int maxImages, int minImage, Fragment fragment,
                                               int requestCode, String eventName, int previewFrom, boolean isMultiSelect,
                                               String gdExtJson, String ownerKey, boolean veImageEditable, Bundle extras) {

        Bundle arguments = new Bundle();
        if (imageList != null) {
            if (imageList.size() < 500) {
                arguments.putStringArrayList("images_list", new ArrayList<>(imageList));
            } else {
                ImageListDelegate.inst().addImageList(imageList);
                arguments.putBoolean("images_in_delegate", true);
            }
        }
        if (selectedImageList != null) {
            arguments.putStringArrayList("selected_images", new ArrayList<>(selectedImageList));
        }

        arguments.putInt("extra_index", mCurrentIndex);
        arguments.putInt("max_image_count", maxImages);
        arguments.putString("event_name", eventName);
        arguments.putInt("preview_from", previewFrom);
        arguments.putBoolean("media_multi_select", isMultiSelect);
        arguments.putString("gd_ext_json", gdExtJson);
        arguments.putString("owner_key", ownerKey);
        arguments.putInt("min_image_count", minImage);
        arguments.putBoolean("ve_image_editable", veImageEditable);

        // putAll runs last, so any same-named key in extras replaces the value set above. For
        // example, extras holding max_image_count = 3 wins over maxImages = 9.
        if (extras != null) {
            arguments.putAll(extras);
        }

        Intent intent = new Intent(fragment.getActivity(), ImagePreviewActivity.class);
        intent.putExtras(arguments);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Defaults minImage to 1 and forwards to the eleven-argument overload.
     */
    public void navigateToImagePreviewActivity(List<String> imageList, List<String> selectedImageList,
                                               int mCurrentIndex, int maxImages, Fragment fragment,
                                               int requestCode, String eventName, int previewFrom, boolean isMultiSelect,
                                               String gdExtJson) {

        navigateToImagePreviewActivity(imageList, selectedImageList, mCurrentIndex, maxImages, 1, fragment,
                requestCode, eventName, previewFrom, isMultiSelect, gdExtJson);

    }

    /**
     * Starts the system video recorder writing to videoUri. It uses the same live-activity check,
     * mounted-storage check and error toast as the camera launcher, but adds no URI grant flags
     * and no explicit grant.
     */
    public void navigateToVideoCaptureActivity(Fragment fragment, int requestCode, Uri videoUri) {
        Activity parentActivity = getValidActivity(fragment);
        if (parentActivity == null) {
            return;
        }

        String status = "";
        try {
            status = Environment.getExternalStorageState();
        } catch (Exception ex) {
        }

        if (!Environment.MEDIA_MOUNTED.equals(status)) {
            UIUtils.displayToastWithIcon(parentActivity, R.drawable.close_popup_textpage,
                    R.string.forum_comments_select_photo_error_toast);
            return;
        }

        Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);

        try {
            fragment.startActivityForResult(videoIntent, requestCode);
        } catch (Exception e) {
            UIUtils.displayToastWithIcon(parentActivity, R.drawable.close_popup_textpage,
                    R.string.forum_comments_select_photo_error_toast);
        }
    }

    /**
     * Starts VideoPreviewActivity for a result from an activity. The whole list is sent as a
     * Serializable and one VideoAttachment as a Parcelable, while gd_ext_json is put directly on
     * the intent.
     */
    public void navigateToVideoPreviewActivity(Activity activity, int requestCode,
                                               IAttachmentList videoAttachmentList, int previewMode, String gdExtJson) {
        Bundle arguments = new Bundle();
        VideoAttachment attachment = null;
        if (videoAttachmentList != null && videoAttachmentList.size() > 0) {
            // The loop does not stop at a match, so the last VideoAttachment in the list is the
            // one sent. For example, with [video A, image, video B] it is B.
            for (Attachment value : videoAttachmentList.getAllAttachments()) {
                if (value instanceof VideoAttachment) {
                    attachment = (VideoAttachment) value;
                }
            }
            arguments.putSerializable("video_attachment_list", videoAttachmentList);
        }

        // With a null or empty list, or a list holding no VideoAttachment, this stores null.
        // video_attachment_list is also left out when the list is null or empty.
        arguments.putParcelable("video_attachment", attachment);
        arguments.putInt("video_preview_mode", previewMode);
        Intent intent = new Intent(activity, VideoPreviewActivity.class);
        intent.putExtra("gd_ext_json", gdExtJson);
        intent.putExtras(arguments);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment version of the activity overload: it builds the same bundle, but the launch and the
     * result both go through the fragment.
     */
    public void navigateToVideoPreviewActivity(Fragment fragment, int requestCode, IAttachmentList videoAttachmentList, int previewMode, String gdExtJson) {
        Bundle arguments = new Bundle();
        VideoAttachment attachment = null;
        if (videoAttachmentList != null && videoAttachmentList.size() > 0) {
            for (Attachment value : videoAttachmentList.getAllAttachments()) {
                if (value instanceof VideoAttachment) {
                    attachment = (VideoAttachment) value;
                }
            }
            arguments.putSerializable("video_attachment_list", videoAttachmentList);
        }

        arguments.putParcelable("video_attachment", attachment);
        arguments.putInt("video_preview_mode", previewMode);
        Intent intent = new Intent(fragment.getActivity(), VideoPreviewActivity.class);
        intent.putExtra("gd_ext_json", gdExtJson);
        intent.putExtras(arguments);
        fragment.startActivityForResult(intent, requestCode);
    }

    public void navigateToVideoPreviewActivity(Fragment fragment, int requestCode, IAttachmentList videoAttachmentList, String gdExtJson) {
         // Fills in preview mode 0.
         navigateToVideoPreviewActivity(fragment, requestCode, videoAttachmentList, 0, gdExtJson);
    }

    /**
     * Assigned once by inst() and never cleared.
     */
    private static MediaChooserManager sInst;
}
