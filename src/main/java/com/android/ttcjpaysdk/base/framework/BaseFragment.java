/*
 * Base fragment that inflates a layout supplied by the subclass, then takes subclasses through a
 * fixed setup order: bindViews during onCreateView, then initData, initViews and initActions in
 * onViewCreated. Field state goes through UiUtils, which restores or auto-wires it when the view
 * is created and saves it in onSaveInstanceState. Page visibility is reported to PageTracker from
 * onResume, onPause and setUserVisibleHint, so a page is reported as shown only while it is both
 * resumed and visible to the user.
 */
package com.android.ttcjpaysdk.base.framework;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import payment.sdk.base.core.CacheEntry;
import payment.sdk.base.core.PageTracker;
import app.ui.util.UiUtils;

public abstract class BaseFragment extends Fragment {

    public Context hostActivity;

    /**
     * 获得页面的布局 ID
     *
     * @return 布局 ID
     */
    @LayoutRes
    public abstract int getContentViewLayoutId();

    /**
     * 统计页面显示隐藏
     *
     * @param isVisible 是否可见
     */
    public void trackVisibility(boolean isVisible) {
        // When shown, the page name is also recorded in CacheEntry; when hidden, only PageTracker
        // is notified. Both events use the class's toString as the key.
        if (isVisible) {
            CacheEntry.cache(this.getPageName());
            PageTracker.getInstance().onPageShown(this.getClass().toString());
        } else {
            PageTracker.getInstance().onPageHidden(this.getClass().toString());
        }
    }

    /**
     * 获取当前页面ID
     *
     * @return 页面ID
     */
    public int getPageId() {
        return -1;
    }

    /**
     * Defaults to null, which is what CacheEntry.cache receives unless a subclass overrides this.
     */
    public String getPageName() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // With saved state, fields come back through UiUtils.restoreData; on a first creation,
        // autoWireData runs instead and receives the null bundle.
        if (savedInstanceState != null) {
            UiUtils.restoreData(savedInstanceState, this);
        } else {
            UiUtils.autoWireData(savedInstanceState, this);
        }

        CacheEntry.cache(getPageName());

        super.onCreateView(inflater, container, savedInstanceState);
        hostActivity = this.getActivity();
        View contentView = inflater.inflate(getContentViewLayoutId(), container, false);
        // Setting a listener, even an empty one, makes the root clickable, so taps on blank areas
        // are consumed here instead of reaching views underneath.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        bindViews(contentView);
        return contentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        trackVisibility(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page that is not user-visible is not reported on resume; setUserVisibleHint reports it
        // once it becomes visible.
        if(getUserVisibleHint()){
            trackVisibility(true);
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        UiUtils.saveData(outState, this);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        initData();
        initViews(view, bundle);
        initActions(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.getUserVisibleHint();
        // Before onResume, a hint change is not reported here; onResume picks it up instead.
        if (this.isResumed()) {
            trackVisibility(isVisibleToUser);
        }
    }

    public abstract void bindViews(View contentView);

    public abstract void initViews(View contentView, Bundle bundle);

    public abstract void initData();

    public abstract void initActions(View view);

}
