/*
 * Groups per-platform login settings. Each platform has a small holder that extends ThirdParty
 * with a platform id plus that platform's keys or ids. The builder accepts any subset, and
 * platforms never set stay null in the built config, so each getter's result needs a null check.
 * Only the Github holder computes a value itself, a fresh random state per instance; the others
 * store their constructor arguments unchanged in public fields.
 */
package com.bytedance.account.sdk.login.config;

import java.util.UUID;

public class ThirdPartyLoginConfig {

    private final Douyin mDouyinConfig;
    private final Github mGithubConfig;
    private final QQ mQQConfig;
    private final Toutiao mToutiaoConfig;
    private final Weibo mWeiboConfig;
    private final Weixin mWeixinConfig;

    /**
     * Copies references only, with no validation, so the config and the builder share the same
     * holder objects.
     */
    private ThirdPartyLoginConfig(Builder builder) {
        mDouyinConfig = builder.douyinConfig;
        mQQConfig = builder.qQConfig;
        mWeixinConfig = builder.weixinConfig;
        mWeiboConfig = builder.weiboConfig;
        mToutiaoConfig = builder.toutiaoConfig;
        mGithubConfig = builder.githubConfig;
    }

    public Douyin getDouyinConfig() {
        return mDouyinConfig;
    }

    public Github getGithubConfig() {
        return mGithubConfig;
    }

    public QQ getQQConfig() {
        return mQQConfig;
    }

    public Toutiao getToutiaoConfig() {
        return mToutiaoConfig;
    }

    public Weibo getWeiboConfig() {
        return mWeiboConfig;
    }

    public Weixin getWeixinConfig() {
        return mWeixinConfig;
    }

    /**
     * The fields are public as well as settable, so assigning a field directly has the same effect
     * as calling its setter.
     */
    public static class Builder {
        public Douyin douyinConfig;
        public QQ qQConfig;
        public Weixin weixinConfig;
        public Weibo weiboConfig;
        public Toutiao toutiaoConfig;
        public Github githubConfig;

        public ThirdPartyLoginConfig build() {
            return new ThirdPartyLoginConfig(this);
        }

        public Builder setDouyinConfig(Douyin douyinConfig) {
            this.douyinConfig = douyinConfig;
            return this;
        }

        public Builder setGithubConfig(Github githubConfig) {
            this.githubConfig = githubConfig;
            return this;
        }

        public Builder setQQConfig(QQ qQConfig) {
            this.qQConfig = qQConfig;
            return this;
        }

        public Builder setToutiaoConfig(Toutiao toutiaoConfig) {
            this.toutiaoConfig = toutiaoConfig;
            return this;
        }

        public Builder setWeiboConfig(Weibo weiboConfig) {
            this.weiboConfig = weiboConfig;
            return this;
        }

        public Builder setWeixinConfig(Weixin weixinConfig) {
            this.weixinConfig = weixinConfig;
            return this;
        }
    }

    /**
     * The platform argument goes to platformId and the key to clientKey.
     */
    public static class Douyin extends ThirdParty {
        public String clientKey;

        public Douyin(String platform, String key) {
            super(platform);
            this.clientKey = key;
        }
    }
    public static class Github extends ThirdParty {
        public String clientId;
        //random state string generated per config
        public String githubState;
        //the redirect url used for the github oauth
        public String redirectUrl;

        /**
         * Each Github instance makes its own state: a random UUID with its dashes removed, so its
         * five hex groups (8-4-4-4-12) become one 32-character hex string. Different Github
         * objects get different states, but one Github object reused in several configs keeps the
         * same state.
         */
        public Github(String platformId, String clientId, String redirectUrl) {
            super(platformId);
            this.clientId = clientId;
            this.redirectUrl = redirectUrl;
            this.githubState = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public static class QQ extends ThirdParty {
        public String appId;

        /**
         * The platform argument goes to platformId and id is stored as appId.
         */
        public QQ(String platform, String id) {
            super(platform);
            this.appId = id;
        }
    }

    public static class Toutiao extends ThirdParty {
        public String clientKey;

        public Toutiao(String platform, String clientKey) {
            super(platform);
            this.clientKey = clientKey;
        }
    }

    public static class Weibo extends ThirdParty {
        public String appId;
        public String redirectUrl;
        public String scope;

        /**
         * The arguments are stored in order with no checks: id as appId, then the redirect url and
         * the scope.
         */
        public Weibo(String platform, String id, String redirectUrl, String scope) {
            super(platform);
            this.appId = id;
            this.redirectUrl = redirectUrl;
            this.scope = scope;
        }


    }

    public static class Weixin extends ThirdParty {

        public String appId;

        /**
         * The platform argument goes to platformId and id is stored as appId.
         */
        public Weixin(String platform, String id) {
            super(platform);
            this.appId = id;
        }

    }

    /**
     * Base for every platform holder; the id each subclass constructor passes to super is stored
     * here.
     */
    public static class ThirdParty {
        public String platformId;

        public ThirdParty(String id) {
            this.platformId = id;
        }
    }


}
