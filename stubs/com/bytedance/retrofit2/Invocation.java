// Stand-in for the maker's Retrofit fork: the service method and arguments that made a request.
package com.bytedance.retrofit2;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Invocation {
    private final Method method;
    private final List<?> arguments;

    Invocation(Method method, Object[] args) {
        this.method = method;
        this.arguments = args == null ? Collections.emptyList() : Arrays.asList(args);
    }

    public Method method() {
        return method;
    }

    public List<?> arguments() {
        return arguments;
    }
}
