/*
 * Holds the router's string constants: intent extra keys, route paths, and the seven private codes
 * a legacy redirect_type extra can carry. mapLegacyRedirectTypeToRoute reads redirect_type plus
 * redirect_id or redirect_url from an intent and builds a redirect: URL from the matching route
 * path. It consults IForumUrlService only for article redirects. The single INSTANCE, behind a
 * private constructor, exposes the codes through getters and runs the mapping, and the class keeps
 * no mutable state.
 */
package com.bytedance.mpaas.router;

import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.news.common.service.manager.ServiceManager;

public final class RoutPath {
    /**
     * The PARMA_ constants carry parameter key strings, so changing a value changes the key that
     * any code using the constant reads or writes.
     */
    public static final String PARMA_BACKGROUND_COLOR = "background_color";
    public static final String PARMA_CONTROL_PULL_LOADING = "control_pull_loading";
    public static final String PARMA_FROM = "from";
    public static final String PARMA_HIDE_NAV_BAR = "hide_nav_bar";
    public static final String PARMA_INTERCEPT_REDIRECT = "key_intercept_redirect";
    public static final String PARMA_RESULT_CODE = "result_code";
    public static final String PARMA_SHOW_LOADING = "show_loading";
    public static final String PARMA_SWIPE_ENABLE = "key_swipe_refresh_enable";
    public static final String PARMA_TOP_BAR_COLOR = "topbar_color";
    public static final String PARMA_TOP_BAR_TEXT_COLOR = "topbar_text_color";
    public static final String PARMA_TRACK_DATA = "key_simple_track_data";
    public static final String PARMA_URL = "url";
    /**
     * This is the only instance, since the constructor is private, so callers reach the getters
     * and the mapping through INSTANCE.
     */
    public static final RoutPath INSTANCE = new RoutPath();
    public static final String ROUTE_ACTIVITY_URL = "//assistant/main_page_activity";
    public static final String ROUTE_DETAIL_APP = "//zshare.quasavex.com/details/app";
    public static final String ROUTE_DETAIL_AREA = "//zshare.quasavex.com/details/area";
    public static final String ROUTE_DETAIL_ARTICLE = "//zshare.quasavex.com/details/article";
    public static final String ROUTE_FORUM_AREA = "//zshare.quasavex.com/main/forum/area";
    public static final String ROUTE_FORUM_LATEST = "//zshare.quasavex.com/main/forum/latest";
    public static final String ROUTE_FORUM_PLATE_DETAIL_PAGE = "//assistant/forum_plate_detail_page";
    public static final String ROUTE_FORUM_REC = "//zshare.quasavex.com/main/forum/rec";
    public static final String ROUTE_FORUM_URL = "//assistant/main_page_forum";
    public static final String ROUTE_JUST_MAIN = "//assistant_local/just_main";
    public static final String ROUTE_MAIN_FRIEND = "//assistant/friend";
    public static final String ROUTE_MAIN_JUST_MAIN = "//sslocal/main_just_main";
    public static final String ROUTE_MAIN_PAGE_DEVICES = "//assistant/main_page_devices";
    public static final String ROUTE_MAIN_PAGE_HOME_TAB_URL = "//assistant/main_page_home";
    public static final String ROUTE_MINE_URL = "//assistant/main_page_mine";
    public static final String ROUTE_OPEN_CUSTOMER_SERVICE = "//assistant/customer_service";
    public static final String ROUTE_OPEN_MIRROR_CASTING = "//assistant_local/connect/activity_mirror_casting";
    public static final String ROUTE_OPEN_SCREEN_DETAIL_APP_BUNDLE = "//open_screen/details/app_bundle";
    public static final String ROUTE_OPEN_SCREEN_OUT_URL = "//open_screen/out_url";
    public static final String ROUTE_OPEN_SCREEN_RECHARGE = "//open_screen/recharge";
    public static final String ROUTE_OPEN_UPLOAD_GALLERY = "//assistant/aio_upload_spatial_video_page";
    public static final String ROUTE_ROMA_DETAIL_ARTICLE = "//assistant/forum_article_detail_page";
    public static final String ROUTE_ROMA_DUIBA = "//assistant/duiba_page";
    public static final String ROUTE_ROMA_PROFILE = "//assistant/me_profile_page";
    public static final String ROUTE_ROMA_USER_HOMEPAGE = "//assistant/user_homepage";
    public static final String ROUTE_SETTINGS_ACTIVITY = "//assistant/settings_activity";
    public static final String ROUTE_STORE_URL = "//assistant/main_page_store";
    /**
     * ROUTE_WEB_VIEW and WEB_VIEW hold the same path string.
     */
    public static final String ROUTE_WEB_VIEW = "//webview";
    public static final String WEB_ACTIVITY = "//assistant_local/main/webactivity";
    public static final String WEB_VIEW = "//webview";
    /**
     * These codes are compared against the redirect_type extra, and codes "0" to "6" each pick one
     * branch of the mapping. The exception is "4", which ends with the empty result.
     */
    private static final String GO_TO_APP_DETAIL = "0";
    private static final String GO_TO_BUNDLE_DETAIL = "1";
    private static final String SWITCH_TAB = "2";
    private static final String GO_TO_ARTICLE_DETAIL = "3";
    private static final String GO_TO_EVENT_DETAIL = "4";
    private static final String OUT_SIDE_URL = "5";
    private static final String SUB_CONTENT = "6";

