/*
 * Adapts a cashier fragment to EventObserver, forwarding both calls to it so EventManager can
 * deliver to the fragment.
 */
package app.pay.sdk.base.mvp.helper;

import app.pay.sdk.base.event.BaseEvent;
import app.pay.sdk.base.event.EventObserver;

import com.android.ttcjpaysdk.base.mvp.base.MvpBaseFragment;

/**
 * Registers a cashier fragment with EventManager for the event classes it names.
 */
public final class MvpViewHelper implements EventObserver {
    private final MvpBaseFragment<?> fragment;

    public MvpViewHelper(MvpBaseFragment<?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public Class<? extends BaseEvent>[] listEvents() {
        // Read anew at each notify; a null array makes EventManager skip this fragment.
        return fragment.getEventClasses();
    }

    @Override
    public void onEvent(BaseEvent event) {
        fragment.onEvent(event);
    }
}
