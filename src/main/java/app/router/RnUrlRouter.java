/*
 * Routes URLs of the form pico<appId>://rnview_page to the React Native container activity.
 * canHandle tests only the scheme and the host. open splits the query into four reserved keys and
 * a bundle of every other parameter. It reports a local-push click when enterFrom is local_push,
 * then starts PicoRNActivity with the route bundle, a fresh component id and the container
 * options. open does not test the scheme or host itself; that check lives in canHandle.
 */
package app.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.lynx.spark.schema.util.UriExtKt;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.config.IPicoAppInfo;
import com.quasavex.assistant.friend.react.PicoRNActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.cdn.CdnHosts;
import app.sport.tracker.LocalPushCoroutine;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

@StabilityInferred(parameters = 0)
public final class RnUrlRouter implements UrlRouter {
    @Override
    public boolean canHandle(String url) {
        List<String> hosts = CdnHosts.hosts;

        boolean result = false;
        // An empty URL returns false without parsing. Any exception from parsing or from the
        // app-info service is swallowed and also gives false.
        if (!url.isEmpty()) {
            try {
                Uri uri = Uri.parse(url);
                String rnScheme = "pico" + ((IPicoAppInfo) ServiceManager.getService(IPicoAppInfo.class)).getAppId();
                if (Intrinsics.areEqual(uri.getScheme(), rnScheme) &&
                    Intrinsics.areEqual(uri.getHost(), "rnview_page")) {
                    result = true;
                }
            } catch (Throwable e) {
                kotlin.ResultKt.createFailure(e);
            }
        }
        return result;
    }

    @Override
    public boolean open(Context context, String url) {
        Uri uri = UriExtKt.safeToUri(url);
        List<String> hosts = CdnHosts.hosts;
        Map<String, String> map = new LinkedHashMap<>();
        Map<String, String> queryParameters = new LinkedHashMap<>();
        // getQueryParameter returns the first value of a repeated name, so "a=1&a=2" keeps only
        // "1".
        for (String queryName : uri.getQueryParameterNames()) {
            String queryParameter = uri.getQueryParameter(queryName);
            if (queryParameter != null) {
                queryParameters.put(queryName, queryParameter);
            }
        }
        map.putAll(queryParameters);
        Bundle params = new Bundle();
        Bundle others = new Bundle();
        boolean clearStackExceptHome = false;
        boolean noAnim = false;
        boolean translucent = false;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Every parameter except the four reserved names is copied into others, including
            // enterFrom and the push keys. Example: "?routeName=Home&noAnimation=true&tab=2" gives
            // others {tab=2} and sets noAnim to true.
            if (!ArraysKt.asList(new String[]{"routeName", "clearStackExceptHome", "noAnimation", "translucent"})
                .contains(entry.getKey())) {
                others.putString(entry.getKey(), entry.getValue());
            }
            // A flag is set only by the exact lowercase value "true"; "1" or "TRUE" leave it
            // false.
            if (Intrinsics.areEqual(entry.getKey(), "clearStackExceptHome") && Intrinsics.areEqual(entry.getValue(), "true")) {
                clearStackExceptHome = true;
            }
            if (Intrinsics.areEqual(entry.getKey(), "noAnimation") && Intrinsics.areEqual(entry.getValue(), "true")) {
                noAnim = true;
            }
            if (Intrinsics.areEqual(entry.getKey(), "translucent") && Intrinsics.areEqual(entry.getValue(), "true")) {
                translucent = true;
            }
        }

        // Without routeName, the params bundle gets no routeName key and holds only the nested
        // others bundle.
        if (map.get("routeName") != null) {
            params.putString("routeName", map.get("routeName"));
        }

        // pages opened from a local push report the click first
        if (Intrinsics.areEqual(map.get("enterFrom"), "local_push")) {
            String categoryName = map.get("categoryName");
            Logger.i("RNRouterHandler", "click local push:" + categoryName);
            String pushId = map.get("pushId");
            // An empty or missing pushId falls back to applicationId, and in the same way
            // accountId falls back to uid.
            if (pushId == null || pushId.length() == 0) {
                pushId = map.get("applicationId");
            }
            String accountId = map.get("accountId");
            if (accountId == null || accountId.length() == 0) {
                accountId = map.get("uid");
            }
            String finalAccountId = accountId;
            // The click report is launched only when some account id was found. It runs on the
            // process-wide lifecycle scope, so it is not tied to the screen being opened.
            if (finalAccountId != null) {
                LifecycleOwner owner = ProcessLifecycleOwner.get();
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new LocalPushCoroutine(categoryName, pushId, finalAccountId, null));
            }
        }
        params.putBundle("params", others);
        Logger.i("RNRouterHandler", "Start RN Page " + uri);
        // ContainerOption carries the three parsed flags into the activity, alongside the intent
        // flags set below.
        PicoRNActivity.ContainerOption containerOption = new PicoRNActivity.ContainerOption(clearStackExceptHome, noAnim, translucent);

        Intent intent = new Intent(context, PicoRNActivity.class);
        if (clearStackExceptHome) {
            // CLEAR_TOP is added to any flags already present rather than replacing them.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | intent.getFlags());
        }
        boolean isActivity = context instanceof Activity;
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
        // context, so application or service contexts get it added.
        if (!isActivity) {
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("rn_route_params", params);
        // Each launch gets a new random component id, so two opens of the same URL carry different
        // ids.
        intent.putExtra("KEY_COMPONENT_ID", UUID.randomUUID().toString());
        intent.putExtra("container_option", containerOption);
        context.startActivity(intent);

        // skip the transition animation when requested
        if (noAnim && isActivity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
        // The result is true whenever startActivity returns; failures show up as exceptions
        // instead.
        return true;
    }
}
