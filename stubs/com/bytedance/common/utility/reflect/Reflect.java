// Stand-in for the maker's common utility library: calls a method of an object by reflection.
package com.bytedance.common.utility.reflect;

import java.lang.reflect.Method;

public final class Reflect {
    private final Object object;

    private Reflect(Object object) {
        this.object = object;
    }

    public static Reflect on(Object object) {
        return new Reflect(object);
    }

    /** Calls the named method with the given parameter types; the result is wrapped for further calls. */
    public Reflect call(String name, Class<?>[] parameterTypes, Object... args) throws ReflectiveOperationException {
        Method method = object.getClass().getMethod(name, parameterTypes);
        return new Reflect(method.invoke(object, args));
    }
}
