/*
 * Base for fragments that use ButterKnife views. onCreateView inflates the layout id a subclass
 * supplies, binds the annotated fields onto this fragment, and then calls initViews. onViewCreated
 * registers the fragment with the default EventBus when useEventBus returns true. onDestroyView
 * unbinds the views and unregisters the fragment if it is registered. The class also keeps the
 * attached context, a tracker and an app info provider from ServiceManager, and the time the
 * fragment was last marked visible.
 */
package com.quasavex.assistant.forum.ui.fragment;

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

import com.bytedance.mpaas.app.AppInfoProvider;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.stats.ITracker;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    public Context context;
    public Unbinder unbinder;
    /**
     * Looked up once for each instance when the fragment is constructed; subclasses check it for
     * null before tracking.
     */
    public ITracker tracker = ServiceManager.getService(ITracker.class);

    public AppInfoProvider appInfoProvider = ServiceManager
        .getService(AppInfoProvider.class);

    public String pageSource = "";
    /**
     * Stays 0 until setUserVisibleHint(true) is first called; BoardTabAllFragment subtracts it
     * from the current time to get the stay time.
     */
    public long visibleStartTime = 0;
    public View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView =
            inflater.inflate(getLayoutId(), container, false);
        // Binding has to come before initViews, because subclasses read their @BindView fields
        // there.
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    /**
     * Returns null until onCreateView has set rootView; the caller's variable fixes the view type
     * T.
     */
    public <T extends View> T findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is skipped when it is ButterKnife's EMPTY one, and nulled after unbinding
        // so a second onDestroyView cannot call unbind again.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
        // The isRegistered check runs whatever useEventBus returns, so a fragment registered
        // elsewhere is also removed here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public abstract boolean useEventBus();

    @Override
    public void onViewCreated(@NonNull View view,
        @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (useEventBus()) {
            // EventBus throws when an already registered subscriber registers again, so the check
            // keeps repeated view creation from failing.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visibleStartTime = System.currentTimeMillis();
        }
    }
}
