/*
 * Hosts the store's hybrid page and ties its kit view to the fragment lifecycle. onResume tells
 * the kit view it is shown, subscribes to the store_home_scroll event and posts a showDevice
 * event. onPause tells the kit view it is hidden, and onStop removes the subscription. When the
 * page reports a positive scrollTop, the activity's home pendant is folded, if the activity
 * provides one. The eventSubscriber field is the one object both registered and unregistered, so
 * both calls refer to the same instance.
 */
package com.bytedance.picovr.toplayer.main.tabs.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.hybrid.spark.page.SparkFragment;
import com.bytedance.hybrid.spark.page.SparkView;
import com.bytedance.ies.xbridge.XReadableMap;
import com.bytedance.ies.xbridge.event.EventCenter;
import com.bytedance.ies.xbridge.event.Js2NativeEvent;
import com.bytedance.ies.xbridge.event.JsEventSubscriber;
import com.bytedance.lynx.hybrid.base.IKitView;
import com.bytedance.picovr.pendant.IHomePendant;
import com.bytedance.picovr.pendant.IHomePendantProvider;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

@StabilityInferred(parameters = 0)
public final class StoreFragment extends SparkFragment {
    private static final String TAG = "StoreFragment";
    public static final Companion Companion = new Companion(null);
    /**
     * Logs every received event first. An event with no params then returns, so only events that
     * carry params can fold the pendant.
     */
    private final JsEventSubscriber eventSubscriber = new JsEventSubscriber() {
        @Override
        public void onReceiveJsEvent(Js2NativeEvent jsEvent) {
            StringBuilder builder = new StringBuilder();
            builder.append("onReceiveJsEvent ");
            builder.append(jsEvent.getEventName());
            builder.append("  ");
            XReadableMap params = jsEvent.getParams();
            // Appends the literal text null when the event carries no params, so the log line is
            // still written.
            builder.append(params == null ? null : params.toMap());
            Logger.d(StoreFragment.TAG, builder.toString());
            Map data = null;
            XReadableMap currentParams = jsEvent.getParams();
            if (currentParams != null) {
                data = currentParams.toMap();
            }
            if (data == null) {
                return;
            }
            // Fold the home pendant once the store page has been scrolled down.
            Object scrollTopValue = data.get("scrollTop");
            // A missing or non-numeric scrollTop counts as 0 and never folds. For example,
            // scrollTop 12.5 folds the pendant, while 0 or -3 does not.
            Number scrollTop = scrollTopValue instanceof Number ? (Number) scrollTopValue : null;
            if ((scrollTop == null ? 0.0f : scrollTop.floatValue()) > 0.0f) {
                IHomePendant homePendant = getHomeWidgetPage();
                if (homePendant != null) {
                    homePendant.triggerFold();
                }
            }
        }
    };

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Returns null when the fragment has no activity or the activity does not implement
     * IHomePendantProvider. Otherwise it returns whatever the provider gives, which may itself be
     * null.
     */
    private final IHomePendant getHomeWidgetPage() {
        FragmentActivity host = getActivity();
        IHomePendant iHomePendant = null;
        IHomePendantProvider iHomePendantProvider = host instanceof IHomePendantProvider ? (IHomePendantProvider) host : null;
        if (iHomePendantProvider != null) {
            iHomePendant = iHomePendantProvider.getPendant();
        }
        return iHomePendant;
    }

    /**
     * Sends showDevice with an empty map to the kit view. It does nothing if either the SparkView
     * or its kit view does not exist yet.
     */
    private final void triggerShowDevice() {
        SparkView sparkView = getSparkView();
        if (sparkView != null) {
            IKitView kitView = sparkView.getKitView();
            if (kitView != null) {
                kitView.sendEventByMap("showDevice", MapsKt.emptyMap());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tells the kit view it is hidden. This is skipped when the SparkView or kit view has not
        // been created.
        SparkView sparkView = getSparkView();
        if (sparkView != null) {
            IKitView kitView = sparkView.getKitView();
            if (kitView != null) {
                kitView.onHide();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SparkView sparkView = getSparkView();
        if (sparkView != null) {
            IKitView kitView = sparkView.getKitView();
            if (kitView != null) {
                kitView.onShow();
            }
        }
        // Paired with the unregister in onStop, so events that arrive between onPause and onStop
        // still reach the subscriber.
        EventCenter.registerJsEventSubscriber("store_home_scroll", this.eventSubscriber);
        View view = getView();
        if (view != null) {
            StoreFragment fragment = this;
            // Posting defers showDevice until the main thread finishes its current work after
            // onResume. If the fragment has no view yet, no showDevice is sent for this resume.
            view.post(() -> showDeviceAfterResume(fragment));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventCenter.unregisterJsEventSubscriber("store_home_scroll", this.eventSubscriber);
    }

    private static final void showDeviceAfterResume(StoreFragment fragment) {
        fragment.triggerShowDevice();
    }
}
