/*
 * Plain presenter base that holds the context given at construction and the view attached by its
 * fragment. Its lifecycle callbacks are empty hooks except onDestroy, which drops the context so
 * that getContext returns null afterwards.
 */
package com.bytedance.account.sdk.login.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * BasePresenter 的目标：1，统一管理 View 的引用； 2，统一持有android的一些Context 的引用；
 */

public class BasePresenter<V extends BaseContract.View> implements BaseContract.Presenter<V> {

    private V mView;
    private Context mContext;

    public BasePresenter(Context context) {
        mContext = context;
    }

    @Override
    public void onCreate(Bundle bundle) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        mContext = null;
    }

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    public final V getView() {
        return mView;
    }

    /**
     * Check this before using getView, which is null before attachView and after detachView.
     */
    public boolean hasView() {
        return getView() != null;
    }

    public Context getContext() {
        return mContext;
    }

}
