/*
 * Removes references that vendor system services hold to an activity, so those services no longer
 * keep the activity reachable. When the brand check passes, fixLeak runs four reflection-based
 * fixes in order. Each fix reads a private context field from a service object and unwraps it with
 * getActivity. Only when the result is the given activity does it replace the field with the
 * Application or null. Each fix catches every Throwable itself, so a missing class or field is
 * only logged in debug builds and the remaining fixes still run.
 */
package com.bytedance.android.gaia.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class SamsungMemLeakFix {
    private static final String TAG = "SamsungMemLeakFix";

    private SamsungMemLeakFix() {
    }

    public static void fixLeak(Activity activity) {
        // isNotSamsungBrand returns true for non-Samsung brands, which skips the fixes. If the brand check
        // throws it returns false, so the fixes still run.
        if (!isNotSamsungBrand()) {
            fixSemClipboardManagerLeak(activity);
            fixCocktailBarManagerLeak(activity);
            fixPersonaManagerLeak(activity);
            fixSemEmergencyManagerLeak(activity);
        }
    }

    private static boolean isNotSamsungBrand() {
        try {
            // The brand comparison ignores case, but each fix below also checks Build.MANUFACTURER
            // with a case-sensitive equals, so both checks must match before any field changes.
            String brand = Build.BRAND;
            return TextUtils.isEmpty(brand) || !brand.equalsIgnoreCase("samsung");
        } catch (Throwable th) {
            if (Logger.debug()) {
                Logger.e(TAG, "Error in fixing Samsung mem leak: Brand check", th);
                return false;
            }
            return false;
        }
    }

    private static void fixSemClipboardManagerLeak(Activity activity) {
        try {
            if (Build.MANUFACTURER.equals("samsung")) {
                Class<?> clz = Class.forName("com.samsung.android.content.clipboard.SemClipboardManager");
                // The service is fetched by class through getSystemService(Class); its mContext is
                // replaced with the Application context rather than null.
                Object clipboardMgr = activity.getSystemService(clz);
                Field field = clipboardMgr.getClass().getDeclaredField("mContext");
                field.setAccessible(true);
                Object context = field.get(clipboardMgr);
                if (getActivity(context) == activity) {
                    field.set(clipboardMgr, activity.getApplication());
                }
            }
        } catch (Throwable th) {
            if (Logger.debug()) {
                Logger.e(TAG, "Error in fixing Samsung mem leak: SemClipboardManager", th);
            }
        }
    }

    private static void fixCocktailBarManagerLeak(Activity activity) {
        try {
            if (Build.MANUFACTURER.equals("samsung")) {
                Class<?> clz = Class.forName("com.samsung.android.content.clipboard.SemClipboardManager");
                Object clipboardMgr = activity.getSystemService(clz);
                // The bar manager is read from a field of the clipboard service. Its mContext is
                // declared on the manager's superclass, and the activity test looks through that
                // context's mOuterContext. On a match, the manager's mContext itself is set to
                // null.
                Field managerField = clipboardMgr.getClass().getDeclaredField("mCocktailBarManager");
                managerField.setAccessible(true);
                Object manager = managerField.get(clipboardMgr);
                Field field = manager.getClass().getSuperclass().getDeclaredField("mContext");
                field.setAccessible(true);
                Object context = field.get(manager);
                Field outerField = context.getClass().getDeclaredField("mOuterContext");
                outerField.setAccessible(true);
                Object outerContext = outerField.get(context);
                if (getActivity(outerContext) == activity) {
                    field.set(manager, null);
                }
            }
        } catch (Throwable th) {
            if (Logger.debug()) {
                Logger.e(TAG, "Error in fixing Samsung mem leak: CocktailBarManager", th);
            }
        }
    }

    private static void fixPersonaManagerLeak(Activity activity) {
        try {
            if (Build.MANUFACTURER.equals("samsung")) {
                Class<?> clz = Class.forName("com.samsung.android.content.clipboard.SemClipboardManager");
                Object clipboardMgr = activity.getSystemService(clz);
                Field managerField = clipboardMgr.getClass().getDeclaredField("mPersonaManager");
                managerField.setAccessible(true);
                Object manager = managerField.get(clipboardMgr);
                // Same path as the bar-manager fix, except that mContext is declared on the
                // persona manager's own class.
                Field field = manager.getClass().getDeclaredField("mContext");
                field.setAccessible(true);
                Object context = field.get(manager);
                Field outerField = context.getClass().getDeclaredField("mOuterContext");
                outerField.setAccessible(true);
                Object outerContext = outerField.get(context);
                if (getActivity(outerContext) == activity) {
                    field.set(manager, null);
                }
            }
        } catch (Throwable th) {
            if (Logger.debug()) {
                Logger.e(TAG, "Error in fixing Samsung mem leak: PersonaManager", th);
            }
        }
    }

    private static void fixSemEmergencyManagerLeak(Activity activity) {
        try {
            if (Build.MANUFACTURER.equals("samsung")) {
                Class<?> clz = Class.forName("com.samsung.android.emergencymode.SemEmergencyManager");
                // This service is obtained through its static getInstance(Context), with the
                // activity passed in, instead of through getSystemService.
                Method method = clz.getMethod("getInstance", Context.class);
                Object instance = method.invoke(null, activity);
                Field field = instance.getClass().getDeclaredField("mContext");
                field.setAccessible(true);
                Object context = field.get(instance);
                if (getActivity(context) == activity) {
                    field.set(instance, activity.getApplication());
                }
            }
        } catch (Throwable th) {
            if (Logger.debug()) {
                Logger.e(TAG, "Error in fixing Samsung mem leak: SemEmergencyManager", th);
            }
        }
    }

    /**
     * Unwraps a context to its Activity by following ContextWrapper base contexts; returns null
     * for non-Context input, on reaching the Application, or when a context that is not a wrapper
     * ends the chain.
     */
    private static Activity getActivity(Object context) {
        Context next;
        if (!(context instanceof Context)) {
            return null;
        }
        Context current = (Context) context;
        while (current != null) {
            // For a decor context, the activity is read from its mPhoneWindow's getContext; if the
            // reflection or the cast fails, the stack trace is printed and the walk continues with
            // the checks below.
            if (current.getClass().getName().contains("com.android.internal.policy.DecorContext")) {
                try {
                    Field field = current.getClass().getDeclaredField("mPhoneWindow");
                    field.setAccessible(true);
                    Object phoneWindow = field.get(current);
                    Method method = phoneWindow.getClass().getMethod("getContext");
                    return (Activity) method.invoke(phoneWindow);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (current instanceof Activity) {
                return (Activity) current;
            }
            if (current instanceof Application) {
                return null;
            }
            if (current instanceof ContextWrapper) {
                next = ((ContextWrapper) current).getBaseContext();
            } else {
                next = null;
            }
            current = next;
        }
        return null;
    }
}
