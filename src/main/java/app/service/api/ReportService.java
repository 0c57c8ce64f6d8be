/*
 * Contract that reports a page through a RealNameCallback; page, page name and callback are
 * annotated non-null, the JSON object is not.
 */
package app.service.api;

import android.content.Context;

import androidx.annotation.NonNull;

import app.pay.sdk.callback.RealNameCallback;

import org.json.JSONObject;

public interface ReportService extends PackageProvider {
    void report(Context context, @NonNull String page, @NonNull String pageName, @NonNull RealNameCallback callback, JSONObject jsonObject);
}
