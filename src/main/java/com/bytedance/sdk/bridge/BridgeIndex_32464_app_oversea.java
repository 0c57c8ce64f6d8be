/*
 * Maps JS bridge names to the Java module methods that serve them, for two module classes.
 * getSubscriberClassMap fills a static name-to-class table. getSubscriberInfoMap uses that table
 * to find the class for a requested bridge name, then registers every bridge method of that class
 * by reflection into a static class-to-SubscriberInfo table, along with per-parameter
 * descriptions, an access level and a thread mode. Both tables are static HashMaps shared by all
 * instances and built up across calls; callers receive their entries through putAll into maps they
 * pass in.
 */
package com.bytedance.sdk.bridge;

import com.bytedance.sdk.bridge.model.IBridgeContext;

import app.bridge.CommonWebModule;
import app.bridge.PosterShareModule;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 按桥接名登记 JS 桥接方法及其参数信息。
 * BridgeParamInfo 的首个参数：0 为方法参数，1 为桥接上下文。
 */
public class BridgeIndex_32464_app_oversea implements IBridgeIndex {

    /**
     * For each module class, collects the method info for each of its bridge names. An entry is
     * created on first registration and removed again if any method lookup for that class fails.
     */
    private static Map<Class<?>, SubscriberInfo> sSubscriberInfoMap = new HashMap<>();
    /**
     * Maps each bridge name to its serving class. It is filled only by the no-argument
     * getSubscriberClassMap and holds 21 names in total, 20 of them on CommonWebModule.
     */
    private static Map<String, Class<?>> sClassNameMap = new HashMap<>();

