// Stand-in for the maker's utility library: calls a method by name through reflection.
package com.bytedance.common.utility.reflect;

import java.lang.reflect.Method;

public final class ReflectUtils {
    private ReflectUtils() {
    }

    /**
     * Calls clazz's method; the first of receiver is the object to call it on, none for a static
     * method.
     */
    public static Object invokeMethod(Class<?> clazz, String name, Class<?>[] parameterTypes, Object[] args, Object... receiver)
            throws Exception {
        Method method = clazz.getDeclaredMethod(name, parameterTypes);
        method.setAccessible(true);
        return method.invoke(receiver != null && receiver.length > 0 ? receiver[0] : null, args);
    }
}
