/*
 * Handles reflective proxy calls by reading the first argument as a boolean, ignoring any failure,
 * and returning null; the listener passed in is not kept.
 */
package app.theme;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ThemeInvocationHandler implements InvocationHandler {

    public ThemeInvocationHandler(ThemeListener listener) {
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            boolean updated = (boolean) (args[0]);
        } catch (Exception e) {
        }
        return null;
    }
}
