/*
 * Generic fragment base typed by its host BaseActivity subclass. onCreateView inflates
 * getLayoutId() without attaching it, then runs bindViews and initViews. onViewCreated registers
 * on EventBus when asked and sets viewCreated, and that flag gates lazyLoad calls from hidden
 * changes and visibility hints. onDestroyView clears the flag and unregisters. Network state
 * changes are forwarded to onNetworkRefresh on the UI thread through the host activity.
 */
package com.quasavex.assistantphone.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.stats.ITracker;

import app.network.api.monitor.NetworkStateMonitor;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<T extends BaseActivity> extends Fragment implements NetworkStateMonitor.NativeCall {
    /**
     * Set in onActivityCreated by an unchecked cast of getActivity(). At run time the cast checks
     * only against BaseActivity. The field stays null until then, so onNetworkStateChange ignores
     * changes that arrive earlier.
     */
    public T activity;
    public View rootView;
    public ITracker tracker = ServiceManager.getService(ITracker.class);
    /**
     * True from onViewCreated until onDestroyView. Visibility changes trigger lazyLoad only while
     * it is true.
     */
    public boolean viewCreated = false;

    public abstract void bindViews(View view);

    public abstract int getLayoutId();

    public abstract void initViews();

    public void onNetworkRefresh() {
    }

    public abstract void lazyLoad();

    public abstract boolean useEventBus();

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        this.activity = (T) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        this.rootView = inflate;
        // bindViews and initViews run before onViewCreated. At that point viewCreated is still
        // false and EventBus registration has not happened.
        bindViews(inflate);
        initViews();
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCreated = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (this.viewCreated && !hidden) {
            lazyLoad();
        }
    }

    @Override
    public void onNetworkStateChange(boolean connected) {
        T t = this.activity;
        if (t != null) {
            // Posting through runOnUiThread makes onNetworkRefresh run on the UI thread, whatever
            // thread delivered the change.
            t.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseFragment.this.onNetworkRefresh();
                }
            });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.viewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A repeated call with the same value returns early. So lazyLoad fires only when the hint
        // changes from false to true, and it runs before the superclass records the new hint.
        if (getUserVisibleHint() == isVisibleToUser) {
            return;
        }
        if (this.viewCreated && isVisibleToUser) {
            lazyLoad();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
