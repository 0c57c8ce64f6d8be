/*
 * Base for tab pages built on BasePageFragment with a view binding type. Subclasses supply a tab
 * name and a category name. It sends analytics events through the IPicoEventReporter service and
 * forwards refresh and load-more completion to the base page's doFinish methods. While
 * isEventBusEnabled returns true, the fragment is registered with the default EventBus from
 * onViewCreated until onDestroyView.
 */
package com.quasavex.assistant.forum.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.stats.IPicoEventReporter;
import com.quasavex.assistantphone.base.BasePageFragment;

import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseTabFragment<T extends ViewBinding> extends BasePageFragment<T> {
    /**
     * The field is fixed at true; a subclass can override isEventBusEnabled to opt out of
     * registration.
     */
    public final boolean eventBusEnabled = true;

    public BaseTabFragment(int resId) {
        super(resId);
    }

    public abstract String getTabName();

    public abstract String getCategoryName();

    public final void reportEvent(String event, Bundle bundle) {
        // Empty or whitespace-only event names are dropped before the service lookup.
        if (StringsKt.isBlank(event)) {
            return;
        }
        Object service = ServiceManager.getService(IPicoEventReporter.class);
        ((IPicoEventReporter) service).send(event, bundle);
    }

    public final void finishRefresh() {
        doFinishRefresh();
    }

    /**
     * success and noMore are passed through unchanged to doFinishLoadMore.
     */
    public final void finishLoadMore(boolean success, boolean noMore) {
        doFinishLoadMore(success, noMore);
    }

    public boolean isEventBusEnabled() {
        return eventBusEnabled;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check prevents an EventBus exception when the view is created again
        // while the fragment is still registered.
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistration is guarded by the same flag as registration, so a subclass that returns
        // false here is not unregistered here.
        if (isEventBusEnabled()) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }
}
