/*
 * Deprecated fragment base built on ViewBinding. onCreateView takes the binding from the
 * subclass's inflateBinding and returns its root. onViewCreated registers on EventBus when asked
 * and marks the view as created, and onDestroyView clears that mark and unregisters. lazyLoad runs
 * when the fragment is shown again, or becomes visible to the user, while a view exists. The
 * tracker and login services are looked up once per instance.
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
import androidx.viewbinding.ViewBinding;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.bytedance.picovr.apilayer.stats.ITracker;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public abstract class ViewBindingBaseFragment<T extends ViewBinding> extends Fragment {

    /**
     * Set in onCreateView from inflateBinding; rootView is always its root.
     */
    public T binding;
    public View rootView;
    public ITracker tracker = ServiceManager.getService(ITracker.class);
    public IServiceLogin serviceLogin = ServiceManager.getService(IServiceLogin.class);
    public boolean viewCreated = false;

    public abstract boolean useEventBus();

    public abstract void lazyLoad();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // inflateBinding must return a non-null binding, because getRoot() is called on it right
        // away.
        binding = inflateBinding(inflater);
        rootView = binding.getRoot();
        return rootView;
    }

    public abstract T inflateBinding(@NonNull LayoutInflater inflater);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // This is cleared in onDestroyView, so visibility changes without a view skip lazyLoad.
        viewCreated = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (viewCreated && !hidden) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Same duplicate guard as BaseFragment: lazyLoad runs only when the hint changes to true,
        // and before the superclass stores the new value.
        if (getUserVisibleHint() == isVisibleToUser) {
            return;
        }
        if (viewCreated && isVisibleToUser) {
            lazyLoad();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
