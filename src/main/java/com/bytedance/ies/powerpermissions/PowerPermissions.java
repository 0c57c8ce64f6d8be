/*
 * Public entry point for building a permission request. with() returns a new PowerPermissions that
 * forwards addInterceptor, permission and request to a PermissionsRequesterImpl built for the
 * activity and optional cert. Before each instance is made, tryInjectInterceptor loads the
 * interceptors supplied by the host through ServiceLocator, but only on its first run. The
 * interceptors in the static global list are then wrapped in GlobalWrapperInterceptor and added to
 * the new instance, so every requester from with() carries them. The static preRequestInterceptor
 * list is filled and exposed only through the Companion accessors.
 */
package com.bytedance.ies.powerpermissions;

import android.app.Activity;

import com.bytedance.bpea.basics.Cert;
import com.bytedance.ies.powerpermissions.interceptor.GlobalWrapperInterceptor;

import framework.service.bridge.locator.api.core.impl.ServiceLocator;

import java.util.Arrays;
import java.util.LinkedList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PowerPermissions implements IPermissionsRequester {
    public static final Companion Companion = new Companion(null);
    /**
     * Set once the host lookup has run, whether or not a service was found, so the lookup is never
     * repeated.
     */
    private static boolean alreadyInject = false;
    /**
     * Shared by all instances and read only when with() creates one, so an interceptor added later
     * reaches only instances created afterwards.
     */
    private static LinkedList<Interceptor> global = new LinkedList<Interceptor>();
    private static LinkedList<Interceptor> preRequestInterceptor = new LinkedList<Interceptor>();
    private PermissionsRequesterImpl requesterImpl;

    private PowerPermissions(Activity activity, Cert cert) {
        this.requesterImpl = PermissionsRequesterImpl.Companion.with(activity, cert);
    }

    /**
     * Takes an unused marker argument and forwards to the private constructor; both with()
     * overloads create instances through it.
     */
    public PowerPermissions(Activity activity, Cert cert, DefaultConstructorMarker defaultConstructorMarker) {
        this(activity, cert);
    }

    public static final void addGlobalInterceptor(Interceptor interceptor) {
        Companion.addGlobalInterceptor(interceptor);
    }

    public static final IPermissionsRequester with(Activity activity) {
        return Companion.with(activity);
    }

    public static final IPermissionsRequester with(Activity activity, Cert cert) {
        return Companion.with(activity, cert);
    }

    public IPermissionsRequester addInterceptor(Interceptor interceptor) {
        Intrinsics.checkNotNullParameter(interceptor, "interceptor");
        return this.requesterImpl.addInterceptor(interceptor);
    }

    public IPermissionsRequester permission(String... permissions) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        // Passes on a copy of the varargs array, so later changes to the caller's array do not
        // reach the request.
        return this.requesterImpl.permission(Arrays.copyOf(permissions, permissions.length));
    }

    public void request(OnPermissionCallback onPermissionCallback) {
        Intrinsics.checkNotNullParameter(onPermissionCallback, "callback");
        this.requesterImpl.request(onPermissionCallback);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Requires a non-null cert, while the other with() overload passes null for the cert.
         */
        public final IPermissionsRequester with(Activity activity, Cert cert) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(cert, "cert");
            tryInjectInterceptor();
            PowerPermissions instance = new PowerPermissions(activity, cert, null);
            for (Interceptor wrapperInterceptor : PowerPermissions.global) {
                instance.addInterceptor(new GlobalWrapperInterceptor(wrapperInterceptor));
            }
            return instance;
        }

        public final IPermissionsRequester with(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            tryInjectInterceptor();
            // No cert is given here, so the requester is built with a null cert.
            PowerPermissions instance = new PowerPermissions(activity, null, null);
            for (Interceptor wrapperInterceptor : PowerPermissions.global) {
                instance.addInterceptor(new GlobalWrapperInterceptor(wrapperInterceptor));
            }
            return instance;
        }

        // picks up the host-provided interceptors once
        public final void tryInjectInterceptor() {
            // Double-checked on the Companion lock. The outer test skips locking after the first
            // run, and the inner test stops a thread that waited on the lock from loading the
            // interceptors a second time.
            if (!PowerPermissions.alreadyInject) {
                synchronized (this) {
                    if (!PowerPermissions.alreadyInject) {
                        ServiceLocator locator = ServiceLocator.Holder.INSTANCE;
                        IGetInterceptor interceptor = locator.getService(IGetInterceptor.class, false, locator.config, false);
                        if (interceptor != null) {
                            Iterable<Interceptor> interceptors = interceptor.getInterceptors();
                            if (interceptors != null) {
                                for (Interceptor it : interceptors) {
                                    Intrinsics.checkNotNullExpressionValue(it, "it");
                                    // Host interceptors are appended after any that were added
                                    // through addGlobalInterceptor before this first lookup.
                                    Companion.addGlobalInterceptor(it);
                                }
                            }
                            Iterable<Interceptor> preRequestInterceptors = interceptor.getPreRequestInterceptors();
                            if (preRequestInterceptors != null) {
                                for (Interceptor it : preRequestInterceptors) {
                                    Intrinsics.checkNotNullExpressionValue(it, "it");
                                    Companion.addPreRequestPermissionInterceptor(it);
                                }
                            }
                        }
                        PowerPermissions.alreadyInject = true;
                    }
                }
            }
        }

        public final void addGlobalInterceptor(Interceptor interceptor) {
            Intrinsics.checkNotNullParameter(interceptor, "interceptor");
            PowerPermissions.global.add(interceptor);
        }

        public final void addPreRequestPermissionInterceptor(Interceptor interceptor) {
            Intrinsics.checkNotNullParameter(interceptor, "interceptor");
            getPreRequestInterceptor$powerpermissions_release().add(interceptor);
        }

        public final LinkedList<Interceptor> getPreRequestInterceptor$powerpermissions_release() {
            return PowerPermissions.preRequestInterceptor;
        }

        /**
         * Replaces the whole list, so interceptors added to the old list are not carried over.
         */
        public final void setPreRequestInterceptor$powerpermissions_release(LinkedList<Interceptor> linkedList) {
            Intrinsics.checkNotNullParameter(linkedList, "<set-?>");
            PowerPermissions.preRequestInterceptor = linkedList;
        }
    }
}
