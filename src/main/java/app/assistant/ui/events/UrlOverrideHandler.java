/*
 * Decides whether the pure web view activity overrides a URL about to be loaded. It returns TRUE
 * when it handled the URL itself and FALSE when the web view should load it. A URL starting with
 * the pending payment redirect prefix becomes an event carrying the uuid and the intercepted link;
 * the event is queued on the event center and the activity is closed. Other http or https URLs are
 * left to the web view. Any other scheme is parsed as an intent and started outside the app, with
 * a plain ACTION_VIEW as a fallback, and FALSE is returned only when both attempts fail.
 */
package app.assistant.ui.events;

import android.content.Intent;
import android.net.Uri;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.ies.xbridge.event.Event;
import com.bytedance.ies.xbridge.event.EventCenter;
import com.bytedance.ies.xbridge.model.collections.defaultimpl.DefaultXReadableMapImpl;
import com.quasavex.assistantphone.ui.PureWebViewActivity;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

public final class UrlOverrideHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PureWebViewActivity activity;

    @Override
    public Object invoke(Object obj) {
        try {
            String url = (String) obj;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "it");
            PureWebViewActivity pureWebViewActivity = this.activity;
            int fromKey = PureWebViewActivity.FROM_KEY;
            Objects.requireNonNull(pureWebViewActivity);
            Logger.i("PureWebViewActivity", "shouldOverrideUrl() called with: url = " + url);
            PendingPayRedirectAction pendingPayRedirectAction = pureWebViewActivity.webParams;
            // The redirect check comes first, so a payment redirect over https is intercepted
            // rather than loaded; the match is case-sensitive because ignoreCase is false.
            if (pendingPayRedirectAction != null && kotlin.text.StringsKt.startsWith(url, pendingPayRedirectAction.redirectUrl, false)) {
                Logger.i("PureWebViewActivity", "hit pay redirect " + url + " action = " + pendingPayRedirectAction);
                String eventName = pendingPayRedirectAction.eventName;
                kotlin.Pair[] pairs = new kotlin.Pair[2];
                String uuid = pendingPayRedirectAction.uuid;
                pairs[0] = new kotlin.Pair<>("uuid", uuid);
                pairs[1] = new kotlin.Pair<>("interceptLink", url);
                // Example: uuid u1 and an intercepted url U give a map that becomes JSON with uuid
                // u1 and interceptLink U.
                Map params = kotlin.collections.MapsKt.mapOf(pairs);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventName, "eventName");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "params");
                JSONObject json = new JSONObject();
                if (!params.isEmpty()) {
                    for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                        String key = (String) entry.getKey();
                        Object value = entry.getValue();
                        // Entries with null values are skipped rather than stored as JSON null.
                        if (value != null) {
                            json.put(key, value);
                        }
                    }
                }
                DefaultXReadableMapImpl defaultXReadableMapImpl = new DefaultXReadableMapImpl(json);
                // The event is stamped with the current wall-clock time in milliseconds.
                EventCenter.enqueueEvent(new Event(eventName, System.currentTimeMillis(), defaultXReadableMapImpl));
                // The activity finishes only after the event is queued, and the TRUE below tells
                // the web view not to load the redirect.
                pureWebViewActivity.finish();
            } else if (kotlin.text.StringsKt.startsWith(url, "http", false) || kotlin.text.StringsKt.startsWith(url, "https", false)) {
                return Boolean.FALSE;
            } else {
                Logger.i("PureWebViewActivity", "start outside app");
                try {
                    // URI_INTENT_SCHEME plus URI_ANDROID_APP_SCHEME, so both
                    // intent: and android-app: URIs parse.
                    Intent parsedIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME | Intent.URI_ANDROID_APP_SCHEME);
                    // Adding CATEGORY_BROWSABLE and clearing the component and selector limit the
                    // launch to activities that accept browsable links, instead of a component
                    // named in the URI.
                    parsedIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    parsedIntent.setComponent(null);
                    parsedIntent.setSelector(null);
                    pureWebViewActivity.startActivity(parsedIntent);
                } catch (Throwable parseError) {
                    Logger.e("PureWebViewActivity", kotlin.jvm.internal.Intrinsics.stringPlus("got error during parseUri with url ", url), parseError);
                    // If parsing or starting fails, fall back to a browsable ACTION_VIEW on the raw
                    // URI.
                    try {
                        // Uri.parse does not validate its input, so this fallback can be built
                        // both for URIs that parseUri rejected and for parsed intents that had no
                        // handler.
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        pureWebViewActivity.startActivity(intent);
                    } catch (Throwable startError) {
                        Logger.e("PureWebViewActivity", kotlin.jvm.internal.Intrinsics.stringPlus("got error during start activity with url ", url), startError);
                        // FALSE hands the URL back to the web view when no activity could be
                        // started.
                        return Boolean.FALSE;
                    }
                }
            }
            return Boolean.TRUE;
        } catch (Throwable thrown) {
            // Any throwable, including the checked JSONException from put, is rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    public UrlOverrideHandler(PureWebViewActivity pureWebViewActivity) {
        super(1);
        this.activity = pureWebViewActivity;
    }

    // Rethrows a checked exception (from JSONObject.put) without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception be thrown from a method that declares none,
        // and the RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
