/*
 * Copies the content string from the params to the system clipboard as a plain-text clip labelled
 * "share", and reports success or failure through the callback.
 */
package app.bridge.webview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.bytedance.ies.xbridge.DalneLioPlatformType;
import com.bytedance.ies.xbridge.base.runtime.depend.IHostContextDepend;
import com.bytedance.ies.xbridge.base.runtime.depend.XBaseRuntime;
import com.bytedance.ies.xbridge.model.results.XDefaultResultModel;
import com.bytedance.ies.xbridge.secure.pasteboard.base.AbsXCopyMethod;
import com.bytedance.ies.xbridge.secure.pasteboard.base.XCopyMethodParamModel;

public final class CopyToClipboardMethod extends AbsXCopyMethod {
    @Override
    public void handle(XCopyMethodParamModel params, XCopyCallback callback, DalneLioPlatformType type) {
        String content = params.getContent();

        Throwable failure;

        try {
            // Prefers a context from the provider, then falls back to the application context of
            // the XBaseRuntime host depend; any link in that chain may be null.
            Context context = provideContext(Context.class);
            if (context == null) {
                XBaseRuntime runtime = provideContext(XBaseRuntime.class);
                IHostContextDepend hostContextDepend = runtime != null ? runtime.getHostContextDepend() : null;
                context = hostContextDepend != null ? hostContextDepend.getApplicationContext() : null;
            }

            if (context == null) {
                // Both early exits report code 0 and return, so the catch-based failure report
                // below is not reached for them.
                callback.onFailure(0, "context is null");
                return;
            }

            // getSystemService may return null or another type; the instanceof check turns both
            // into a null manager and a failure callback.
            Object service = context.getSystemService("clipboard");
            ClipboardManager manager = service instanceof ClipboardManager ? (ClipboardManager) service : null;

            if (manager == null) {
                callback.onFailure(0, "get ClipboardManager failed");
                return;
            }

            if (manager != null) {
                manager.setPrimaryClip(ClipData.newPlainText("share", content));
            }

            callback.onSuccess(new XDefaultResultModel(), "success");

            failure = null;
        } catch (Throwable e) {
            failure = e;
        }

        // Any Throwable thrown inside the try, including one from setPrimaryClip or onSuccess,
        // ends here and is reported once with code 0 and the throwable's text appended.
        Throwable throwable = failure;
        if (throwable != null) {
            callback.onFailure(0, "get ClipboardManager failed:" + throwable);
        }
    }
}
