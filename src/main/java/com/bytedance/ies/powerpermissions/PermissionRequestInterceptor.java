/*
 * Interceptor that ends the chain by handing the permissions to the dispatcher's requester instead
 * of calling next; with no dispatcher or no requester, it does nothing.
 */
package com.bytedance.ies.powerpermissions;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.ArraysKt;

public class PermissionRequestInterceptor extends Interceptor{
    @Override
    public void intercept(PowerPermissionsDispatcher dispatcher, String... permissions){
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        if(dispatcher != null){
            IRequester requester = dispatcher.getRequester$powerpermissions_release();
            if(requester != null){
                // The requester gets a fresh mutable list copied from the array, so changes to the
                // list do not touch the caller's varargs.
                requester.requestPermissions(
                        ArraysKt.toMutableList(
                                (String[])Arrays.copyOf(permissions, permissions.length)
                        )
                );
            }
        }
    }
}
