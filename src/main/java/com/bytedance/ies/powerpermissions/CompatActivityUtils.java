/*
 * Parks a request function in a static map under a string key so that it can be handed to another
 * activity and run there. putRequest stores the function and returns the key. popRequest removes
 * the function and returns it, so each stored request can be taken out at most once.
 */
package com.bytedance.ies.powerpermissions;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CompatActivityUtils {

    public static final CompatActivityUtils INSTANCE = new CompatActivityUtils();
    public static final String REQUEST_KEY = "power_permission_request_key";

    private static final HashMap<String, Function1<FragmentActivity, Unit>> requestMap = new HashMap<>();

    private CompatActivityUtils() {
    }

    public final HashMap<String, Function1<FragmentActivity, Unit>> getRequestMap() {
        return requestMap;
    }

    @SuppressWarnings("unchecked")
    public final String putRequest(Activity activity, Function1<? super FragmentActivity, Unit> request) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(request, "request");
        String requestKey = generateRequestKey(activity);
        requestMap.put(requestKey, (Function1<FragmentActivity, Unit>) request);
        return requestKey;
    }

    /**
     * Returns null when the key was never stored or was already popped.
     */
    public final Function1<FragmentActivity, Unit> popRequest(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return requestMap.remove(key);
    }

    /**
     * The key is the fixed prefix plus the activity's toString(), so two putRequest calls for the
     * same activity produce the same key and the second request replaces the first.
     */
    public final String generateRequestKey(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        StringBuilder sb = new StringBuilder();
        sb.append("permission-request-key-");
        sb.append(activity);
        return sb.toString();
    }
}
