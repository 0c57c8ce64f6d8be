/*
 * Fragment base that inflates the layout id passed to its constructor, wraps the view in the
 * ViewBinding from createViewBinding, and hands that binding to onViewBindingCreated. When the
 * subclass supplies a refresh layout, pull-to-refresh and load-more events are routed back to this
 * fragment through FragmentRefreshListener and FragmentLoadListener. doFinishRefresh and
 * doFinishLoadMore end those states. The binding is held only between onViewCreated and
 * onDestroyView.
 */
package com.quasavex.assistantphone.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.design.view.swiperefresh.SwipeRefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.bootstrap.FragmentLoadListener;
import app.bootstrap.FragmentRefreshListener;
import app.bootstrap.RefreshableView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class BasePageFragment<T extends ViewBinding> extends Fragment implements RefreshableView {

    /**
     * Null outside the view lifecycle; onViewBinding runs its block only while this is set.
     */
    @Nullable
    public T binding;

    public static final int INITIAL_PAGE = 0;

    @Nullable
    public abstract T createViewBinding(@NonNull View view);

    @Nullable
    public abstract SwipeRefreshLayout getRefreshLayout();

    public abstract void onViewBindingCreated(@NonNull T t);

    /**
     * The layout id goes to the Fragment constructor, so the default onCreateView does the
     * inflation and this class inflates nothing itself.
     */
    public BasePageFragment(@LayoutRes int i) {
        super(i);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.binding = createViewBinding(view);
        // The binding is stored before the subclass callback, so onViewBinding already works from
        // inside onViewBindingCreated.
        onViewBindingCreated(this.binding);
        SmartRefreshLayout refreshLayout = getRefreshLayout();
        // With no refresh layout, no listeners are attached, and both finish methods do nothing.
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new FragmentRefreshListener(this));
            refreshLayout.setOnLoadMoreListener(new FragmentLoadListener(this));
        }
    }

    public final void doFinishRefresh() {
        SmartRefreshLayout refreshLayout = getRefreshLayout();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public final void doFinishLoadMore(boolean isSuccess, boolean isNoMore) {
        Logger.d("ForumTabBaseFragment", "doFinishLoadMore() called with: isSuccess = " + isSuccess + ", isNoMore = " + isNoMore);
        SwipeRefreshLayout refreshLayout = getRefreshLayout();
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore(isSuccess, isNoMore);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    /**
     * Runs the block with the current binding, or skips it once the view is gone, so callbacks
     * that arrive after onDestroyView touch no views.
     */
    public final void onViewBinding(@NonNull Function1<? super T, Unit> block) {
        T t = this.binding;
        if (t != null) {
            block.invoke(t);
        }
    }
}
