/*
 * Outer fragment for the store tab. It inflates a container layout and, on resume, adds a
 * StoreFragment under a fixed tag unless one is already there, handing on its own arguments. It
 * reports enter_category and stay_category through IPicoEventReporter, measuring stay time from
 * the last enter. A JS event sent before the child exists is held and delivered 500 ms after the
 * child is added.
 */
package com.bytedance.picovr.toplayer.main.tabs.store;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bytedance.hybrid.spark.page.SparkView;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.stats.IPicoEventReporter;
import com.bytedance.picovr.toplayer.R;
import com.bytedance.picovr.toplayer.main.tabs.store.onevent.LynxSendOnEventManager;

import app.tracking.page.PageTabEventParams;

import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

@StabilityInferred(parameters = 0)
public final class StoreTabPage extends Fragment implements IStoreTabPage {
    private static final String FRAGMENT_TAG = "LynxStoreFragment";
    public static final Companion Companion = new Companion(null);
    /**
     * Name of the event waiting for the child fragment; empty means nothing is pending.
     */
    private String _pendingJSEvent = "";
    private Map<String, String> _pendingJSEventParams;
    private final PageTabEventParams eventParams = new PageTabEventParams("homepage", "store");
    private long enterTimeStamp;
    /**
     * Remembered on enter so that the matching stay event reports the same from_category.
     */
    private String fromCategoryName = "";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Records the entry time and source category, then sends enter_category with from_category
     * plus category_name and tab_name taken from eventParams.
     */
    private final void enterCategory(String fromCategoryName, String fromTab) {
        this.enterTimeStamp = System.currentTimeMillis();
        this.fromCategoryName = fromCategoryName;
        Object service = ServiceManager.getService(IPicoEventReporter.class);
        ((IPicoEventReporter) service).send("enter_category", BundleKt.bundleOf(new Pair<>("from_category", fromCategoryName), new Pair<>("category_name", getEventParams().categoryName), new Pair<>("tab_name", getEventParams().tabName)));
    }

    /**
     * stay_time is the number of milliseconds since the last enterCategory. For example, entering
     * at 10000 ms and leaving at 13500 ms gives 3500.
     */
    private final void stayCategory() {
        Object service = ServiceManager.getService(IPicoEventReporter.class);
        ((IPicoEventReporter) service).send("stay_category", BundleKt.bundleOf(new Pair<>("from_category", this.fromCategoryName), new Pair<>("category_name", getEventParams().categoryName), new Pair<>("tab_name", getEventParams().tabName), new Pair<>("stay_time", Long.valueOf(System.currentTimeMillis() - this.enterTimeStamp))));
    }

    public StoreTabPage() {
        super(R.layout.layout_main_tab_store_page);
    }

    private final StoreFragment createLynxStore() {
        StoreFragment fragment = new StoreFragment();
        // Reuses this page's arguments, including the SparkContextContainerId set by
        // StoreTabFactory.
        fragment.setArguments(getArguments());
        return fragment;
    }

    private final void doLoadStorePage() {
        // The tag check makes the add run once. Later resumes find the fragment and skip both the
        // add and the pending-event handling.
        if (getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
            StoreFragment fragment = createLynxStore();
            // commitAllowingStateLoss does not throw if state was already saved. The commit runs
            // asynchronously, so the child is not yet findable right after this line.
            getChildFragmentManager().beginTransaction().replace(R.id.store_fragment_container, fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            // The pending values are copied to locals before the fields are cleared, so the
            // delayed lambda still has them.
            String pendingEvent = this._pendingJSEvent;
            Map<String, String> pendingParams = this._pendingJSEventParams;
            // Deliver an event queued before the store fragment existed, once it had time to load.
            if (pendingEvent.length() > 0) {
                this._pendingJSEvent = "";
                this._pendingJSEventParams = null;
                View view = getView();
                if (view != null) {
                    view.postDelayed(() -> sendPendingJsEvent(fragment, pendingEvent, pendingParams), 500);
                }
            }
        }
    }

    private static final void sendPendingJsEvent(StoreFragment fragment, String eventName, Map<String, String> params) {
        SparkView sparkView = fragment.getSparkView();
        LynxSendOnEventManager.INSTANCE.sendJsEvent(sparkView, eventName, params);
    }

    /**
     * getChildFragmentManager throws when the fragment is not attached to a host. The catch turns
     * that into a null result instead of a crash.
     */
    private final Fragment findChildFragmentByTag(String tag) {
        FragmentManager it;
        try {
            it = getChildFragmentManager();
        } catch (Throwable err) {
            it = null;
        }
        return it == null ? null : it.findFragmentByTag(tag);
    }

    @Override
    public PageTabEventParams getEventParams() {
        return this.eventParams;
    }

    @Override
    public void onEnterPage(String fromTab, String fromCategory) {
        // The argument order differs: enterCategory takes the category first and the tab second.
        enterCategory(fromCategory, fromTab);
    }

    @Override
    public void onLeavePage(String toTab) {
        stayCategory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The child store fragment is added on resume, not at creation, so it appears only once
        // this page has been resumed.
        doLoadStorePage();
    }

    @Override
    public void sendJSEvent(String eventName, Map<String, String> params) {
        // A child is found only after the add transaction has run. Until then the event is queued
        // instead of sent.
        Fragment fragment = findChildFragmentByTag(FRAGMENT_TAG);
        StoreFragment storeFragment = fragment instanceof StoreFragment ? (StoreFragment) fragment : null;
        if (storeFragment != null) {
            LynxSendOnEventManager.INSTANCE.sendJsEvent(storeFragment.getSparkView(), eventName, params);
            return;
        }
        // Only one event is held, so a later call replaces an earlier one and its params.
        // doLoadStorePage picks it up when it adds the child.
        this._pendingJSEvent = eventName;
        this._pendingJSEventParams = params;
    }
}
