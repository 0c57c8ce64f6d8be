package com.quasavex.mrc.business.utils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ZipUtils;

public final class AssetsHelper$downloadAndUnzip$1 implements AssetsHelper.Callback {
    public final AssetsHelper.Callback callback;

    public AssetsHelper$downloadAndUnzip$1(AssetsHelper.Callback callback2) {
        this.callback = callback2;
    }

    @Override // com.quasavex.mrc.business.utils.AssetsHelper.Callback
    public void onProgress(float progress) {
        if (progress >= 2.0f) {
            this.callback.onProgress(progress - 1);
        }
    }

    @Override // com.quasavex.mrc.business.utils.AssetsHelper.Callback
    public void onFailed(Exception e) {
        LogUtils.INSTANCE.e(AssetsHelper.class.getSimpleName(), "download failed, error: \n" + e.getMessage());
        this.callback.onFailed(e);
    }

    @Override // com.quasavex.mrc.business.utils.AssetsHelper.Callback
    public void onSuccess(String filepath) {
        AssetsHelper.INSTANCE.logd("download success, output: " + filepath);
        try {
            String savePath = AssetsHelper.INSTANCE.getTargetDir();
            ZipUtils.unzipFile(filepath, savePath);
            FileUtils.delete(filepath);
            this.callback.onProgress(100.0f);
            this.callback.onSuccess(filepath);
            SPUtils.getInstance("", 0).put("matting_model_baseurl", AssetsHelper.INSTANCE.getAssetsUrl());
        } catch (Exception ex) {
            this.callback.onFailed(ex);
        }
    }
}
