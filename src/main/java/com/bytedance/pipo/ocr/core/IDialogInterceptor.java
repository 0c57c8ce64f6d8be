package com.bytedance.pipo.ocr.core;

import android.content.Context;

import com.bytedance.pipo.ocr.view.ECommerceDialog;

import java.lang.ref.WeakReference;

/**
 * 用于控制是否展示相机权限等弹窗
 */
public interface IDialogInterceptor {

    /**
     * 相机权限被拒绝时回调，外部接管弹窗处理
     */
    void onCameraDenied(WeakReference<Context> weakContext, ECommerceDialog.OnDialogClickListener listener);

    /**
     * 相册访问权限被拒绝时回调，外部接管弹窗处理
     */
    void onPhotoDenied(WeakReference<Context> weakContext, ECommerceDialog.OnDialogClickListener listener);
}
