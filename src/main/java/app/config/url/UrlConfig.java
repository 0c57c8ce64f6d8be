/*
 * Resolves named URLs from the CommonSettings URL list and shapes forum editor links from them.
 * getUrl picks the entry whose key matches, chooses among its URLs by the test mode held in
 * TestModeManager, and falls back to a fixed update page when nothing resolves. The two forum
 * builders detect that fallback, swap in built-in community templates, then add query parameters
 * through appendQueryParam.
 */
package app.config.url;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.bytedance.news.common.settings.SettingsManager;
import com.quasavex.assistant.settings.CommonSettings;

import app.bootstrap.TestModeManager;
import app.config.bundled.LocalUrlItem;
import app.config.bundled.UrlItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 从 settings 中找到 key=xxx 的 value，根据环境拼装为可用的 Uri。
 */

public final class UrlConfig {

    public static String getUrl(String key) {
        String url = null;
        CommonSettings appSettings = SettingsManager.obtain(CommonSettings.class);
        List<LocalUrlItem> urlItemList = appSettings.appUrlList();
        LocalUrlItem item = null;
        if (urlItemList != null) {
            // The first entry with an equal key wins; later duplicates are ignored.
            for (LocalUrlItem urlItem : urlItemList) {
                if (Intrinsics.areEqual(urlItem.getKey(), key)) {
                    item = urlItem;
                    break;
                }
            }
        }
        if (item != null) {
            UrlItem urls = item.getUrls();
            if (urls != null) {
                // 首次使用时从 SharedPreferences 读取测试环境
                if (TestModeManager.cachedTestMode == -1) {
                    Application application = TestModeManager.application;
                    SharedPreferences preferences;
                    if (application == null) {
                        preferences = null;
                    } else {
                        preferences = application.getSharedPreferences("test_mode_manager_sp", Context.MODE_PRIVATE);
                    }
                    Integer savedMode = null;
                    if (preferences != null) {
                        savedMode = preferences.getInt("key_test_mode", TestModeManager.defaultTestMode);
                    }
                    TestModeManager.cachedTestMode = savedMode == null ? TestModeManager.defaultTestMode : savedMode;
                }
                url = urls.getUrl(TestModeManager.cachedTestMode);
            }
        }
        // Reached when the key is absent, its entry has no urls, or getUrl returns null for the
        // mode.
        if (url == null) {
            url = "https://h5-assistant.vendor.example/update";
        }
        return url;
    }

    public static Uri.Builder appendQueryParam(String originUrl, String param, String value) {
        Uri.Builder builder = Uri.parse(originUrl).buildUpon();
        // The builder is returned unbuilt so callers can chain more parameters; Uri.Builder
        // encodes the value.
        return builder.appendQueryParameter(param, value);
    }

    //帖子编辑页面
    public static String buildEditPostUrl(String tabName, String articleId) {
        String urlTemplate = UrlConfig.getUrl("forum_edit_article");

        // A result equal to the fallback means there is no usable configured URL, so a built-in
        // edit template replaces it.
        if(Intrinsics.areEqual(urlTemplate,"https://h5-assistant.vendor.example/update")){
            urlTemplate ="https://community.vendor-xr.example/hybrid/edit/post/{article_id}?show_loading=1";
        }
        // Every {article_id}, matched case-insensitively, becomes articleId. For example, with the
        // built-in template, id 42 and tab news give
        // .../post/42?show_loading=1&tab_name=news&hide_nav_bar=1.
        urlTemplate = StringsKt.replace(urlTemplate,"{article_id}",articleId,
                true);

        urlTemplate = UrlConfig.appendQueryParam(urlTemplate,"tab_name",tabName).
                appendQueryParameter("hide_nav_bar","1")
                .toString();
        return urlTemplate;
    }

    //编辑新帖子
    public static String buildNewPostUrl(String tabName) {

        String urlTemplate = UrlConfig.getUrl("forum_post_new");


        // Same fallback test as buildEditPostUrl; the new-post template has no placeholder.
        if(Intrinsics.areEqual(urlTemplate,"https://h5-assistant.vendor.example/update")){
            urlTemplate ="https://community.vendor-xr.example/hybrid/edit/post/new?show_loading=1";
        }
        urlTemplate = UrlConfig.appendQueryParam(urlTemplate,"tab_name",tabName).
                appendQueryParameter("hide_nav_bar","1")
                .toString();
        return urlTemplate;
    }



}
