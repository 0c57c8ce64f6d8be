/*
 * The nested Builder makes these: each setter stores one value and returns the Builder, and build
 * hands the Builder to the private constructor, which copies every field once. The copied fields
 * are final, so a built instance keeps those settings. Only mAreaCodeData and mCustomUiConfig are
 * public and can change after building. sCurrentParams is public and not final, so any code can
 * replace it; getCurrentParams returns whatever it holds at that moment.
 */
package com.bytedance.account.sdk.login;

import com.bytedance.account.sdk.login.config.ExternalDepend;
import com.bytedance.account.sdk.login.config.ShareLoginConfig;
import com.bytedance.account.sdk.login.config.ThirdPartyLoginConfig;
import com.bytedance.account.sdk.login.config.XAccountLogProcessor;
import com.bytedance.account.sdk.login.config.XAccountPageFactory;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.listener.RequestInterceptor;
import com.bytedance.account.sdk.login.listener.ShowDialogFactory;
import com.bytedance.sdk.account.platform.onekey.OnekeyLoginConfig;

import java.util.Collection;

import lib.core.account.CacheEntry;

/**
 * What the host set up the account pages with. XAccountImpl.init makes the given params the
 * current ones; before that the current params are empty defaults.
 */
public class InitParams {
    /**
     * Built from a Builder with nothing set, so every boolean is false, logo is 0 and every object
     * setting is null; readers must handle null settings while these defaults stand.
     */
    public static InitParams sCurrentParams = new InitParams(new Builder());

    private final CacheEntry mTtAccountConfig;
    /**
     * The constructor stores the caller's collection itself, not a copy, so later changes to that
     * collection show through getShareTokenHostList.
     */
    private final Collection<String> mShareTokenHostList;
    private final boolean mSupportBlockLogin;
    private final boolean mSupportRegister;
    private final boolean mUseInnerPreGetSecretPhoneStrategy;
    private final boolean mEnableEmptyPageTitle;
    private final int mLogo;
    private final RequestInterceptor.ErrorInterceptor mErrorInterceptor;
    private final ShowDialogFactory mShowDialogFactory;
    private final XAccountLogProcessor mLogProcessor;
    private final ExternalDepend mExternalDepend;
    private final ShareLoginConfig mShareLoginConfig;
    private final XAccountPageFactory mXAccountPageFactory;
    private final OnekeyLoginConfig mMobileOneLoginConfig;
    private final ThirdPartyLoginConfig mThirdPartyLoginConfig;
    /**
     * The Builder never sets this, so it stays null until code assigns it directly.
     */
    public String mAreaCodeData;
    /**
     * Starts null and is set after building, through setCustomUiConfig or by direct assignment.
     */
    public UiConfigEntity mCustomUiConfig;

    /**
     * Because the constructor is private, outside code can only get an instance through build. It
     * reads the Builder's private fields directly, which Java allows between a class and its
     * nested class.
     */
    private InitParams(Builder builder) {
        mTtAccountConfig = builder.ttAccountConfig;
        mShareTokenHostList = builder.shareTokenHostList;
        mSupportBlockLogin = builder.supportBlockLogin;
        mSupportRegister = builder.supportRegister;
        mUseInnerPreGetSecretPhoneStrategy = builder.useInnerPreGetSecretPhoneStrategy;
        mEnableEmptyPageTitle = builder.enableEmptyPageTitle;
        mLogo = builder.logo;
        mErrorInterceptor = builder.errorInterceptor;
        mShowDialogFactory = builder.showDialogFactory;
        mLogProcessor = builder.logProcessor;
        mExternalDepend = builder.externalDepend;
        mShareLoginConfig = builder.shareLoginConfig;
        mXAccountPageFactory = builder.xAccountPageFactory;
        mMobileOneLoginConfig = builder.mobileOneLoginConfig;
        mThirdPartyLoginConfig = builder.thirdPartyLoginConfig;
    }

    /**
     * Returns the shared object itself, not a copy. If sCurrentParams is replaced later, the next
     * call sees the new object, but references taken earlier keep the old one.
     */
    public static InitParams getCurrentParams() {
        return sCurrentParams;
    }

    public CacheEntry getTtAccountConfig() {
        return mTtAccountConfig;
    }

    public Collection<String> getShareTokenHostList() {
        return mShareTokenHostList;
    }

    public boolean isSupportBlockLogin() {
        return mSupportBlockLogin;
    }

