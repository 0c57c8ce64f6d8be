/*
 * Lets the cashier open the integrated counter: it names its package, returns a new default
 * ModelA, and on pay starts CJPayCounterActivity with no extras, whatever method and params say.
 */
package com.android.ttcjpaysdk.integrated.counter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity;

import org.json.JSONObject;

import app.service.api.PaymentService;
import app.service.api.model.ModelA;

/**
 * The integrated counter as the cashier's PaymentService: a pay request opens the counter.
 */
public class CounterPaymentService implements PaymentService {
    @Override
    public String getPackageName() {
        return "com.android.ttcjpaysdk.integrated.counter";
    }

    @Override
    public ModelA getPayConfig() {
        return new ModelA();
    }

    /** A null context opens nothing. */
    @Override
    public void pay(Context context, String method, JSONObject params) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CJPayCounterActivity.class);
        // A context that is not an Activity, such as the application's, has no task to start into,
        // so Android needs NEW_TASK; an Activity context keeps the counter in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
