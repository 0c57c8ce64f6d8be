// Stand-in for the maker's router: a route interceptor; true from onInterceptRoute consumes the route.
package com.bytedance.router.interceptor;

import android.content.Context;

import com.bytedance.router.RouteIntent;

public interface IInterceptor {
    boolean matchInterceptRules(RouteIntent intent);

    boolean onInterceptRoute(Context context, RouteIntent intent);
}
