// Stand-in for the maker's router: one route being built; open() runs the interceptors, then starts the activity
// whose @RouteUri names the route, with the url as its data and the parameters and the url's query as extras.
package com.bytedance.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.bytedance.router.interceptor.IInterceptor;

import java.io.Serializable;
import java.util.ArrayList;

public class SmartRoute {
    private final Context context;
    private final String url;
    private final Intent extra = new Intent();

    SmartRoute(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public SmartRoute withParam(String key, String value) { extra.putExtra(key, value); return this; }
    public SmartRoute withParam(String key, int value) { extra.putExtra(key, value); return this; }
    public SmartRoute withParam(String key, long value) { extra.putExtra(key, value); return this; }
    public SmartRoute withParam(String key, boolean value) { extra.putExtra(key, value); return this; }
    public SmartRoute withParam(String key, double value) { extra.putExtra(key, value); return this; }
    public SmartRoute withParam(String key, float value) { extra.putExtra(key, value); return this; }
    public SmartRoute withParam(String key, Serializable value) { extra.putExtra(key, value); return this; }
    public SmartRoute withParam(String key, Parcelable value) { extra.putExtra(key, value); return this; }
    public SmartRoute withParam(Bundle bundle) { if (bundle != null) extra.putExtras(bundle); return this; }
    public SmartRoute withParamStringList(String key, ArrayList<String> value) { extra.putStringArrayListExtra(key, value); return this; }
    public SmartRoute addFlags(int flags) { extra.addFlags(flags); return this; }

    /** The intent that opens the route's activity, or null when no activity answers it. */
    public Intent buildIntent() {
        Class<?> target = SmartRouter.findActivity(url);
        if (target == null) {
            return null;
        }
        Intent intent = new Intent(extra);
        intent.setClass(context, target);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                if (!intent.hasExtra(name)) {
                    intent.putExtra(name, uri.getQueryParameter(name));
                }
            }
        }
        return intent;
    }

    public boolean open() {
        return open(-1);
    }

    public boolean open(int requestCode) {
        if (url == null) {
            return false;
        }
        RouteIntent routeIntent = new RouteIntent(url, extra);
        for (IInterceptor interceptor : SmartRouter.interceptors()) {
            if (interceptor.matchInterceptRules(routeIntent) && interceptor.onInterceptRoute(context, routeIntent)) {
                return true;
            }
        }
        Intent intent = buildIntent();
        if (intent == null) {
            Log.w("SmartRouter", "no activity for " + url);
            return false;
        }
        if (context instanceof Activity && requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return true;
    }
}
