/*
 * Initializes BDAccountManagerAdapter, then fills the static, shared
 * BaseAccountAdapter.delegateMap with one delegate factory per platform key string, and logs that
 * init ran. The keys are plain strings, so a lookup finds a factory only with exactly these
 * spellings.
 */
package com.ss.android.account.adapter;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.sdk.account.impl.BDAccountManagerAdapter;
import com.bytedance.sdk.account.platform.BaseAccountAdapter;
import com.bytedance.sdk.account.platform.DouyinPlatformDelegate;
import com.bytedance.sdk.account.platform.HotsoonPlatformDelegate;
import com.bytedance.sdk.account.platform.QQPlatformDelegate;
import com.bytedance.sdk.account.platform.TaptapPlatformDelegate;
import com.bytedance.sdk.account.platform.TouTiaoPlatformDelegate;
import com.bytedance.sdk.account.platform.WeiboPlatformDelegate;
import com.bytedance.sdk.account.platform.WeixinPlatformDelegate;
import com.bytedance.sdk.account.platform.XiguaPlatformDelegate;

public class InternalAccountAdapter {

    public static void init(final Context context) {
        BDAccountManagerAdapter.init();

        // put replaces any factory already stored under the same key, so calling init again swaps
        // in new factory instances rather than adding duplicates.
        BaseAccountAdapter.delegateMap.put("weixin", new WeixinPlatformDelegate.Factory());
        BaseAccountAdapter.delegateMap.put("qzone_sns", new QQPlatformDelegate.QQLoginFactor());
        BaseAccountAdapter.delegateMap.put("sina_weibo", new WeiboPlatformDelegate.Factory());

        BaseAccountAdapter.delegateMap.put("aweme", new DouyinPlatformDelegate.Factory());
        BaseAccountAdapter.delegateMap.put("toutiao", new TouTiaoPlatformDelegate.Factory());

        // The _v2 keys map to the same factory classes as aweme and toutiao, each as its own new
        // instance.
        BaseAccountAdapter.delegateMap.put("aweme_v2", new DouyinPlatformDelegate.Factory());
        BaseAccountAdapter.delegateMap.put("toutiao_v2", new TouTiaoPlatformDelegate.Factory());

        BaseAccountAdapter.delegateMap.put("taptap", new TaptapPlatformDelegate.Factory());
        BaseAccountAdapter.delegateMap.put("live_stream", new HotsoonPlatformDelegate.Factory());

        BaseAccountAdapter.delegateMap.put("video_article", new XiguaPlatformDelegate.Factory());

        Logger.d("InternalAccountAdapter", "call init");

    }
}
