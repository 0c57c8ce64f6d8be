/*
 * Supplies the payment pages' look. It parses the new_cjpay_theme_info setting into a cached
 * ThemeInfo, decides whether a URL path belongs to the H5 page set, picks the status bar mode and
 * page background, and applies one of three activity styles. The shared instance comes from
 * getInstance, and getThemeInfo feeds both isH5Path and applyPageTheme. applyTheme only consults
 * its argument and records the chosen name per activity class. Configured paths are checked before
 * the built-in list, so they add to it rather than replace it.
 */
package app.theme;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.ies.xbridge.pay.R;

import app.pay.sdk.base.AppConfig2;
import app.cache.SettingsCache;
import app.ui.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeManager {
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    public static volatile ThemeManager instance;
    /**
     * Built-in paths compared exactly against a URL's path. Some entries appear twice, which does
     * not change the result of contains().
     */
    public static List<String> h5Paths = new ArrayList<String>() {
        {
            add("/usercenter/paymng");
            add("/usercenter/member/info");
            add("/cardbind/personal/info");
            add("/usercenter/paymng/mobilepass");
            add("/usercenter/cards");
            add("/usercenter/cards/detail");
            add("/usercenter/help/walletFaq");
            add("/activity/protocol/usercenter/help/protocol");
            add("/activity/protocol/year");
            add("/activity/protocol/account");
            add("/activity/protocol/cancelAccount");
            add("/activity/protocol/privacy");
            add("/activity/protocol/psbc");
            add("/activity/protocol/quickpay");
            add("/activity/protocol/auth");
            add("/activity/protocol/CMB");
            add("/activity/protocol/hzAccount");
            add("/activity/protocol/sms");
            add("/cashdesk_withdraw");
            add("/cashdesk_withdraw/error");
            add("/cashdesk_withdraw/orderStatus");
            add("/cashdesk_withdraw/alipaybind");
            add("/cashdesk_withdraw/faq");
            add("/cashdesk_withdraw/recordList");
            add("/usercenter/balance/detail");
            add("/usercenter/balance/list");
            add("/usercenter/paymng/protocol");
            add("/cashdesk_withdraw/balance");
            add("/usercenter/bindphone/relationInfo");
            add("/usercenter/home");
            add("/usercenter/balance/list");
            add("/usercenter/balance/detail");
            add("/usercenter/member");
            add("/usercenter/cards");
            add("/usercenter/cards/detail");
            add("/usercenter/paymng");
            add("/finance_union_passport");
            add("/usercenter/bindphone/confirmIdentity");
            add("/cashdesk/balance_recharge");
            add("/withdraw/faq");
        }
    };
    /**
     * Maps an activity class name to the last theme name applyTheme set for it; a later call for
     * the same class replaces the entry.
     */
    public HashMap<String, String> themeByActivity = new HashMap<>();
    /**
     * Parsed theme cache. It stays null while the setting is empty or invalid, so getThemeInfo
     * rereads and reparses the setting on each call until parsing succeeds.
     */
    public ThemeInfo themeInfo;

    public static ThemeManager getInstance() {
        if (instance == null) {
            synchronized (ThemeManager.class) {
                if (instance == null) {
                    instance = new ThemeManager();
                }
            }
        }
        return instance;
    }

    public static boolean isH5Path(String url) {
        String path = Uri.parse(url).getPath();
        // Configured paths are tried first; if they miss, the built-in list is still consulted.
        if (ThemeManager.getInstance().getThemeInfo() != null &&
                ThemeManager.getInstance().getThemeInfo().h5Paths != null &&
                ThemeManager.getInstance().getThemeInfo().h5Paths.contains(path)) {
            return true;
        }

        return h5Paths.contains(path);
    }

    public ThemeInfo getThemeInfo() {
        if (themeInfo == null) {
            ThemeInfo result = null;
            // A "" from a missing setting skips parsing and leaves the cache null.
            String json = SettingsCache.getInstance().getString("new_cjpay_theme_info");
            if (json != null && !json.isEmpty()) {
                try {
                    result = new ThemeInfo();
                    JSONObject themeInfo = new JSONObject(json);
                    // optString yields "" for a missing key, so themeType is not null after a
                    // successful parse.
                    result.themeType = themeInfo.optString("theme_type");

                    JSONObject buttonInfo = themeInfo.optJSONObject("button_info");
                    // Each sub-theme field is set only when its JSON object is present.
                    // buttonInfo, checkboxInfo and linkTextInfo otherwise stay null, and callers
                    // must check them.
                    ButtonTheme buttonTheme = new ButtonTheme();
                    if (buttonInfo != null) {
                        buttonTheme.startBgColor = buttonInfo.optString("start_bg_color");
                        buttonTheme.endBgColor = buttonInfo.optString("end_bg_color");
                        buttonTheme.disableStartColor = buttonInfo.optString("disable_start_color");
                        buttonTheme.disableEndColor = buttonInfo.optString("disable_end_color");
                        buttonTheme.buttonTextColor = buttonInfo.optString("text_color");
                        buttonTheme.corner = buttonInfo.optString("corner");
                        // optDouble gives NaN when disable_alpha is missing or not numeric,
                        // replacing the 0.0 default.
                        buttonTheme.disableAlpha = buttonInfo.optDouble("disable_alpha");
                        result.buttonInfo = buttonTheme;
                    }

                    JSONObject checkboxInfo = themeInfo.optJSONObject("checkbox_info");
                    CheckboxTheme checkboxTheme = new CheckboxTheme();
                    if (checkboxInfo != null) {
                        checkboxTheme.checkboxBgColor = checkboxInfo.optString("bg_color");
                        result.checkboxInfo = checkboxTheme;
                    }

                    JSONObject linkTextInfo = themeInfo.optJSONObject("link_text_info");
                    LinkTextTheme linkTextTheme = new LinkTextTheme();
                    if (linkTextInfo != null) {
                        linkTextTheme.textColor = linkTextInfo.optString("text_color");
                        result.linkTextInfo = linkTextTheme;
                    }

                    JSONObject cursorInfo = themeInfo.optJSONObject("cursor_info");
                    if (cursorInfo != null) {
                        cursorInfo.optString("cursor_color");
                    }

                    JSONObject agreementTextInfo = themeInfo.optJSONObject("agreement_text_info");
                    if (agreementTextInfo != null) {
                        agreementTextInfo.optString("text_color");
                    }

                    // The configured list is kept only when it is non-empty. An element that
                    // getString rejects throws into the catch below.
                    JSONArray h5PathsArray = themeInfo.optJSONArray("is_support_multiple_h5_path");
                    if (h5PathsArray != null && h5PathsArray.length() > 0) {
                        List<String> h5Paths = new ArrayList<>();
                        for (int i = 0; i < h5PathsArray.length(); ++i) {
                            h5Paths.add(h5PathsArray.getString(i));
                        }
                        result.h5Paths = h5Paths;
                    }
                } catch (Exception e) {
                    // a partly parsed theme is discarded
                    result = null;
                }
            }
            this.themeInfo = result;
        }
        return themeInfo;
    }

    /**
     * Only a "dark" theme type on a translucent status bar passes false to setStatusBarDarkMode.
     * No theme, a non-translucent bar, "light", "lark" or any other type passes true.
     */
    public void applyPageTheme(Activity activity, View contentView, boolean isTranslucentStatus) {
        if (isTranslucentStatus) {
            Context context = AppConfig2.context;
            // funcTheme is null, so the theme-info branch below is the one taken.
            String funcTheme = null;
            if (!TextUtils.isEmpty(funcTheme)) {
                if ("light".equals(funcTheme)) {
                    UiUtils.setStatusBarDarkMode(activity, contentView, true);
                } else if ("dark".equals(funcTheme)) {
                    UiUtils.setStatusBarDarkMode(activity, contentView, false);
                }
            } else {
                ThemeInfo themeInfo = getThemeInfo();
                if (themeInfo == null) {
                    UiUtils.setStatusBarDarkMode(activity, contentView, true);
                } else {
                    String type = themeInfo.themeType;
                    if ("light".equals(type)) {
                        UiUtils.setStatusBarDarkMode(activity, contentView, true);
                    } else if ("dark".equals(type)) {
                        UiUtils.setStatusBarDarkMode(activity, contentView, false);
                    } else if ("lark".equals(type)) {
                        UiUtils.setStatusBarDarkMode(activity, contentView, true);
                    } else {
                        UiUtils.setStatusBarDarkMode(activity, contentView, true);
                    }
                }
            }
        } else {
            UiUtils.setStatusBarDarkMode(activity, contentView, true);
        }
        // Skipped when contentView is null. The colour comes from UiUtils for the
        // cj_pay_page_bg_color attribute of this activity.
        if (contentView != null) {
            contentView.setBackgroundColor(UiUtils.getThemeColor(activity, R.attr.cj_pay_page_bg_color));
        }
    }

    /**
     * currentThemeStr must not be null, since a switch on a null String throws
     * NullPointerException; an unknown name falls into the light case. Example: "lark" with
     * isTranslucentStatus true sets CJ_Pay_Swipe_Theme_Lark and records "lark". Activity.setTheme
     * affects views inflated after it, so call this before setting content.
     */
    public final void applyTheme(Activity activity, String currentThemeStr, boolean isTranslucentStatus) {
        switch (currentThemeStr) {
            case "light":
            default:
                activity.setTheme(isTranslucentStatus ? R.style.CJ_Pay_Swipe_Theme_Light : R.style.CJ_Pay_Theme_Light);
                themeByActivity.put(activity.getClass().getName(), "light");
                break;
            case "dark":
                activity.setTheme(isTranslucentStatus ? R.style.CJ_Pay_Swipe_Theme_Dark : R.style.CJ_Pay_Theme_Dark);
                themeByActivity.put(activity.getClass().getName(), "dark");
                break;
            case "lark":
                activity.setTheme(isTranslucentStatus ? R.style.CJ_Pay_Swipe_Theme_Lark : R.style.CJ_Pay_Theme_Lark);
                themeByActivity.put(activity.getClass().getName(), "lark");
                break;
        }
    }

    /**
     * Button colours and corner are kept as the raw strings from button_info, with "" and 0.0
     * until a present button_info overwrites them.
     */
    public static class ButtonTheme {
        public String startBgColor = "";
        public String endBgColor = "";
        public String disableStartColor = "";
        public String disableEndColor = "";
        public String buttonTextColor = "";
        public String corner = "";
        public double disableAlpha = 0.0;
    }

    public static class LinkTextTheme {
        public String textColor = "";
    }

    public static class CheckboxTheme {
        public String checkboxBgColor = "";
    }

    /**
     * Inner, non-static class, so each instance is tied to a ThemeManager; getThemeInfo creates it
     * through the enclosing instance.
     */
    public class ThemeInfo {
        public String themeType = "";
        public ButtonTheme buttonInfo;
        public CheckboxTheme checkboxInfo;
        public LinkTextTheme linkTextInfo;
        /**
         * Null unless the setting supplies a non-empty is_support_multiple_h5_path array.
         */
        public List<String> h5Paths;
    }
}
