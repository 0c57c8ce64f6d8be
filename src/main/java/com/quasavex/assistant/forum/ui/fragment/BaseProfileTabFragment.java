/*
 * Base for profile tabs that show a list in the shared profile list layout. createViewBinding
 * looks up the four required child views and throws, naming the first one missing, if any is
 * absent. On view creation it either shows the no-network placeholder or calls the subclass's
 * loadData, then wires the placeholder button to ProfileTabClickListener. Subclasses pass each
 * result to updateState, which maps a first-time load to the error, empty or content state. getUid
 * resolves whose profile is shown, using the "uid" argument or else the logged-in user.
 */
package com.quasavex.assistant.forum.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.bytedance.quasavex.design.view.Loading;
import com.bytedance.quasavex.design.view.PlaceHolder;
import com.bytedance.picovr.design.view.swiperefresh.SwipeRefreshLayout;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.forum.databinding.LayoutProfileMyRcViewBinding;

import app.forum.tabs.callbacks.ContentState;
import app.forum.tabs.callbacks.EmptyPlaceholderBinder;
import app.forum.tabs.callbacks.ErrorPlaceholderBinder;
import app.forum.tabs.callbacks.NoNetPlaceholderBinder;
import app.forum.tabs.callbacks.ProfileTabClickListener;
import app.network.util.NetworkUtils2;

import java.util.List;

import kotlin.Unit;

public abstract class BaseProfileTabFragment<T> extends BaseTabFragment {

    public static final int DEFAULT_TYPE = 0;

    public BaseProfileTabFragment() {
        // Every profile tab uses the same layout, passed to the base constructor as a resource id.
        super(R.layout.layout_profile_my_rc_view);
    }

    @Override
    public ViewBinding createViewBinding(View view) {
        int id = R.id.loading_profile_tab;
        // The views are checked in order: loading, placeholder, refresh layout, list. Each success
        // moves id on to the next one, so if the loading view exists but the placeholder does not,
        // the exception names placeholder_profile_tab.
        Loading loading = (Loading) view.findViewById(R.id.loading_profile_tab);
        if (loading != null) {
            id = R.id.placeholder_profile_tab;
            PlaceHolder placeHolder = (PlaceHolder) view.findViewById(R.id.placeholder_profile_tab);
            if (placeHolder != null) {
                id = R.id.refresh_layout;
                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
                if (refreshLayout != null) {
                    id = R.id.rv_content;
                    RecyclerView rvContent = (RecyclerView) view.findViewById(R.id.rv_content);
                    if (rvContent != null) {
                        // The cast requires the layout's root to be a FrameLayout.
                        return new LayoutProfileMyRcViewBinding((FrameLayout) view,
                                loading, placeHolder, refreshLayout, rvContent);
                    }
                }
            }
        }
        // id holds the first view that could not be found
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public String getTabName() {
        // Profile tabs report no tab name or category name; both hooks return empty strings.
        return "";
    }

    @Override
    public String getCategoryName() {
        return "";
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        LayoutProfileMyRcViewBinding binding = (LayoutProfileMyRcViewBinding) this.binding;
        // Returns null when no binding is set.
        return binding == null ? null : binding.refreshLayout;
    }

    public abstract void loadData();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a network, loadData is not called and only the no-network placeholder is shown.
        if (!NetworkUtils2.isNetworkAvailable(requireContext())) {
            onViewBinding(NoNetPlaceholderBinder.INSTANCE);
        } else {
            loadData();
        }
        // The placeholder's button handler is attached in both branches, so its button also works
        // after the no-network state.
        onViewBinding(it -> {
            LayoutProfileMyRcViewBinding layoutProfileMyRcViewBinding2 = (LayoutProfileMyRcViewBinding) it;
            layoutProfileMyRcViewBinding2.placeHolder.setOnButtonClick(new ProfileTabClickListener(BaseProfileTabFragment.this));
            return Unit.INSTANCE;
        });
    }

    /**
     * A missing arguments bundle, a missing "uid" key and an empty value are all treated alike;
     * for example, uid "" falls through to the logged-in user's id.
     */
    public final String getUid() {
        Bundle arguments = getArguments();
        String uidArgument = null;
        if (arguments == null) {
            uidArgument = null;
        } else {
            uidArgument = arguments.getString("uid");
        }
        String uid = uidArgument == null ? "" : uidArgument;
        if (uid.length() == 0) {
            // The cast assumes the login service is registered with ServiceManager.
            Object service = ServiceManager.getService(IServiceLogin.class);
            IServiceLogin iServiceLogin = (IServiceLogin) service;
            return iServiceLogin.getUserId();
        }
        return uid;
    }


    /**
     * Only a FirstTime load changes the placeholder: a null list shows the error state, an empty
     * list the empty state, and anything else the content. A Refresh leaves the current state as
     * it is.
     */
    public void updateState(LoadType loadType, List<? extends T> list) {
        // Ordinal 0 is FirstTime, so reordering LoadType would change which load updates the
        // state.
        if (loadType.ordinal() != 0) {
        } else if (list == null) {
            onViewBinding(ErrorPlaceholderBinder.INSTANCE);
        } else if (list.isEmpty()) {
            onViewBinding(EmptyPlaceholderBinder.INSTANCE);
        } else {
            onViewBinding(ContentState.INSTANCE);
        }
    }

    public enum LoadType {FirstTime, Refresh}

}
