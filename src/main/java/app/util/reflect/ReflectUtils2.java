/*
 * Looks up declared methods. On Android P and later, when the static initializer obtained it, the
 * lookup goes through Class.getDeclaredMethod invoked reflectively; otherwise
 * clazz.getDeclaredMethod is called directly.
 */
package app.util.reflect;

import android.os.Build;

import java.lang.reflect.Method;

public class ReflectUtils2 {
    public static Method declaredMethodLookup;

    // Class.getDeclaredMethod itself, fetched reflectively to look up methods on API 28+.
    static {
        try {
            // The other lookups' results are discarded. A failure is swallowed, and if this first
            // lookup throws, declaredMethodLookup stays null and every call takes the direct path.
            Class.class.getDeclaredMethod("getDeclaredField", String.class);
            declaredMethodLookup = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            Class.class.getDeclaredMethod("getDeclaredConstructor", Class[].class);
            Class.class.getDeclaredMethod("forName", String.class);
        } catch (Throwable ignore) {
        }
    }

    public static Method getDeclaredMethodCompat(Class<?> clazz, String methodName, Class<?>... paramTypes)
            throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && declaredMethodLookup != null) {
            // Method.invoke wraps a NoSuchMethodException raised by the lookup in an
            // InvocationTargetException, which propagates instead of reaching the fallback.
            Object method = declaredMethodLookup.invoke(clazz, methodName, paramTypes);
            // The direct lookup below runs after this path only when invoke returns null.
            if (method != null) {
                return (Method) method;
            }
        }
        return clazz.getDeclaredMethod(methodName, paramTypes);
    }
}
