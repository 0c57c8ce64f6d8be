package app.attribution;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import u.x.c.Intrinsics;

/**
 * Success is ignored. On error only the message reaches Intrinsics.e, and the code is dropped.
 */
public final class RequestListener implements AppsFlyerRequestListener {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int codeError, String s) {
        Intrinsics.e(s, "s");
    }
}
