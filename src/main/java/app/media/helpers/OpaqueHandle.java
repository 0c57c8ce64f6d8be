/*
 * Declares four host operations: reading app info, opening a web view that returns a JSON result,
 * an HTTP fetch answered through JsonResultCallback, and a logout given a context and a scene.
 */
package app.media.helpers;

import android.app.Activity;
import android.content.Context;

import com.quasavex.assistantphone.base.bean.v2.NaviOpenAction;

import org.json.JSONObject;

public interface OpaqueHandle {
    JSONObject getAppInfo();

    JSONObject openWebView(Activity activity, String url, JSONObject navBar, NaviOpenAction args, boolean useTtWebView, boolean hideNavBar, int hotType);

    void fetch(String url, String method, JSONObject params, JSONObject header, String reqBody, boolean useHttps, JsonResultCallback promise);

    void logout2(Context context, String scene);
}
