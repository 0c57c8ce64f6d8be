/*
 * Declares callbacks for app launch: two around attachBase, two around onCreate, and one before
 * tasks execute. DefaultImpls holds empty static versions that take the receiver as an explicit
 * argument, so an implementer can delegate any hook it does not use.
 */
package com.bytedance.mpaas.app;

import android.content.Context;

public interface LaunchAppLifecycle {
    void attachBase2Super(Context base);

    void super2AttachBaseEnd(Context base);

    void onCreate2Super();

    void super2OnCreateEnd();

    void beforeTasksExecute(Context context);

    final class DefaultImpls {
        public static void attachBase2Super(LaunchAppLifecycle launachAppLifecycle, Context base) {
        }

        public static void super2AttachBaseEnd(LaunchAppLifecycle launachAppLifecycle, Context base) {
        }

        public static void onCreate2Super(LaunchAppLifecycle launachAppLifecycle) {
        }

        public static void super2OnCreateEnd(LaunchAppLifecycle launachAppLifecycle) {
        }

        public static void beforeTasksExecute(LaunchAppLifecycle launachAppLifecycle, Context context) {
        }
    }
}