    public boolean isSupportRegister() {
        return mSupportRegister;
    }

    public boolean isUseInnerPreGetSecretPhoneStrategy() {
        return mUseInnerPreGetSecretPhoneStrategy;
    }

    public boolean isEnableEmptyPageTitle() {
        return mEnableEmptyPageTitle;
    }

    public int getLogo() {
        return mLogo;
    }

    public RequestInterceptor.ErrorInterceptor getErrorInterceptor() {
        return mErrorInterceptor;
    }

    public ShowDialogFactory getShowDialogFactory() {
        return mShowDialogFactory;
    }

    public XAccountLogProcessor getLogProcessor() {
        return mLogProcessor;
    }

    public ExternalDepend getExternalDepend() {
        return mExternalDepend;
    }

    public ShareLoginConfig getShareLoginConfig() {
        return mShareLoginConfig;
    }

    public XAccountPageFactory getXAccountPageFactory() {
        return mXAccountPageFactory;
    }

    public OnekeyLoginConfig getMobileOneLoginConfig() {
        return mMobileOneLoginConfig;
    }

    public ThirdPartyLoginConfig getThirdPartyLoginConfig() {
        return mThirdPartyLoginConfig;
    }

    public String getAreaCodeData() {
        return mAreaCodeData;
    }

    public UiConfigEntity getCustomUiConfig() {
        return mCustomUiConfig;
    }

    public void setCustomUiConfig(UiConfigEntity customUiConfig) {
        mCustomUiConfig = customUiConfig;
    }

    /**
     * Unset fields keep Java's defaults (false, 0, null). A setter may be called more than once,
     * and the last value wins.
     */
    public static class Builder {
        private CacheEntry ttAccountConfig;
        private Collection<String> shareTokenHostList;
        private boolean supportBlockLogin;
        private boolean supportRegister;
        private boolean useInnerPreGetSecretPhoneStrategy;
        private boolean enableEmptyPageTitle;
        private int logo;
        private RequestInterceptor.ErrorInterceptor errorInterceptor;
        private ShowDialogFactory showDialogFactory;
        private XAccountLogProcessor logProcessor;
        private ExternalDepend externalDepend;
        private ShareLoginConfig shareLoginConfig;
        private XAccountPageFactory xAccountPageFactory;
        private OnekeyLoginConfig mobileOneLoginConfig;
        private ThirdPartyLoginConfig thirdPartyLoginConfig;

        /**
         * Setters return this so calls chain, for example new
         * Builder().supportRegister(true).setSupportBlockLogin(true).build().
         */
        public Builder setTtAccountConfig(CacheEntry ttAccountConfig) {
            this.ttAccountConfig = ttAccountConfig;
            return this;
        }

        public Builder setShareTokenHostList(Collection<String> shareTokenHostList) {
            this.shareTokenHostList = shareTokenHostList;
            return this;
        }

        public Builder setSupportBlockLogin(boolean supportBlockLogin) {
            this.supportBlockLogin = supportBlockLogin;
            return this;
        }

        public Builder supportRegister(boolean supportRegister) {
            this.supportRegister = supportRegister;
            return this;
        }

        public Builder setUseInnerPreGetSecretPhoneStrategy(boolean use) {
            this.useInnerPreGetSecretPhoneStrategy = use;
            return this;
        }

        public Builder setErrorInterceptor(RequestInterceptor.ErrorInterceptor errorInterceptor) {
            this.errorInterceptor = errorInterceptor;
            return this;
        }

        public Builder setShowDialogFactory(ShowDialogFactory showDialogFactory) {
            this.showDialogFactory = showDialogFactory;
            return this;
        }

        public Builder setLogProcessor(XAccountLogProcessor logProcessor) {
            this.logProcessor = logProcessor;
            return this;
        }

        public Builder setExternalDepend(ExternalDepend externalDepend) {
            this.externalDepend = externalDepend;
            return this;
        }

        public Builder setShareLoginConfig(ShareLoginConfig shareLoginConfig) {
            this.shareLoginConfig = shareLoginConfig;
            return this;
        }

        public Builder setXAccountPageFactory(XAccountPageFactory xAccountPageFactory) {
            this.xAccountPageFactory = xAccountPageFactory;
            return this;
        }

        /**
         * Each call makes a new InitParams from the Builder's current values. One Builder can
         * therefore build several instances, each fixed to the values it had when built.
         */
        public InitParams build() {
            return new InitParams(this);
        }
    }
}
