/*
 * Maps bridge call names, such as "content.share" or "x.requestPermission", to the Java module
 * class that handles them. On demand, it also builds reflective descriptions of the handler
 * methods. Two static maps hold the data: one from bridge name to module class, filled by the
 * private getSubscriberClassMap, and one from module class to its SubscriberInfo, filled lazily by
 * putSubscriberInfoMap. A lookup by bridge name first makes sure the name map is filled, then
 * builds the method table for the owning class, then copies the whole cache into the caller's map.
 * Each handler is found with getDeclaredMethod, and its parameter table must match that method's
 * signature entry for entry.
 */
package com.bytedance.sdk.bridge;

import com.bytedance.sdk.bridge.model.IBridgeContext;

import app.bridge.web.ContentBridgeModule;
import app.bridge.web.LinkChatBridgeModule;
import app.bridge.web.EventBridgeModule;
import app.bridge.web.WebViewBridge;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instances hold no state of their own, so every instance reads and writes the same two static
 * maps.
 */
public class BridgeIndex_i18nLibs_hybrid_i18n implements IBridgeIndex {
    /**
     * Cache of method tables keyed by module class. It grows one class at a time as lookups hit
     * names owned by that class, and entries are removed only when a handler lookup fails. So
     * infoMap receives every class built so far, not only the one just asked for.
     */
    private static Map<Class<?>, SubscriberInfo> sSubscriberInfoMap = new HashMap<>();

    /**
     * Bridge name to handler class; several names share one class, such as the six names served by
     * LinkChatBridgeModule.
     */
    private static Map<String, Class<?>> sClassNameMap = new HashMap<>();