    /**
     * Re-putting the same keys on a repeat call leaves the table at the same 21 entries.
     */
    private void getSubscriberClassMap() {
        try {
            sClassNameMap.put("app.fetch", CommonWebModule.class);
            sClassNameMap.put("app.getAppInfo", CommonWebModule.class);
            sClassNameMap.put("view.toast", CommonWebModule.class);
            sClassNameMap.put("view.confirmation", CommonWebModule.class);
            sClassNameMap.put("navi.open", CommonWebModule.class);
            sClassNameMap.put("navi.close", CommonWebModule.class);
            sClassNameMap.put("app.removePaypalCookies", CommonWebModule.class);
            sClassNameMap.put("app.openExternal", CommonWebModule.class);
            sClassNameMap.put("app.reportAppLog", CommonWebModule.class);
            sClassNameMap.put("user.isLogin", CommonWebModule.class);
            sClassNameMap.put("user.login", CommonWebModule.class);
            sClassNameMap.put("app.getUserInfo", CommonWebModule.class);
            sClassNameMap.put("app.logout", CommonWebModule.class);
            sClassNameMap.put("app.checkUpdate", CommonWebModule.class);
            sClassNameMap.put("app.route", CommonWebModule.class);
            sClassNameMap.put("user.readLocalStorage", CommonWebModule.class);
            sClassNameMap.put("user.saveLocalStorage", CommonWebModule.class);
            sClassNameMap.put("app.mssdkReport", CommonWebModule.class);
            sClassNameMap.put("app.openPureWebView", CommonWebModule.class);
            sClassNameMap.put("view.changeViewHeight", CommonWebModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is a separate try block, so this entry is still attempted if the block above
        // throws.
        try {
            sClassNameMap.put("content.sharePoster", PosterShareModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the method callable by reflection even when it is not public, then files it under its
     * class, creating that class's SubscriberInfo on first use. The access string and the thread
     * name ("SYNC" or "ASYNC" in this file) are passed unchanged to BridgeMethodInfo.
     */
    private static void putSubscriberInfo(Class<?> cls, Method method, String bridgeName, String bridgeAccess, String threadName, BridgeParamInfo[] paramInfos) {
        method.setAccessible(true);
        SubscriberInfo subscriberInfo;
        if (sSubscriberInfoMap.containsKey(cls)) {
            subscriberInfo = sSubscriberInfoMap.get(cls);
        } else {
            subscriberInfo = new SubscriberInfo();
            sSubscriberInfoMap.put(cls, subscriberInfo);
        }
        BridgeMethodInfo methodInfo = new BridgeMethodInfo(method, bridgeName, bridgeAccess, threadName, paramInfos);
        subscriberInfo.putMethodInfo(bridgeName, methodInfo);
    }

    @Override
    public void getSubscriberClassMap(Map<String, Class<?>> map) {
        getSubscriberClassMap();
        map.putAll(sClassNameMap);
    }

    @Override
    public void getSubscriberInfoMap(Map<Class<?>, SubscriberInfo> map, String bridgeName) {
        if (sClassNameMap.isEmpty()) {
            getSubscriberClassMap();
        }
        if (sClassNameMap.containsKey(bridgeName)) {
            // Runs on every matching request, rebuilding the method infos for that class each
            // time.
            putSubscriberInfoMap(sClassNameMap.get(bridgeName));
        }
        map.putAll(sSubscriberInfoMap);
    }

    /**
     * Dispatches on the exact class; any other class is ignored. Each getDeclaredMethod call must
     * list the Java parameter types exactly as declared, including primitive versus boxed
     * (boolean.class is not Boolean.class, and Integer.class is not int.class), or the lookup
     * throws.
     */
    public void putSubscriberInfoMap(Class<?> cls) {
        if (cls.equals(CommonWebModule.class)) {
            try {
                Method method = CommonWebModule.class.getDeclaredMethod("fetch", String.class, String.class, JSONObject.class, JSONObject.class, String.class, boolean.class, IBridgeContext.class);
                // The array follows the method's parameter order one to one: six named values and
                // then the context slot, matching the seven types above. Each named entry carries
                // the Java type, the parameter name and a value of matching type, such as "GET"
                // for method, false for the boolean and null for the JSONObjects.
                BridgeParamInfo[] paramInfos = new BridgeParamInfo[] {
                    new BridgeParamInfo(0, String.class, "url", "", false),
                    new BridgeParamInfo(0, String.class, "method", "GET", false),
                    new BridgeParamInfo(0, JSONObject.class, "queries", null, false),
                    new BridgeParamInfo(0, JSONObject.class, "header", null, false),
                    new BridgeParamInfo(0, String.class, "data", "", false),
                    new BridgeParamInfo(0, boolean.class, "needCommonParams", false, false),
                    new BridgeParamInfo(1)
                };
                putSubscriberInfo(CommonWebModule.class, method, "app.fetch", "protected", "ASYNC", paramInfos);

                method = CommonWebModule.class.getDeclaredMethod("getAppInfo");
                // The empty array matches the method's zero parameters, just as every array here
                // matches its method's parameter count.
                paramInfos = new BridgeParamInfo[] {};
                putSubscriberInfo(CommonWebModule.class, method, "app.getAppInfo", "protected", "SYNC", paramInfos);

                // duration is declared as Integer, so its entry uses Integer.class and a null
                // value. This differs from the primitive int entry for status_bar_text_color under
                // navi.open, which uses 0.
                method = CommonWebModule.class.getDeclaredMethod("showToast", String.class, String.class, Integer.class, IBridgeContext.class);
                paramInfos = new BridgeParamInfo[] {
                    new BridgeParamInfo(0, String.class, "text", "", false),
                    new BridgeParamInfo(0, String.class, "iconType", "", false),
                    new BridgeParamInfo(0, Integer.class, "duration", null, false),
                    new BridgeParamInfo(1)
                };
                putSubscriberInfo(CommonWebModule.class, method, "view.toast", "protected", "SYNC", paramInfos);

                method = CommonWebModule.class.getDeclaredMethod("showConfirmation", String.class, String.class, String.class, String.class, IBridgeContext.class);
                paramInfos = new BridgeParamInfo[] {
                    new BridgeParamInfo(0, String.class, "title", "", false),
                    new BridgeParamInfo(0, String.class, "message", "", false),
                    new BridgeParamInfo(0, String.class, "confirm_text", "", false),
                    new BridgeParamInfo(0, String.class, "cancel_text", "", false),
                    new BridgeParamInfo(1)
                };
                // "view.confirmation" is one of three bridges here registered with "ASYNC"; the
                // other two are "app.fetch" and "user.login".
                putSubscriberInfo(CommonWebModule.class, method, "view.confirmation", "protected", "ASYNC", paramInfos);

                method = CommonWebModule.class.getDeclaredMethod("openWebView", String.class, JSONObject.class, JSONObject.class, boolean.class, boolean.class, int.class, IBridgeContext.class);
                paramInfos = new BridgeParamInfo[] {
                    new BridgeParamInfo(0, String.class, "url", "", false),
                    new BridgeParamInfo(0, JSONObject.class, "navBar", null, false),
                    new BridgeParamInfo(0, JSONObject.class, "action", null, false),
                    new BridgeParamInfo(0, boolean.class, "transparent_status_bar", false, false),
                    new BridgeParamInfo(0, boolean.class, "hide_title_bar", false, false),
                    new BridgeParamInfo(0, int.class, "status_bar_text_color", 0, false),
                    new BridgeParamInfo(1)
                };
                putSubscriberInfo(CommonWebModule.class, method, "navi.open", "protected", "SYNC", paramInfos);

                method = CommonWebModule.class.getDeclaredMethod("closeWebView", String.class, IBridgeContext.class);
                paramInfos = new BridgeParamInfo[] {
                    new BridgeParamInfo(0, String.class, "containerID", "", false),
                    new BridgeParamInfo(1)
                };
                putSubscriberInfo(CommonWebModule.class, method, "navi.close", "protected", "SYNC", paramInfos);

                method = CommonWebModule.class.getDeclaredMethod("removePaypalCookies");
                paramInfos = new BridgeParamInfo[] {};
                putSubscriberInfo(CommonWebModule.class, method, "app.removePaypalCookies", "protected", "SYNC", paramInfos);

                method = CommonWebModule.class.getDeclaredMethod("openExternal", String.class, IBridgeContext.class);
                paramInfos = new BridgeParamInfo[] {
                    new BridgeParamInfo(0, String.class, "url", "", false),
                    new BridgeParamInfo(1)
                };
                putSubscriberInfo(CommonWebModule.class, method, "app.openExternal", "protected", "SYNC", paramInfos);

                // reportAppLog takes no IBridgeContext, so its array has only the two named
                // entries and no context slot.
                method = CommonWebModule.class.getDeclaredMethod("reportAppLog", String.class, JSONObject.class);
                paramInfos = new BridgeParamInfo[] {
                    new BridgeParamInfo(0, String.class, "eventName", "", false),
                    new BridgeParamInfo(0, JSONObject.class, "params", null, false)
                };
                putSubscriberInfo(CommonWebModule.class, method, "app.reportAppLog", "protected", "SYNC", paramInfos);

                method = CommonWebModule.class.getDeclaredMethod("isUserLogin");
                paramInfos = new BridgeParamInfo[] {};
                putSubscriberInfo(CommonWebModule.class, method, "user.isLogin", "protected", "SYNC", paramInfos);

                method = CommonWebModule.class.getDeclaredMethod("userLogin", IBridgeContext.class);
                paramInfos = new BridgeParamInfo[] {
                    new BridgeParamInfo(1)
                };
                putSubscriberInfo(CommonWebModule.class, method, "user.login", "protected", "ASYNC", paramInfos);

                method = CommonWebModule.class.getDeclaredMethod("getUserInfo");
                paramInfos = new BridgeParamInfo[] {};
                putSubscriberInfo(CommonWebModule.class, method, "app.getUserInfo", "protected", "SYNC", paramInfos);

                method = CommonWebModule.class.getDeclaredMethod("logout", String.class, IBridgeContext.class);
                paramInfos = new BridgeParamInfo[] {
                    new BridgeParamInfo(0, String.class, "scene", "", false),
                    new BridgeParamInfo(1)
                };
                putSubscriberInfo(CommonWebModule.class, method, "app.logout", "protected", "SYNC", paramInfos);

                method = CommonWebModule.class.getDeclaredMethod("appCheckUpdate", IBridgeContext.class);
                paramInfos = new BridgeParamInfo[] {
                    new BridgeParamInfo(1)
                };
                // The access strings differ: "app.checkUpdate" and "view.changeViewHeight" are
                // registered as "public", "app.openPureWebView" as "private", and all the others
                // in this file as "protected".
                putSubscriberInfo(CommonWebModule.class, method, "app.checkUpdate", "public", "SYNC", paramInfos);

                method = CommonWebModule.class.getDeclaredMethod("appRoute", String.class, IBridgeContext.class);
                // routeUrl is the first entry here whose last argument is true; the same holds for
                // key, value, scenes and image below.
                paramInfos = new BridgeParamInfo[] {
                    new BridgeParamInfo(0, String.class, "routeUrl", "", true),
                    new BridgeParamInfo(1)
                };
                putSubscriberInfo(CommonWebModule.class, method, "app.route", "protected", "SYNC", paramInfos);

                method = CommonWebModule.class.getDeclaredMethod("readValueFromLocal", String.class);
                paramInfos = new BridgeParamInfo[] {
                    new BridgeParamInfo(0, String.class, "key", "", true)
                };
                putSubscriberInfo(CommonWebModule.class, method, "user.readLocalStorage", "protected", "SYNC", paramInfos);

                method = CommonWebModule.class.getDeclaredMethod("saveValueToLocal", String.class, String.class);
                paramInfos = new BridgeParamInfo[] {
                    new BridgeParamInfo(0, String.class, "key", "", true),
                    new BridgeParamInfo(0, String.class, "value", "", true)
                };
                putSubscriberInfo(CommonWebModule.class, method, "user.saveLocalStorage", "protected", "SYNC", paramInfos);

                method = CommonWebModule.class.getDeclaredMethod("mssdkReport", String.class);
                paramInfos = new BridgeParamInfo[] {
                    new BridgeParamInfo(0, String.class, "scenes", "", true)
                };
                putSubscriberInfo(CommonWebModule.class, method, "app.mssdkReport", "protected", "SYNC", paramInfos);

                // Here the context comes first in the Java signature, so the context slot leads
                // the array. The slot's position follows the method, not a fixed rule.
                method = CommonWebModule.class.getDeclaredMethod("openPureWebView", IBridgeContext.class, String.class, String.class, String.class, String.class, String.class);
                paramInfos = new BridgeParamInfo[] {
                    new BridgeParamInfo(1),
                    new BridgeParamInfo(0, String.class, "url", "", false),
                    new BridgeParamInfo(0, String.class, "customTitleTip", "", false),
                    new BridgeParamInfo(0, String.class, "redirectUrl", "", false),
                    new BridgeParamInfo(0, String.class, "uuid", "", false),
                    new BridgeParamInfo(0, String.class, "eventName", "", false)
                };
                putSubscriberInfo(CommonWebModule.class, method, "app.openPureWebView", "private", "SYNC", paramInfos);

                method = CommonWebModule.class.getDeclaredMethod("changeViewHeight", IBridgeContext.class, boolean.class);
                paramInfos = new BridgeParamInfo[] {
                    new BridgeParamInfo(1),
                    new BridgeParamInfo(0, boolean.class, "enable", false, false)
                };
                putSubscriberInfo(CommonWebModule.class, method, "view.changeViewHeight", "public", "SYNC", paramInfos);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(CommonWebModule.class);
            }
        } else if (cls.equals(PosterShareModule.class)) {
            try {
                // The array has four named entries and no context slot, since contentSharePoster
                // takes no IBridgeContext.
                Method method = PosterShareModule.class.getDeclaredMethod("contentSharePoster", String.class, String.class, String.class, JSONObject.class);
                BridgeParamInfo[] paramInfos = new BridgeParamInfo[] {
                    new BridgeParamInfo(0, String.class, "image", "", true),
                    new BridgeParamInfo(0, String.class, "title", "", false),
                    new BridgeParamInfo(0, String.class, "description", "", false),
                    new BridgeParamInfo(0, JSONObject.class, "trackParams", null, false)
                };
                putSubscriberInfo(PosterShareModule.class, method, "content.sharePoster", "protected", "SYNC", paramInfos);
            } catch (NoSuchMethodException e) {
                // Handled the same way for PosterShareModule, whose only bridge is
                // "content.sharePoster".
                e.printStackTrace();
                sSubscriberInfoMap.remove(PosterShareModule.class);
            }
        }
    }
}
