/*
 * Shared, mutable list of interceptors that RetrofitFactory copies into each Retrofit it builds.
 */
package app.network.client2;

import com.bytedance.retrofit2.intercept.Interceptor;

import java.util.ArrayList;
import java.util.List;

public class InterceptorRegistry {
    public static List<Interceptor> interceptors = new ArrayList<>();
}
