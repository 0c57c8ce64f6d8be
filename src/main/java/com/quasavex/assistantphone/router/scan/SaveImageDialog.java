/*
 * A dialog with a single save button that stores the image at imagePath into a DCIM Camera folder.
 * imagePath is not set directly: 50 ms after onResume, it is copied from the callback, which must
 * be a SaveImageRequest. On click, the dialog builds a timestamped destination path. A path naming
 * an existing file is copied there and the album is refreshed; any other path is downloaded over
 * the network to the same destination. The dialog dismisses itself right after starting either
 * operation, or at once if imagePath is still empty.
 */
package com.quasavex.assistantphone.router.scan;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.quasavex.assistant.ui.widget.BaseDialog;
import com.quasavex.assistantphone.base.MyApplication;
import com.quasavex.assistantphone.global.R;

import app.permission.FileDownloader;
import app.network.api.ApiServiceFactory;
import app.network.client.SecureHttpClient;
import app.network.callback.FileDownloadCallback;
import app.image.save.SaveImageCallback;
import app.image.save.SaveImageDownloadCallback;
import app.image.save.SaveImageRequest;
import app.shared.net.util.UrlUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;

public class SaveImageDialog extends BaseDialog {
    /**
     * Assigned in findViewsById and read in initViews, so findViewsById has to run first.
     */
    public Button saveButton;

    /**
     * This interface declares no methods. onResume casts the callback to SaveImageRequest.
     */
    public interface SaveCallback {
    }
    /**
     * While this is null or empty, a click on the button only dismisses the dialog.
     */
    public String imagePath;
    public SaveCallback callback;

    @Override
    public void findViewsById() {
        this.saveButton = (Button) findViewById(R.id.bt_save_image);
    }

    @Override
    public void initViews() {
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                SaveImageDialog dialog = SaveImageDialog.this;
                if (!TextUtils.isEmpty(dialog.imagePath)) {
                    // A clock value of 123 gives the name "IMG_123.jpg".
                    String fileName = new StringBuilder("IMG_").append(System.currentTimeMillis()).append(".jpg").toString();
                    StringBuilder sb = new StringBuilder();
                    Context context = dialog.getContext();
                    String dirType = Environment.DIRECTORY_DCIM;
                    String separator = File.separator;
                    String subDir = separator + "Camera";
                    String dirPath;
                    // P is API 28. Up to that level the public DCIM/Camera folder is used; on
                    // newer levels the app-specific external DCIM folder with a "/Camera" suffix
                    // is used instead.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        dirPath = Environment.getExternalStoragePublicDirectory(dirType + (subDir == null ? "" : subDir)).getPath();
                    } else {
                        // Falls back to the application context from ServiceManager when the
                        // dialog has no context.
                        if (context == null) {
                            context = ServiceManager.getService(AppCommonContext.class).getContext();
                        }
                        dirPath = new StringBuilder().append(context == null ? null : context.getExternalFilesDir(dirType))
                                .append(subDir == null ? "" : subDir).toString();
                    }
                    // For example, on API 28 this gives the public DCIM path followed by
                    // "/Camera/IMG_123.jpg".
                    String destPath = sb.append(dirPath).append(separator).append(fileName).toString();
                    // Paths of existing files are copied, and all other paths go to the download
                    // branch.
                    if (FileUtils.isFileExists(dialog.imagePath)) {
                        // Local image: copy it into the camera folder
                        File srcFile = FileUtils.getFileByPath(dialog.imagePath);
                        File destFile = FileUtils.getFileByPath(destPath);
                        if (srcFile != null) {
                            if (srcFile.isDirectory()) {
                                FileUtils.copy(srcFile, destFile);
                            } else {
                                FileUtils.copy(srcFile, destFile);
                            }
                        }
                        // The album refresh always uses destPath, and its result is reported
                        // through SaveImageCallback with this dialog.
                        FileDownloader.INSTANCE.refreshAlbum(MyApplication.appContext, destPath, new SaveImageCallback(dialog));
                    } else {
                        // Remote image: download it to the camera folder
                        SecureHttpClient.enqueue(ApiServiceFactory.buildRequest(UrlUtils.normalize(dialog.imagePath)),
                                new FileDownloadCallback(destPath, new SaveImageDownloadCallback(dialog, destPath)));
                    }
                }
                // Runs right after the copy or download has started, without waiting for it. The
                // asynchronous callbacks keep their own reference to the dialog.
                SaveImageDialog.this.dismiss();
            }
        });
    }

    @Override
    public boolean useEventBus() {
        // This dialog does not use the event bus.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Handler is bound to the looper of the thread that runs onResume. The 50 ms delay is
        // why a SaveImageRequest assigned just after show() is still picked up.
        new Handler().postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (SaveImageDialog.this.callback != null) {
                    SaveImageRequest saveImageRequest = (SaveImageRequest) SaveImageDialog.this.callback;
                    // Writes the url into the dialog stored in the request. When PhotoViewPager
                    // sets up the request, that dialog is this one.
                    saveImageRequest.dialog.imagePath = saveImageRequest.url;
                }
            }
        }, 50L);
    }

    @Override
    public int specifyLayout(Bundle bundle) {
        // This layout has to contain bt_save_image for findViewsById to find it.
        return R.layout.dialog_save_image;
    }
}
