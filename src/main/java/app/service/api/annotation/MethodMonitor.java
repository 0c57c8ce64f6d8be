/*
 * Marks implementation methods whose calls MonitoredInvocationHandler reports; runtime retention
 * lets reflection read it.
 */
package app.service.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface MethodMonitor {
}
