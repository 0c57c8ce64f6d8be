package com.quasavex.mrc.base.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import com.quasavex.mrc.base.ui.activity.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import s.a.e0.a;

import v.a.g0;
import v.a.p1;

public class BaseViewModel extends ViewModel {

    /**
     * Weak, so this ViewModel, which outlives configuration changes, never keeps an activity
     * alive.
     */
    public WeakReference<BaseActivity> activityRef;
    /**
     * Every entry is handed to a.G in onCleared.
     */
    public final List<p1> jobs = new ArrayList<>();

    public BaseViewModel() {
        // The handler is created but not kept
        new CoroutineErrorHandler(g0.a.a, this);
    }

    @Override
    public void onCleared() {
        for (p1 job:jobs){
            a.G(job, null, 1, null);
        }
        super.onCleared();
        // Cleared and dropped so no activity stays reachable from this ViewModel.
        if (activityRef != null){
            activityRef.clear();
            activityRef = null;
        }
    }
}
