/*
 * Contract that exposes a payment configuration object and starts a payment by method name.
 */
package app.service.api;

import android.content.Context;

import app.service.api.model.ModelA;

import org.json.JSONObject;

public interface PaymentService extends PackageProvider {
    ModelA getPayConfig();

    void pay(Context context, String method, JSONObject params);
}
