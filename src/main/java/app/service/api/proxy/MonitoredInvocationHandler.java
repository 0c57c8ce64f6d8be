/*
 * Sits behind the service proxies built by ServiceManager2 and forwards every call to the wrapped
 * implementation. Before forwarding, it records the target's package name with the log service
 * when the called method, as declared on the implementation class, carries MethodMonitor. The
 * record is written before the call runs, so a call that throws is still recorded.
 */
package app.service.api.proxy;

import android.text.TextUtils;

import app.service.api.AppLogService;
import app.service.api.PackageProvider;
import app.service.api.ServiceManager2;
import app.service.api.annotation.MethodMonitor;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MonitoredInvocationHandler implements InvocationHandler, PackageProvider {
    public Object target;
    public MonitoredInvocationHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Fetched on every call; when there is no log service, calls are forwarded without
        // recording.
        AppLogService appLog = ServiceManager2.getInstance().getService(AppLogService.class);
        if (appLog != null && this.target != null && this.target instanceof PackageProvider) {
            String packageName = ((PackageProvider) target).getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                boolean lookup = false;

                // Only methods of the implementation marked with @MethodMonitor are reported
                if (this.target != null && method != null) {
                    try {
                        // getDeclaredMethod sees only methods declared on the concrete class. For
                        // an inherited method it throws, the exception is caught below, and the
                        // call is not recorded.
                        Method realClassMethod = this.target.getClass().getDeclaredMethod(method.getName(), method.getParameterTypes());
                        realClassMethod.setAccessible(true);
                        MethodMonitor methodMonitor = realClassMethod.getAnnotation(MethodMonitor.class);
                        lookup = methodMonitor != null;
                    } catch (Exception ex) {
                    }
                }
                if (lookup) {
                    appLog.recordPackage(packageName);
                }
            }
        }
        // Runs whether or not anything was recorded; exceptions from the target are taken out of
        // InvocationTargetException and rethrown as they are.
        try {
            // Forwards with the original arguments and returns the target's result unchanged.
            return method.invoke(this.target, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    @Override
    public String getPackageName() {
        return null;
    }
}
