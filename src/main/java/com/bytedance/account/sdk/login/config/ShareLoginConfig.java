/*
 * Collects share-login providers, each identified only by an app package name, and builds them
 * into a config. The builder appends providers one at a time, and the built config keeps the
 * builder's own list, so adding to the same builder after build also changes configs already
 * built.
 */
package com.bytedance.account.sdk.login.config;

import java.util.ArrayList;
import java.util.List;

public class ShareLoginConfig {


    private final List<ShareLoginInfoProvider> mShareLoginInfoProviderList;


    private ShareLoginConfig(ShareLoginConfig.Builder builder) {
        mShareLoginInfoProviderList = builder.shareLoginInfoProviderList;
    }

    /**
     * Returns null when no provider was ever added, because the list is only created on the first
     * add.
     */
    public List<ShareLoginInfoProvider> getShareLoginInfoProviderList() {
        return mShareLoginInfoProviderList;
    }

    /**
     * Ready-made provider that callers can pass to addShareLoginInfoProvider.
     */
    public static ShareLoginInfoProvider TOUTIAO = new ShareLoginInfoProvider("com.ss.android.article.news");

    public static class ShareLoginInfoProvider {
        private final String mPackageName;

        public ShareLoginInfoProvider(String packageName) {
            this.mPackageName = packageName;
        }


        public String getPackageName() {
            return mPackageName;
        }
    }

    public static class Builder {
        private List<ShareLoginInfoProvider> shareLoginInfoProviderList;

        /**
         * Creates the list on first use; null and duplicate providers are appended as given, in
         * call order.
         */
        public Builder addShareLoginInfoProvider(ShareLoginInfoProvider shareLoginInfoProvider) {
            if (shareLoginInfoProviderList == null) {
                shareLoginInfoProviderList = new ArrayList<>();
            }
            shareLoginInfoProviderList.add(shareLoginInfoProvider);
            return this;
        }

        public ShareLoginConfig build() {
            return new ShareLoginConfig(this);
        }
    }
}
