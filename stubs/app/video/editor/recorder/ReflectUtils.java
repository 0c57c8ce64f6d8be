// Stand-in for the video editor SDK's reflection helper: finds methods by name and argument types.
package app.video.editor.recorder;

import java.lang.reflect.Method;

public final class ReflectUtils {
    private ReflectUtils() {
    }

    /** Boxed argument types become primitives, as platform methods declare them. */
    public static Class<?>[] getParameterTypes(Object[] args) {
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            Class<?> c = args[i] == null ? Object.class : args[i].getClass();
            if (c == Integer.class) {
                c = int.class;
            } else if (c == Long.class) {
                c = long.class;
            } else if (c == Boolean.class) {
                c = boolean.class;
            }
            types[i] = c;
        }
        return types;
    }

    public static Object[] getArguments(Object[] args) {
        return args.clone();
    }

    public static Method getMethod(Class<?> type, String name, Class<?>[] parameterTypes) throws NoSuchMethodException {
        Method method = type.getDeclaredMethod(name, parameterTypes);
        method.setAccessible(true);
        return method;
    }
}
