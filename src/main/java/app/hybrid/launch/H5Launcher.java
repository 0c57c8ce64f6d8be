/*
 * Starts the CJPay web page activity from the fields set beforehand; `context` must be non-null.
 * `open()` uses `url` plus an optional `params` map when `url` is non-empty, otherwise the
 * prepared `webViewInfo`, and returns without doing anything when both are missing. For full-page
 * pages it adds `fullpage` and `device_info` query values unless already present. It then copies
 * `fromBanner`, builds the intent from a `ModelB` that carries the url as its title and the
 * `extras`, starts the activity and picks an enter transition.
 */
package app.hybrid.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.android.ttcjpaysdk.base.h5.CJPayH5Activity;

import app.ui.util.UiUtils;
import app.hybrid.config2.CJPayH5OpenParams;
import app.pay.dialog.DialogHelper2;
import app.service.api.model.ModelB;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public class H5Launcher {
    public Context context;
    public String url;
    public Map<String, String> params;
    public CJPayH5OpenParams webViewInfo;
    public JSONObject extras;
    public boolean fromBanner;

    // Status bar height in dp, as URL-safe Base64 JSON without padding
    public final String buildDeviceInfo(Context context) {
        if (context == null) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject();
            Resources resources = context.getResources();
            // The height is divided by density and truncated by the cast: 75 at density 3.0 gives
            // 25, and 80 gives 26.
            int statusBarHeight = (int) (UiUtils.getStatusBarHeight(context) / resources.getDisplayMetrics().density);
            jsonObject.put("statusbar_height", statusBarHeight);

            String base64 = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
            if (!TextUtils.isEmpty(base64)) {
                // Switches standard Base64 to the URL-safe alphabet and drops `=` padding, so
                // `ab+/==` becomes `ab-_` and can sit in a query without escaping.
                base64 = base64.replace('+', '-').replace('/', '_').replaceAll("=", "");
            }
            return base64;
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    public void open() {
        CJPayH5OpenParams params;
        if (!TextUtils.isEmpty(this.url)) {
            Uri uri = Uri.parse(this.url);
            Map<String, String> paramMap = this.params;

            params = new CJPayH5OpenParams(uri);
            if (paramMap != null) {
                String resultUrl = params.url;

                Intrinsics.checkParameterIsNotNull(paramMap, "params");

                StringBuilder stringBuilder = new StringBuilder(resultUrl);
                // Starts a query with `?`, or continues an existing one with `&`.
                if (resultUrl == null || !resultUrl.contains("?")) {
                    stringBuilder.append("?");
                } else {
                    stringBuilder.append("&");
                }

                try {
                    for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        stringBuilder.append(key).append("=").append(URLEncoder.encode(value, "UTF-8")).append("&");
                    }
                    resultUrl = stringBuilder.substring(0, stringBuilder.length() - 1);
                    Intrinsics.checkExpressionValueIsNotNull(resultUrl, "urlStringBuilder.substri\u2026StringBuilder.length - 1)");
                } catch (Exception ignored) {
                    // If encoding fails, `resultUrl` still holds the url from before the loop, so
                    // the page opens without the extra params.
                    resultUrl = resultUrl == null ? "" : resultUrl;
                }
                params.url = resultUrl;
            }
        } else {
            params = this.webViewInfo;
            if (params == null) {
                return;
            }
        }

        if (params.needsFullPageParams()) {
            Context context = this.context;
            String url = params.url;
            int fullPage = params.fullPage;

            StringBuilder stringBuilder = new StringBuilder(url);
            if (!TextUtils.isEmpty(url)) {
                Set<String> queryParams = Uri.parse(url).getQueryParameterNames();
                if (queryParams != null && !queryParams.isEmpty()) {
                    // When a query already exists, each of `fullpage` and `device_info` is added
                    // only if absent. `device_info` always uses `&` because a query is known to be
                    // there.
                    if (!queryParams.contains("fullpage")) {
                        stringBuilder.append(url.contains("?") ? "&fullpage=" : "?fullpage=");
                        stringBuilder.append(fullPage);
                    }
                    if (!queryParams.contains("device_info")) {
                        stringBuilder.append("&device_info=").append(this.buildDeviceInfo(context));
                    }
                } else {
                    // With no query names, both values are appended; an empty url is left as it
                    // was.
                    stringBuilder = new StringBuilder(url);
                    stringBuilder.append(url.contains("?") ? "&fullpage=" : "?fullpage=");
                    stringBuilder.append(fullPage);
                    stringBuilder.append("&device_info=").append(this.buildDeviceInfo(context));
                }
            }
            params.url = stringBuilder.toString();
        }

        params.isFromBanner = this.fromBanner;

        ModelB model = new ModelB();
        model.context = this.context;
        model.title = params.url;
        model.extraJson = this.extras;

        Intent intent = CJPayH5Activity.buildIntent(model);
        intent.putExtra("webviewInfo", params);
        intent.putExtra("isScheme", true);

        // A context that is not an Activity needs `NEW_TASK` to start an activity.
        if (!(this.context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (!(this.context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        this.context.startActivity(intent);

        if (params.needsFullPageParams()) {
            // A transition runs only when `enableAnimation` is 1 and the context is an Activity.
            // `fullPage` 1 slides in, 0 and 2 fade, and any other value gets none.
            if (params.enableAnimation == 1 && this.context instanceof Activity) {
                int fullPage = params.fullPage;
                if (fullPage != 0) {
                    if (fullPage != 1) {
                        if (fullPage != 2) {
                            return;
                        }
                    } else {
                        DialogHelper2.slideInTransition((Activity) this.context);
                        return;
                    }
                }
                DialogHelper2.fadeTransition((Activity) this.context);
            }
        } else if (this.context instanceof Activity) {
            DialogHelper2.slideInTransition((Activity) this.context);
        }
    }
}
