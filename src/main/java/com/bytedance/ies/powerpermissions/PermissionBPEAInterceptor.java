/*
 * Interceptor that, before the permission request continues, checks the requested permissions
 * against the dispatcher's cert through PermissionEntry.checkPermissionCert. The check callback
 * reads the "permissions" array from the cert config in the result, adds those names to the
 * dispatcher, then calls next to move the chain on. When the host switch in PermissionHostInjector
 * is off, or the dispatcher has no cert, the check is skipped and next is called directly. A throw
 * during the check cancels the dispatcher instead.
 */
package com.bytedance.ies.powerpermissions;

import com.bytedance.bpea.entry.api.permission.PermissionEntry;
import com.bytedance.bpea.basics.CheckResult;
import com.bytedance.bpea.basics.CheckResultKt;
import com.bytedance.ies.powerpermissions.util.UtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class PermissionBPEAInterceptor extends Interceptor {

  public static final String TAG = "BPEAInterceptor";
  public static final PermissionBPEAInterceptor.Companion Companion = new Companion(null);

  public PermissionBPEAInterceptor() {
      super();
  }

  @Override
  public void intercept(PowerPermissionsDispatcher dispatcher, String... permissions) {
      Intrinsics.checkNotNullParameter(permissions, "permissions");
      // A null dispatcher gets neither next nor cancel, so nothing further happens for that
      // request.
      if (dispatcher != null) {
          if (PermissionHostInjector.INSTANCE.isExecuteBPEALogic() && dispatcher.getCert$powerpermissions_release() != null) {
              try {
                  PermissionEntry.Companion.checkPermissionCert(
                    UtilsKt.toStringArray(permissions),
                    dispatcher.getCert$powerpermissions_release(),
                    new Function1<CheckResult, Unit>() {
                        @Override
                        public Unit invoke(CheckResult listResultNotNull) {
                            JSONArray array;
                            JSONObject certConfig;
                            // Each step tolerates null: a missing result, cert config or
                            // "permissions" array leaves array null, and the adding step is
                            // skipped.
                            if (listResultNotNull != null) {
                                certConfig = CheckResultKt.getCertConfig(listResultNotNull);
                            } else {
                                certConfig = null;
                            }
                            if (certConfig != null) {
                                array = certConfig.optJSONArray("permissions");
                            } else {
                                array = null;
                            }
                            // permissions listed in the cert config are added to the request
                            if (array != null) {
                                List<String> certPermissions = new ArrayList<>();
                                int length = array.length();
                                for (int i = 0; i < length; i++) {
                                    String permission = array.optString(i);
                                    if (permission != null) {

                                        certPermissions.add(permission);
                                    }
                                }
                                dispatcher.addPermissions$powerpermissions_release(certPermissions, true);
                            }
                            // Runs whether or not any permissions were added, so the chain moves
                            // on after every check result.
                            dispatcher.next();
                            return Unit.INSTANCE;
                        }
                    });
              } catch (Throwable th) {
                  dispatcher.cancel();
              }
          } else {
              dispatcher.next();
          }
      }
  }

  public static final class Companion {
      public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      }
  }
}