    /**
     * Fills sClassNameMap with 21 bridge names across four module classes. Calling it again puts
     * the same keys with the same classes, so the map's content does not change. These names are
     * the only keys getSubscriberInfoMap resolves, so a new bridge needs an entry here and a
     * matching branch in putSubscriberInfoMap.
     */
    private void getSubscriberClassMap() {
        try {
            sClassNameMap.put("app.track", EventBridgeModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            sClassNameMap.put("x.canIUse",LinkChatBridgeModule.class);
            sClassNameMap.put("app.uploadFile",LinkChatBridgeModule.class);
            sClassNameMap.put("app.chooseMedia",LinkChatBridgeModule.class);
            sClassNameMap.put("x.chooseMedia",LinkChatBridgeModule.class);
            sClassNameMap.put("x.openPermissionSettings",LinkChatBridgeModule.class);
            sClassNameMap.put("x.requestPermission",LinkChatBridgeModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            sClassNameMap.put("view.togglePostOpBar",ContentBridgeModule.class);
            sClassNameMap.put("view.toggleCommentOpBar",ContentBridgeModule.class);
            sClassNameMap.put("content.reply",ContentBridgeModule.class);
            sClassNameMap.put("content.report",ContentBridgeModule.class);
            sClassNameMap.put("content.share",ContentBridgeModule.class);
            sClassNameMap.put("content.upsertPost",ContentBridgeModule.class);
            sClassNameMap.put("view.updateItemInfo",ContentBridgeModule.class);
            sClassNameMap.put("view.viewImage",ContentBridgeModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
           sClassNameMap.put("view.setNavBar",WebViewBridge.class);
           sClassNameMap.put("view.refreshControl",WebViewBridge.class);
           sClassNameMap.put("app.subscribeEvent",WebViewBridge.class);
           sClassNameMap.put("app.unsubscribeEvent",WebViewBridge.class);
           sClassNameMap.put("app.publishEvent",WebViewBridge.class);
           sClassNameMap.put("view.loading",WebViewBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Registers one handler by getting or creating the class's SubscriberInfo, then storing a
     * BridgeMethodInfo under bridgeKey. setAccessible(true) lets the method be invoked
     * reflectively even when it is not public in its class. accessLevel and subThread are passed
     * through unchanged; in this file they are "public", "private" or "protected", and "SYNC" or
     * "ASYNC".
     */
    private static void putSubscriberInfo(Class<?> clazz,Method method,String bridgeKey,String accessLevel,String subThread,BridgeParamInfo[] bridgeParamInfos){
        method.setAccessible(true);
        SubscriberInfo subscriberInfo;
        if (sSubscriberInfoMap.containsKey(clazz)){
            subscriberInfo = sSubscriberInfoMap.get(clazz);
        }else {
            subscriberInfo = new SubscriberInfo();
            // The new SubscriberInfo is stored before any method is added. A later
            // NoSuchMethodException in the same branch therefore has to remove the whole class
            // entry, which each catch block does.
            sSubscriberInfoMap.put(clazz,subscriberInfo);
        }
        subscriberInfo.putMethodInfo(bridgeKey,new BridgeMethodInfo(method,bridgeKey,accessLevel,subThread,bridgeParamInfos));
    }

    @Override
    public void getSubscriberClassMap(Map<String, Class<?>> classMap) {
        // This overload always refills the name map before copying, while getSubscriberInfoMap
        // fills it only when it is empty. putAll keeps classMap's other entries, and a name
        // already present is overwritten with this index's class.
        getSubscriberClassMap();
        classMap.putAll(sClassNameMap);
    }

    @Override
    public void getSubscriberInfoMap(Map<Class<?>,SubscriberInfo> infoMap, String clsName) {
        // The name map is empty until getSubscriberClassMap has run on some instance; this check
        // ensures the lookup below has data.
        if (sClassNameMap.isEmpty()){
            getSubscriberClassMap();
        }
        // clsName is a bridge name, not a class name. For example, "view.loading" resolves to
        // WebViewBridge.class, which then registers all six WebViewBridge handlers. An unknown
        // name builds nothing, yet the copy below still hands over whatever is cached.
        if (sClassNameMap.containsKey(clsName)){
            // Each call with a known name rebuilds that class's table, calling putMethodInfo again
            // on the existing SubscriberInfo.
            putSubscriberInfoMap(sClassNameMap.get(clsName));
        }
        infoMap.putAll(sSubscriberInfoMap);
    }

    /**
     * Builds the method table for one module class; a class matched by no branch adds nothing. In
     * each branch, the parameter types given to getDeclaredMethod and the BridgeParamInfo array
     * list the same parameters in the same order. BridgeParamInfo(0, type, name, value, flag)
     * describes a parameter by type and name, and BridgeParamInfo(1) fills the IBridgeContext
     * slot, which is last wherever it appears. Changing a handler's signature means updating both
     * lists, or the lookup throws and the class is dropped.
     */
    public void putSubscriberInfoMap(Class<?> clazz) {
        if (clazz.equals(EventBridgeModule.class)) {

            Method method0 = null;
            try {
                // The bridge name "app.track" is served by reportEvent, so Java names and bridge
                // names need not match. There are six parameter types here and six entries in the
                // table below.
                method0 = EventBridgeModule.class.getDeclaredMethod("reportEvent", String.class, JSONObject.class, JSONArray.class, int.class, int.class, IBridgeContext.class);
                // This is the only handler registered with the "public" access level.
                putSubscriberInfo(EventBridgeModule.class, method0, "app.track", "public", "SYNC", new BridgeParamInfo[]{
                        new BridgeParamInfo(0, String.class, "eventName", "", false),
                        new BridgeParamInfo(0, JSONObject.class, "params", null, false),
                        new BridgeParamInfo(0, JSONArray.class, "appAppendKeyList", null, false),
                        new BridgeParamInfo(0, int.class, "reportType", 0, false),
                        new BridgeParamInfo(0, int.class, "reportTypeAction", 0, false),
                        new BridgeParamInfo(1)
                });
            } catch (NoSuchMethodException e1) {
                e1.printStackTrace();
                // Removing the class entry means a failed lookup leaves no partial table behind
                // for this class.
                sSubscriberInfoMap.remove(EventBridgeModule.class);
            }

        } else if (clazz.equals(LinkChatBridgeModule.class)){
            Method method0;
            try {
                // In this class, the four handlers registered as ASYNC each take a trailing
                // IBridgeContext, and the two SYNC ones take a single String. All six use the
                // "private" access level.
                method0 = LinkChatBridgeModule.class.getDeclaredMethod("canIUse", String.class);
                putSubscriberInfo(LinkChatBridgeModule.class, method0, "x.canIUse", "private", "SYNC", new BridgeParamInfo[]{
                        new BridgeParamInfo(0, String.class, "method", "", false),
                });

                // url and filePath are the only entries here with flag true. addCommonParams is
                // the boxed Boolean, so the lookup must use Boolean.class, not boolean.class.
                Method method1 = LinkChatBridgeModule.class.getDeclaredMethod("appUploadFile", String.class, String.class, JSONObject.class, JSONObject.class, Boolean.class, IBridgeContext.class);
                putSubscriberInfo(LinkChatBridgeModule.class, method1, "app.uploadFile", "private", "ASYNC", new BridgeParamInfo[]{
                        new BridgeParamInfo(0, String.class, "url", "", true),
                        new BridgeParamInfo(0, String.class, "filePath", "", true),
                        new BridgeParamInfo(0, JSONObject.class, "params", null, false),
                        new BridgeParamInfo(0, JSONObject.class, "header", null, false),
                        new BridgeParamInfo(0, Boolean.class, "addCommonParams", null, false),
                        new BridgeParamInfo(1)
                });

                // app.chooseMedia and x.chooseMedia share the same eleven-type signature and
                // identical parameter tables but resolve to two methods, appChooseMedia and
                // chooseMedia. Editing one table without the other makes the two names diverge.
                Method method2 = LinkChatBridgeModule.class.getDeclaredMethod("appChooseMedia", int.class, JSONArray.class, String.class, String.class, boolean.class, boolean.class, boolean.class, int.class, int.class, boolean.class, IBridgeContext.class);
                putSubscriberInfo(LinkChatBridgeModule.class, method2, "app.chooseMedia", "private", "ASYNC", new BridgeParamInfo[]{
                        new BridgeParamInfo(0, int.class, "maxCount", 0, true),
                        new BridgeParamInfo(0, JSONArray.class, "mediaTypes", null, true),
                        new BridgeParamInfo(0, String.class, "sourceType", "", true),
                        new BridgeParamInfo(0, String.class, "cameraType", "", false),
                        new BridgeParamInfo(0, boolean.class, "compressImage", false, false),
                        new BridgeParamInfo(0, boolean.class, "saveToPhotoAlbum", false, false),
                        new BridgeParamInfo(0, boolean.class, "isNeedCut", false, false),
                        new BridgeParamInfo(0, int.class, "cropRatioWidth", 0, false),
                        new BridgeParamInfo(0, int.class, "cropRatioHeight", 0, false),
                        new BridgeParamInfo(0, boolean.class, "needBase64Data", false, true),
                        new BridgeParamInfo(1)
                });

                Method method3 = LinkChatBridgeModule.class.getDeclaredMethod("chooseMedia", int.class, JSONArray.class, String.class, String.class, boolean.class, boolean.class, boolean.class, int.class, int.class, boolean.class, IBridgeContext.class);
                putSubscriberInfo(LinkChatBridgeModule.class, method3, "x.chooseMedia", "private", "ASYNC", new BridgeParamInfo[]{
                        new BridgeParamInfo(0, int.class, "maxCount", 0, true),
                        new BridgeParamInfo(0, JSONArray.class, "mediaTypes", null, true),
                        new BridgeParamInfo(0, String.class, "sourceType", "", true),
                        new BridgeParamInfo(0, String.class, "cameraType", "", false),
                        new BridgeParamInfo(0, boolean.class, "compressImage", false, false),
                        new BridgeParamInfo(0, boolean.class, "saveToPhotoAlbum", false, false),
                        new BridgeParamInfo(0, boolean.class, "isNeedCut", false, false),
                        new BridgeParamInfo(0, int.class, "cropRatioWidth", 0, false),
                        new BridgeParamInfo(0, int.class, "cropRatioHeight", 0, false),
                        new BridgeParamInfo(0, boolean.class, "needBase64Data", false, true),
                        new BridgeParamInfo(1)
                });

                Method method4 = LinkChatBridgeModule.class.getDeclaredMethod("openPermissionSettings", String.class);
                putSubscriberInfo(LinkChatBridgeModule.class, method4, "x.openPermissionSettings", "private", "SYNC", new BridgeParamInfo[]{
                        new BridgeParamInfo(0, String.class, "permission", "", false),
                });

                Method method5 = LinkChatBridgeModule.class.getDeclaredMethod("requestPermission", String.class, IBridgeContext.class);
                putSubscriberInfo(LinkChatBridgeModule.class, method5, "x.requestPermission", "private", "ASYNC", new BridgeParamInfo[]{
                        new BridgeParamInfo(0, String.class, "permission", "", false),
                        new BridgeParamInfo(1)
                });

            } catch (NoSuchMethodException e1) {
                e1.printStackTrace();
                // The removal drops the whole class, so a missing requestPermission would also
                // unregister canIUse and every handler registered before it in this try block.
                sSubscriberInfoMap.remove(LinkChatBridgeModule.class);
            }
        }else if (clazz.equals(ContentBridgeModule.class)){
            Method method0;
            try {
                // All eight ContentBridgeModule handlers are SYNC and protected, and none takes an
                // IBridgeContext.
                method0 = ContentBridgeModule.class.getDeclaredMethod("togglePostOpBar", boolean.class);
                putSubscriberInfo(ContentBridgeModule.class, method0, "view.togglePostOpBar", "protected", "SYNC", new BridgeParamInfo[]{
                        new BridgeParamInfo(0, boolean.class, "show", false, false),
                });

                Method method1 = ContentBridgeModule.class.getDeclaredMethod("toggleCommentOpBar", boolean.class);
                putSubscriberInfo(ContentBridgeModule.class, method1, "view.toggleCommentOpBar", "protected", "SYNC", new BridgeParamInfo[]{
                        new BridgeParamInfo(0, boolean.class, "show", false, false),
                });

                Method method2 = ContentBridgeModule.class.getDeclaredMethod("contentReply", String.class, int.class, String.class, String.class);
                putSubscriberInfo(ContentBridgeModule.class, method2, "content.reply", "protected", "SYNC", new BridgeParamInfo[]{
                        new BridgeParamInfo(0, String.class, "replyType", "", false),
                        new BridgeParamInfo(0, int.class, "itemType", 0, false),
                        new BridgeParamInfo(0, String.class, "itemID", "", false),
                        new BridgeParamInfo(0, String.class, "displayName", "", false),
                });

                // contentReport has no parameters, so it is looked up with no types and given an
                // empty table.
                Method method3 = ContentBridgeModule.class.getDeclaredMethod("contentReport");
                putSubscriberInfo(ContentBridgeModule.class, method3, "content.report", "protected", "SYNC", new BridgeParamInfo[]{
                });

                Method method4 = ContentBridgeModule.class.getDeclaredMethod("contentShare", String.class, String.class, String.class, String.class);
                putSubscriberInfo(ContentBridgeModule.class, method4, "content.share", "protected", "SYNC", new BridgeParamInfo[]{
                        new BridgeParamInfo(0, String.class, "url", "", false),
                        new BridgeParamInfo(0, String.class, "title", "", false),
                        new BridgeParamInfo(0, String.class, "description", "", false),
                        new BridgeParamInfo(0, String.class, "image", "", false),
                });

                Method method5 = ContentBridgeModule.class.getDeclaredMethod("contentUpsertPost", String.class);
                putSubscriberInfo(ContentBridgeModule.class, method5, "content.upsertPost", "protected", "SYNC", new BridgeParamInfo[]{
                        new BridgeParamInfo(0, String.class, "postID", "", false),
                });
                // The names item_id and item_type use underscores, unlike the camel-case names
                // elsewhere. Table entries are matched by position to (String, int).
                Method method6 = ContentBridgeModule.class.getDeclaredMethod("updateItemInfo", String.class, int.class);
                putSubscriberInfo(ContentBridgeModule.class, method6, "view.updateItemInfo", "protected", "SYNC", new BridgeParamInfo[]{
                        new BridgeParamInfo(0, String.class, "item_id", "", false),
                        new BridgeParamInfo(0, int.class, "item_type", 0, false),
                });

                // "view.viewImage" maps to previewImage; imageUrls is a single String parameter,
                // not an array.
                Method method7 = ContentBridgeModule.class.getDeclaredMethod("previewImage", String.class, int.class, String.class);
                putSubscriberInfo(ContentBridgeModule.class, method7, "view.viewImage", "protected", "SYNC", new BridgeParamInfo[]{
                        new BridgeParamInfo(0, String.class, "imageUrls", "", false),
                        new BridgeParamInfo(0, int.class, "index", 0, false),
                        new BridgeParamInfo(0, String.class, "description", "", false),
                });

            } catch (NoSuchMethodException e1) {
                e1.printStackTrace();
                sSubscriberInfoMap.remove(ContentBridgeModule.class);
            }
        }else if (clazz.equals(WebViewBridge.class)) {
            Method method0;
            try {
                // Some entries in setNavBar's table carry non-empty values: "#FFFFFF" for
                // bkgColor, true for visible and 1 for statusBarStyle. The other strings get "".
                method0 = WebViewBridge.class.getDeclaredMethod("setNavBar", String.class, String.class, String.class, boolean.class,String.class,int.class);
                putSubscriberInfo(WebViewBridge.class, method0, "view.setNavBar", "protected", "SYNC", new BridgeParamInfo[]{
                        new BridgeParamInfo(0,String.class,"bkgColor","#FFFFFF",false),
                        new BridgeParamInfo(0,String.class,"textColor","",false),
                        new BridgeParamInfo(0,String.class,"title","",false),
                        new BridgeParamInfo(0,boolean.class,"visible",true,false),
                        new BridgeParamInfo(0,String.class,"setBackButtonColor","",false),
                        new BridgeParamInfo(0,int.class,"statusBarStyle",1,false),
                });

                Method method1 = WebViewBridge.class.getDeclaredMethod("refreshControl", boolean.class);
                putSubscriberInfo(WebViewBridge.class, method1, "view.refreshControl", "protected", "SYNC", new BridgeParamInfo[]{
                        new BridgeParamInfo(0,boolean.class,"enable",true,false),
                });

                // subscribeEvent, unsubscribeEvent and publishEvent all take "key" as their first
                // entry with flag true, the same flag value as uploadFile's url and filePath.
                Method method2 = WebViewBridge.class.getDeclaredMethod("subscribeEvent", String.class);
                putSubscriberInfo(WebViewBridge.class, method2, "app.subscribeEvent", "protected", "SYNC", new BridgeParamInfo[]{
                        new BridgeParamInfo(0,String.class,"key","",true),
                });

                Method method3 = WebViewBridge.class.getDeclaredMethod("unsubscribeEvent", String.class);
                putSubscriberInfo(WebViewBridge.class, method3, "app.unsubscribeEvent", "protected", "SYNC", new BridgeParamInfo[]{
                        new BridgeParamInfo(0,String.class,"key","",true),
                });

                Method method4 = WebViewBridge.class.getDeclaredMethod("publishEvent", String.class, JSONObject.class);
                putSubscriberInfo(WebViewBridge.class, method4, "app.publishEvent", "protected", "SYNC", new BridgeParamInfo[]{
                        new BridgeParamInfo(0,String.class,"key","",true),
                        new BridgeParamInfo(0,JSONObject.class,"value",null,false),
                });

                // loading gives "default" as the value for style, the only non-empty string value
                // in this class besides bkgColor's.
                Method method5 = WebViewBridge.class.getDeclaredMethod("loading", boolean.class, String.class, String.class);
                putSubscriberInfo(WebViewBridge.class, method5, "view.loading", "protected", "SYNC", new BridgeParamInfo[]{
                        new BridgeParamInfo(0,boolean.class,"show",false,false),
                        new BridgeParamInfo(0,String.class,"style","default",false),
                        new BridgeParamInfo(0,String.class,"text","",false),
                });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                // As in the other branches, any missing handler removes the class entry, so a
                // later lookup by a WebViewBridge name retries building the whole table.
                sSubscriberInfoMap.remove(WebViewBridge.class);
            }
        }
    }
}