    private RoutPath() {
    }

    /**
     * Each getter returns one of the private codes, letting callers compare redirect_type values
     * against the same literals the mapping uses.
     */
    public final String getGO_TO_APP_DETAIL() {
        return GO_TO_APP_DETAIL;
    }

    public final String getGO_TO_BUNDLE_DETAIL() {
        return GO_TO_BUNDLE_DETAIL;
    }

    public final String getSWITCH_TAB() {
        return SWITCH_TAB;
    }

    public final String getGO_TO_ARTICLE_DETAIL() {
        return GO_TO_ARTICLE_DETAIL;
    }

    public final String getGO_TO_EVENT_DETAIL() {
        return GO_TO_EVENT_DETAIL;
    }

    public final String getOUT_SIDE_URL() {
        return OUT_SIDE_URL;
    }

    public final String getSUB_CONTENT() {
        return SUB_CONTENT;
    }

    // Maps the legacy redirect extras of an intent to a router URL, or "" if there is none
    public final String mapLegacyRedirectTypeToRoute(Intent intent) {
        String prefix;
        String target;
        IForumUrlService iForumUrlService;
        // A null intent, or a missing or empty redirect_type, yields "", the same result as an
        // unknown code.
        if (intent == null) {
            return "";
        }
        String redirectType = intent.getStringExtra("redirect_type");
        if (redirectType == null || "".equals(redirectType)) {
            return "";
        }
        // Codes "0", "1" and "5" set a prefix and a target and share the concatenation at the end;
        // every other branch returns from inside itself.
        if (redirectType.equals(GO_TO_APP_DETAIL)) {
            prefix = "redirect://zshare.quasavex.com/details/app?app_id=";
            target = intent.getStringExtra("redirect_id");
        } else if (redirectType.equals(GO_TO_BUNDLE_DETAIL)) {
            prefix = "redirect://open_screen/details/app_bundle?app_id=";
            target = intent.getStringExtra("redirect_id");
        } else if (redirectType.equals(SWITCH_TAB)) {
            String redirectId = intent.getStringExtra("redirect_id");
            if (redirectId != null) {
                // Switches on hashCode and then confirms with equals, since "0" to "3" hash to 48
                // to 51, their char codes. For example, redirect_id "2" hashes to 50 and maps to
                // the forum tab.
                switch (redirectId.hashCode()) {
                    case 48:
                        if (redirectId.equals("0")) {
                            return "redirect://assistant/main_page_store";
                        }
                        break;
                    case 49:
                        if (redirectId.equals("1")) {
                            return "redirect://assistant/main_page_activity";
                        }
                        break;
                    case 50:
                        if (redirectId.equals("2")) {
                            return "redirect://assistant/main_page_forum";
                        }
                        break;
                    case 51:
                        if (redirectId.equals("3")) {
                            return "redirect://assistant/main_page_mine";
                        }
                        break;
                }
            }
            // A null redirect_id, or any value other than "0" to "3", falls back to the store tab.
            return "redirect://assistant/main_page_store";
        } else if (redirectType.equals(GO_TO_ARTICLE_DETAIL)) {
            String redirectUrl = intent.getStringExtra("redirect_url");
            // If there is no URL, or no forum URL service is found, the article redirect falls
            // back to the forum tab.
            if (TextUtils.isEmpty(redirectUrl)) {
                return "redirect://assistant/main_page_forum";
            }
            Object service = ServiceManager.getService(IForumUrlService.class);
            if (service == null) {
                iForumUrlService = null;
            } else {
                iForumUrlService = (IForumUrlService) service;
            }
            if (iForumUrlService == null) {
                return "redirect://assistant/main_page_forum";
            }
            // If an item id is parsed, the result opens that article's detail; otherwise the raw
            // redirect_url is returned as given, without the redirect: prefix.
            String itemId = iForumUrlService.parseItemId(redirectUrl);
            if (!TextUtils.isEmpty(itemId)) {
                return "redirect://zshare.quasavex.com/details/article?item_id=" + itemId;
            }
            return redirectUrl;
        } else if (redirectType.equals(OUT_SIDE_URL)) {
            // The redirect_url extra is appended directly after open_url=.
            prefix = "redirect://open_screen/out_url?open_url=";
            target = intent.getStringExtra("redirect_url");
        } else if (!redirectType.equals(SUB_CONTENT)) {
            return "";
        } else {
            // For code "6", redirect_id "0" opens recharge, and any other value, including null,
            // opens the mine tab.
            if ("0".equals(intent.getStringExtra("redirect_id"))) {
                return "redirect://open_screen/recharge";
            }
            return "redirect://assistant/main_page_mine";
        }
        // For example, code "0" with redirect_id "42" gives the app detail route followed by
        // ?app_id=42.
        return prefix + target;
    }
}
