/*
 * Fragment base that inflates getLayoutId(), binds the view with ButterKnife, then calls bindViews
 * and initViews. viewCreated is true from onViewCreated to onDestroyView and gates lazyLoad from
 * hidden changes and visibility hints; onResume calls lazyLoad without that check. A lazily
 * created LoadingPopup backs showLoading and dismissLoading, and findViewById searches rootView.
 * onDestroyView unbinds ButterKnife and leaves EventBus.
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quasavex.assistant.ui.widget.BasePopup;
import com.quasavex.assistant.ui.widget.LoadingPopup;

import org.greenrobot.eventbus.EventBus;

public abstract class MiddlewareFragment extends Fragment {
    /**
     * Set in onAttach and not cleared anywhere in this class.
     */
    public Context context;
    public LoadingPopup loadingPopup;
    public View rootView;
    public Unbinder unbinder;
    public boolean viewCreated = false;

    public abstract int getLayoutId();

    public abstract void initViews();

    /**
     * By default no fragment registers with the EventBus; SimpleSportFragment overrides this.
     */
    public boolean useEventBus() {
        return false;
    }

    public void showLoading() {
        // The popup is created on first use and then reused. The isShowing check keeps it from
        // being shown twice.
        if (this.loadingPopup == null) {
            this.loadingPopup = new LoadingPopup(getContext());
        }
        if (this.loadingPopup.isShowing()) {
            return;
        }
        this.loadingPopup.showPopupWindow();
    }

    public void dismissLoading() {
        BasePopup loadingPopup = this.loadingPopup;
        // Before the first showLoading call no popup exists, so there is nothing to dismiss.
        if (loadingPopup == null) {
            return;
        }
        loadingPopup.dismiss();
    }

    @Nullable
    public <T extends View> T findViewById(int id) {
        // Returns null until onCreateView has set rootView.
        View view = this.rootView;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @Deprecated
    public void bindViews(View view) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        this.rootView = inflate;
        // Bound on the inflated root before bindViews and initViews, so annotated fields are ready
        // for both.
        this.unbinder = ButterKnife.bind(this, inflate);
        bindViews(this.rootView);
        initViews();
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCreated = false;
        Unbinder unbinder = this.unbinder;
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            this.unbinder = null;
        }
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume regardless of viewCreated or hidden state, so lazyLoad may run
        // several times for one view.
        lazyLoad();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.viewCreated = true;
    }

    public void lazyLoad() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Unlike BaseFragment, the hint is stored first, and lazyLoad fires on every visible hint,
        // repeated ones included.
        if (this.viewCreated && getUserVisibleHint()) {
            lazyLoad();
        }
    }
}
