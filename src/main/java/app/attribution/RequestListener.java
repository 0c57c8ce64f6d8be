package app.attribution;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Success is ignored. On error only the message reaches Intrinsics.checkNotNullParameter, and the code is dropped.
 */
public final class RequestListener implements AppsFlyerRequestListener {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int codeError, String s) {
        Intrinsics.checkNotNullParameter(s, "s");
    }
}
