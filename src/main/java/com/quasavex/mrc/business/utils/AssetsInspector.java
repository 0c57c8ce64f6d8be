/*
 * Prepares local assets at most one run at a time on the Arch IO executor and records in mPrepared
 * whether they ended up current. It also acts as the download callback: progress is posted to
 * LiveData for observers, and completion clears the running flag. A run loops through the local
 * state. Stale assets are deleted, missing ones are downloaded and extracted, and the state is
 * checked again until assets are current or a step fails.
 */
package com.quasavex.mrc.business.utils;

import android.annotation.SuppressLint;

import androidx.annotation.Keep;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

@Keep
public final class AssetsInspector implements AssetsHelper.Callback, Runnable {
    /**
     * Starts at 0; postValue is used because progress arrives on the IO thread.
     */
    private final MutableLiveData<Float> mProgress = new MutableLiveData<>(Float.valueOf(0.0f));
    private volatile boolean mExecuted;
    private volatile boolean mPrepared;

    @SuppressLint({"RestrictedApi"})
    public final synchronized void execute() {
        String url = AssetsHelper.INSTANCE.getAssetsUrl();
        // A call made while a run is in progress is ignored.
        if (this.mExecuted) {
            return;
        }
        this.mExecuted = true;
        AssetsHelper.INSTANCE.setAssetsUrl(url);
        ArchTaskExecutor.getIOThreadExecutor().execute(this);
    }

    @Override // com.quasavex.mrc.business.utils.AssetsHelper.Callback
    public void onSuccess(String filepath) {
        LogUtils.INSTANCE.d(AssetsInspector.class.getSimpleName(), "download&unzip success");
        // The download is synchronous inside run, so this fires before run finishes, which clears
        // the flag again.
        this.mExecuted = false;
    }

    @Override // com.quasavex.mrc.business.utils.AssetsHelper.Callback
    public void onFailed(Exception e) {
        LogUtils.INSTANCE.e(AssetsInspector.class.getSimpleName(), "download&unzip failed, error: \n" + e.getMessage());
        this.mExecuted = false;
    }

    @Override // com.quasavex.mrc.business.utils.AssetsHelper.Callback
    public void onProgress(float progress) {
        this.mProgress.postValue(Float.valueOf(progress));
    }

    public final LiveData<Float> getProgress() {
        return this.mProgress;
    }

    public final synchronized boolean isPrepared() {
        return this.mPrepared;
    }

    // -1: assets exist but must be pulled again, 0: no local assets, 1: local assets up to date
    private final int checkLocalState() {
        if (AssetsHelper.INSTANCE.checkLocalAssetsExist()) {
            return AssetsHelper.INSTANCE.needRePull() ? -1 : 1;
        }
        return 0;
    }

    /**
     * Retries until the state settles. A stale state deletes, then recurses and finds nothing
     * local; it downloads, then recurses and finds assets current, returning true. A failed delete
     * or download returns false at once.
     */
    private final boolean prepareLocalAssets() {
        int retCode = checkLocalState();
        if (retCode == -1) {
            if (!AssetsHelper.INSTANCE.deleteLocalAssets()) {
                return false;
            }
        } else if (retCode != 0) {
            return retCode == 1;
        } else if (!AssetsHelper.INSTANCE.downloadAndUnzip(this)) {
            return false;
        }
        return prepareLocalAssets();
    }

    @Override // java.lang.Runnable
    public void run() {
        // Published for isPrepared before the running flag is cleared.
        this.mPrepared = prepareLocalAssets();
        this.mExecuted = false;
    }
}
