/*
 * Shows a bottom sheet for a web page's file input that offers the photo picker, the camera or
 * cancel, and acts on the PicoWebView held in webView. Each close takes one of two paths. A button
 * press opens a source or reports an empty result, then sets itemSelected before dismissing. A
 * dismissal with no press makes the dismiss listener report the empty result instead. acceptType
 * must be set before initView runs, because isImageType is derived from it there.
 */
package com.quasavex.assistant.hybrid.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.ui.widget.BaseBottomDialog;

import app.permission.PermissionHelper;
import app.main.feature.hybrid.web.FileChooserCallback;

public class FileChooserDialog extends BaseBottomDialog implements View.OnClickListener {
    public PicoWebView webView;
    public String acceptType;

    public boolean isImageType;

    public TextView photoView, cameraView, cancelView;

    // Set once an option was picked, so dismissing does not cancel the chooser again
    public boolean itemSelected;

    @Override
    public void initView(View view) {
        photoView = view.findViewById(R.id.tv_photo);
        cameraView = view.findViewById(R.id.tv_camera);
        cancelView = view.findViewById(com.bytedance.ies.dalnelio.pay.R.id.tv_cancel);
        photoView.setOnClickListener(this);
        cameraView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // Built before the acceptType check, so the empty-result report on dismiss is in place
        // even when no type was given.
        dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Dismissed without a choice: report an empty result to the web view
                if (!itemSelected) {
                    if (webView != null) {
                        webView.onActivityResult(0, 0, null);
                    }
                }
            }
        };

        if (TextUtils.isEmpty(acceptType)) {
            return;
        }
        isImageType = acceptType.startsWith("image/");
    }

    @Override
    public boolean isPersistent() {
        return true;
    }

    @Override
    public int specifyLayout(Bundle savedInstanceState) {
        return R.layout.webview_filechooser;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_camera:
                if (webView != null) {
                    webView.openCamera(isImageType);
                }
                break;
            case R.id.tv_photo:
                if (webView != null) {
                    // The gallery path first waits on storage permission; the callback gets the
                    // web view and the unchanged acceptType.
                    PermissionHelper.requestStoragePermissions((Activity) webView.context, new FileChooserCallback(webView, acceptType));
                }
                break;
            case com.bytedance.ies.dalnelio.pay.R.id.tv_cancel:
                if (webView != null) {
                    webView.onActivityResult(0, 0, null);
                }
                break;
        }
        // Set for every id, including cancel, which has already reported the empty result above;
        // it must come before dismiss() so the dismiss listener skips its own report.
        itemSelected = true;
        dismiss();
    }
}
