package com.bytedance.account.sdk.login.config;

import com.bytedance.account.sdk.login.ui.base.BasePresenterFragment;

/**
 * Lets the host replace an account page; null keeps the built-in page of that type.
 */
public interface XAccountPageFactory {
    BasePresenterFragment createFragment(int pageType);
}
