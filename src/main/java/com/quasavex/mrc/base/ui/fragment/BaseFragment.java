/*
 * Base for fragments hosted by a BaseActivity. onAttach keeps the host, onCreateView hands off to
 * inflateView with the subclass's layoutId, and onViewCreated calls initViews and then initData.
 * onDestroyView calls release so subclasses can drop objects tied to the view. BaseDbFragment
 * overrides inflateView and release to use data binding.
 */
package com.quasavex.mrc.base.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import com.quasavex.mrc.base.ui.activity.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseFragment extends Fragment {
    public BaseActivity activity;

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a BaseActivity, so every host
        // activity must extend it.
        BaseActivity activity = (BaseActivity) context;
        Intrinsics.checkNotNullParameter(activity, "<set-?>");
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Subclasses change how the view is built by overriding inflateView, not onCreateView.
        return inflateView(inflater, container, layoutId());
    }

    public View inflateView(LayoutInflater inflater, ViewGroup container, @LayoutRes int layoutId){
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false; the fragment manager attaches the returned view to container.
        return inflater.inflate(layoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // initViews runs first, so initData can rely on widgets already being set up.
        initViews();
        initData(savedInstanceState);
    }

    public void initViews() {
    }

    @LayoutRes
    public abstract int layoutId();

    public abstract void initData(Bundle savedInstanceState);

    @CallSuper
    public void release() {
    }

    @Override
    public void onDestroyView() {
        // release runs before super.onDestroyView; an exception from either is printed and
        // swallowed.
        try {
            release();
            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
