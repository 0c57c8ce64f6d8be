/*
 * Contract for a login that takes a tag, JSON and a bridge callback, and for binding or unbinding
 * a session described by a ModelB.
 */
package app.service.api;

import android.content.Context;

import app.cashier.checkout.BridgeCallback;
import app.service.api.model.ModelB;

import org.json.JSONObject;

public interface AccountService extends PackageProvider {
    void login(Context context, String tag, JSONObject jSONObject, BridgeCallback callback);

    void bindSession(ModelB modelB);

    void unbindSession(ModelB modelB);
}
