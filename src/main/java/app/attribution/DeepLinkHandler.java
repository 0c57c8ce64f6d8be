/*
 * An AppsFlyer deep-link listener that turns a FOUND result into one string and passes it to a
 * DeepLinkCallback. The value is the af_dp entry, extended with the query of the link entry when
 * that query exists. NOT_FOUND and ERROR leave the value null, so nothing is forwarded. Apart from
 * the callback reference, no state is kept.
 */
package app.attribution;

import android.net.Uri;
import android.text.TextUtils;

import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import kotlin.jvm.internal.Intrinsics;

public final class DeepLinkHandler implements DeepLinkListener {

    public final DeepLinkCallback listener;

    public DeepLinkHandler(DeepLinkCallback updater) {
        this.listener = updater;
    }

    @Override
    public final void onDeepLinking(DeepLinkResult deepLinkResult) {
        final DeepLinkCallback deepLinkCallback;
        deepLinkCallback = listener;
        // This check runs before the try, so a null result throws to the SDK instead of being
        // swallowed below.
        Intrinsics.checkNotNullParameter(deepLinkResult, "deepLinkResult");
        DeepLink deepLinkObj;
        String deepLinkValue = null;

        try {
            switch (deepLinkResult.getStatus()) {
                case FOUND:
                    deepLinkObj = deepLinkResult.getDeepLink();
                    Intrinsics.stringPlus("init.deepLinkObj:", deepLinkObj);
                    String strValue_link = deepLinkObj.getStringValue("link");
                    Intrinsics.stringPlus("init.link:", strValue_link);
                    deepLinkValue = deepLinkObj.getStringValue("af_dp");
                    Intrinsics.stringPlus("Deep link found: ", deepLinkValue);
                    // The query is appended only when af_dp exists and link parses as a
                    // hierarchical URI that has a query. For example, af_dp "home" with link query
                    // "a=1&b=2" gives "home?a=1&b=2".
                    if (deepLinkValue != null && !TextUtils.isEmpty(strValue_link) && Uri.parse(strValue_link).isHierarchical()
                            && Uri.parse(strValue_link).getQuery() != null) {
                        Intrinsics.stringPlus("init.query:", Uri.parse(strValue_link).getQuery());
                        deepLinkValue += "?" + Uri.parse(strValue_link).getQuery();
                    }
                    break;

                case NOT_FOUND:
                    deepLinkValue = null;
                    break;

                case ERROR:
                    Intrinsics.stringPlus("There was an error getting Deep Link data: ", deepLinkResult.getError());
                    break;
            }
            // A null listener or a missing value means no call is made. An exception thrown by the
            // callback itself lands in the catch.
            if ((deepLinkValue != null) && (deepLinkCallback != null)) {
                deepLinkCallback.onDeepLink(deepLinkValue);
            }

        } catch (Throwable throwable) {
            // createFailure only wraps the throwable and its result is dropped, so any exception
            // in the switch or the callback ends here silently.
            kotlin.ResultKt.createFailure(throwable);
        }
    }
}
