// Stand-in for the maker's router: a route table read from the @RouteUri of the activities in the manifest;
// routes match on "//host/path" under the configured schemes. A route that an interceptor takes can be opened too.
package com.bytedance.router;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.bytedance.router.annotation.RouteUri;
import com.bytedance.router.interceptor.IInterceptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class SmartRouter {
    private static Context sContext;
    private static final List<IInterceptor> sInterceptors = new CopyOnWriteArrayList<>();
    private static final Set<String> sSchemes = new HashSet<>();
    private static Map<String, Class<?>> sRoutes;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        RouteManager.getInstance().init(sContext);
        sRoutes = null;
    }

    public static RouterConfig configRouter(String scheme) {
        sSchemes.add(scheme);
        return new RouterConfig();
    }

    public static void addInterceptor(IInterceptor interceptor) {
        sInterceptors.add(interceptor);
    }

    public static SmartRoute buildRoute(Context context, String url) {
        if (sContext == null && context != null) {
            init(context);
        }
        return new SmartRoute(context, url);
    }

    public static boolean canOpen(String url) {
        if (findActivity(url) != null) {
            return true;
        }
        if (key(url) == null) {
            return false;
        }
        RouteIntent intent = new RouteIntent(url, null);
        for (IInterceptor interceptor : sInterceptors) {
            if (interceptor.matchInterceptRules(intent)) {
                return true;
            }
        }
        return false;
    }

    static List<IInterceptor> interceptors() {
        return sInterceptors;
    }

    /** "//host/path" of a url with no scheme or with one of the configured schemes; null for other schemes. */
    static String key(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme != null && !sSchemes.contains(scheme)) {
            return null;
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        return "//" + uri.getHost() + path;
    }

    static synchronized Class<?> findActivity(String url) {
        if (sRoutes == null) {
            sRoutes = readRoutes();
        }
        String key = key(url);
        return key == null ? null : sRoutes.get(key);
    }

    private static Map<String, Class<?>> readRoutes() {
        Map<String, Class<?>> routes = new HashMap<>();
        if (sContext == null) {
            return routes;
        }
        try {
            PackageInfo info = sContext.getPackageManager()
                    .getPackageInfo(sContext.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities == null) {
                return routes;
            }
            for (ActivityInfo activity : info.activities) {
                try {
                    Class<?> clazz = Class.forName(activity.name, false, SmartRouter.class.getClassLoader());
                    RouteUri routeUri = clazz.getAnnotation(RouteUri.class);
                    if (routeUri == null) {
                        continue;
                    }
                    for (String route : routeUri.value()) {
                        Uri uri = Uri.parse(route);
                        routes.put("//" + uri.getHost() + (uri.getPath() == null ? "" : uri.getPath()), clazz);
                    }
                } catch (Throwable e) {
                    Log.w("SmartRouter", "skip " + activity.name + ": " + e);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("SmartRouter", "no package info", e);
        }
        return routes;
    }

    public static class RouterConfig {
        public RouterConfig withOtherSchemes(String... schemes) {
            sSchemes.addAll(Arrays.asList(schemes));
            return this;
        }
    }
}
