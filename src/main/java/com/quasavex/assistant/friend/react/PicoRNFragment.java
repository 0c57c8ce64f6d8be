/*
 * Embeds a React Native component as a fragment and reports its visibility to JavaScript, tagged
 * with a component id. The id comes from the arg_launch_options bundle in the arguments, which
 * RNPopupContainer fills with a fresh UUID. A visible event is sent on each resume and a hidden
 * event on each pause.
 */
package com.quasavex.assistant.friend.react;

import android.os.Bundle;

import com.bytedance.android.standard.tools.logging.Logger;
import com.facebook.react.ReactFragment;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.ReactContext;

import app.assistant.feature.rn.host.ReactHost;
import app.forum.style.AppUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public class PicoRNFragment extends ReactFragment {

    public String mComponentId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mComponentId is left at its initial null; with arguments but no launch
        // options it is set to null explicitly.
        if (getArguments() != null) {
            String componentId = null;
            Bundle arguments = getArguments();
            Bundle bundle = arguments == null ? null : arguments.getBundle("arg_launch_options");
            if (bundle != null) {
                componentId = bundle.getString("KEY_COMPONENT_ID");
            }
            this.mComponentId = componentId;
            Logger.i("PicoRNFragment", Intrinsics.stringPlus("onCreate mComponentId:", componentId));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ReactContext reactContext = getReactContext();
        // No event is sent while there is no React context, for instance before the instance
        // manager has created one.
        if (reactContext == null) {
            return;
        }
        AppUtilsKt.sendComponentVisibleEvent(reactContext, false, this.mComponentId);
    }

    @Override
    public void onResume() {
        super.onResume();
        ReactContext reactContext = getReactContext();
        if (reactContext == null) {
            return;
        }
        AppUtilsKt.sendComponentVisibleEvent(reactContext, true, this.mComponentId);
    }

    /**
     * Null unless the host is a ReactHost that has a current context.
     */
    public final ReactContext getReactContext() {
        ReactNativeHost reactNativeHost = getReactNativeHost();
        ReactHost reactHost = reactNativeHost instanceof ReactHost ? (ReactHost) reactNativeHost : null;
        if (reactHost == null) {
            return null;
        }
        return reactHost.getReactInstanceManager().getCurrentReactContext();
    }
}
