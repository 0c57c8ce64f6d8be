/*
 * View-model base that tracks coroutine jobs and a weak link to a BaseActivity, and cancels the
 * jobs and drops the link when the view model is cleared.
 */
package com.quasavex.mrc.base.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import com.quasavex.mrc.base.ui.activity.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.Job;

public class BaseViewModel extends ViewModel {

    /**
     * Held weakly, so the view model does not keep the activity from being collected; null after
     * onCleared.
     */
    public WeakReference<BaseActivity> activityRef;
    /**
     * Every entry is cancelled in onCleared.
     */
    public final List<Job> jobs = new ArrayList<>();

    public BaseViewModel() {
        // The handler is created but not kept
        new CoroutineErrorHandler(CoroutineExceptionHandler.Key, this);
    }

    @Override
    public void onCleared() {
        // A null cause cancels each job with a default cancellation exception.
        for (Job job:jobs){
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        super.onCleared();
        // The reference is cleared, not just dropped, so any other holder of the same
        // WeakReference also sees null.
        if (activityRef != null){
            activityRef.clear();
            activityRef = null;
        }
    }
}
